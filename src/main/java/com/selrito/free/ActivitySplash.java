/*
 * Shows a splash screen that waits for a tap anywhere on its root layout, then opens ActivityMain
 * and finishes itself once that launch pauses it. Like ActivityMain, it forwards a non-empty
 * "rate" extra to Opener on creation and then strips that extra from its intent.
 */
package com.selrito.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

public class ActivitySplash extends Activity {
    /**
     * Static, so the tap count is kept across splash instances within one process.
     */
    public static int index=0;
    /**
     * Set to 1 only by the tap handler. onPause checks it, so pausing for any other reason leaves
     * the splash alive.
     */
    public int otherActivity=0;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        if (getIntent().getExtras()!=null)
            if (getIntent().getExtras().get("rate")!=null){
                if (!getIntent().getExtras().getString("rate").equals("") ){
                    Intent i = new Intent(ActivitySplash.this,Opener.class);
                    i.putExtra("link",getIntent().getExtras().getString("rate"));
                    startActivity(i);
                }
                getIntent().removeExtra("rate");
            }
        RelativeLayout mainLayout = findViewById(R.id.mainLayout);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                Intent intent = new Intent(ActivitySplash.this,ActivityMain.class);
                otherActivity=1;
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing here means Back from ActivityMain does not return to the splash.
        if(otherActivity!=0)
            finish();

    }
}
