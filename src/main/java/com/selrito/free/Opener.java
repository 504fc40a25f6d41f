package com.selrito.free;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the "link" extra forwarded from a "rate" extra in an outside app, then closes.
 */
public class Opener extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getIntent().getStringExtra("link")));
        startActivity(intent);
        finish();
    }
}
