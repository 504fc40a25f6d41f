/*
 * Hosts the home screen: a navigation drawer plus eight tappable tiles, each of which opens
 * ActivityWeb with a "loc" key naming a tip category and the current counter. The counter field is
 * shared by the tile listeners and onNavigationItemSelected, and it paces the full-screen
 * interstitial. Most tip entries increment it, then an odd value shows the ad and an even value
 * requests a fresh one. A banner ad is loaded in onCreate and paused, resumed and destroyed in
 * step with the activity. An incoming "rate" extra is forwarded to Opener before any of this setup
 * runs.
 */
package com.selrito.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ActivityMain extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Banner found in onCreate. The lifecycle callbacks below null-check it before pausing,
     * resuming or destroying it.
     */
    private AdView mAdView;
    /**
     * Every onCreate builds a new instance and starts a new load.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Tile containers looked up in onCreate. Each one gets a click listener that launches
     * ActivityWeb.
     */
    LinearLayout mlToday,mlContact,mlFootball,mlBasketball,mlUnderOver
            ,mlBonus,mlTennis,mlSurprise;
    Thread t=null;
    /**
     * Ad pacing count shared by every tile and drawer handler. It starts at 0 per instance, so the
     * first counted tap makes it 1 (odd) and tries to show the interstitial loaded in onCreate. It
     * is also passed to ActivityWeb as the "counter" extra.
     */
    public int counter =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // A non-empty "rate" string is handed on to Opener as its "link" extra, and an empty one
        // is dropped. Either way the extra is then removed from this activity's intent, so later
        // reads of getIntent() no longer see it.
        if (getIntent().getExtras()!=null)
            if (getIntent().getExtras().get("rate")!=null){
                if (!getIntent().getExtras().getString("rate").equals("") ){
                    Intent i = new Intent(ActivityMain.this,Opener.class);
                    i.putExtra("link",getIntent().getExtras().getString("rate"));
                    startActivity(i);
                }
                getIntent().removeExtra("rate");
            }
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // onAdLoaded fires when a load completes and shows the ad at once if counter is odd at
        // that moment. This covers an odd tap that reached showInterstitial too early. For
        // example, the first tap sets counter to 1 while isLoaded is still false, and the ad
        // appears when loading finishes.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                if(counter%2 == 1)
                    showInterstitial();
            }
        });
        mAdView = findViewById(R.id.adView1);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button. syncState sets that icon
        // to match whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // One Typeface loaded from assets is shared by all eight tile labels.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/agencybold.ttf");
        ((TextView) findViewById(R.id.tvToday)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvContact)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvFootball)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvBasketball)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvUnderOver)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvBonus)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvTennis)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvSurprise)).setTypeface(typeface);
        mlToday = findViewById(R.id.mlToday);
        mlContact = findViewById(R.id.mlContact);
        mlFootball = findViewById(R.id.mlFootball);
        mlBasketball = findViewById(R.id.mlBasketball);
        mlUnderOver = findViewById(R.id.mlUnderOver);
        mlBonus = findViewById(R.id.mlBonus);
        mlTennis = findViewById(R.id.mlTennis);
        mlSurprise = findViewById(R.id.mlSurprise);
        // The privacy tile neither changes counter nor touches the interstitial. It only passes
        // the current counter along.
        mlContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
                i.putExtra("loc","PrivacyPolicy");
                i.putExtra("counter",counter);
                startActivity(i);

            }
        });
        // Shared tile pattern: increment counter, launch ActivityWeb, then show the interstitial
        // on an odd value or request the next one on an even value. Trace from 0: tap 1 gives 1
        // and shows the onCreate ad, tap 2 gives 2 and loads a new one, tap 3 gives 3 and shows
        // that one.
        mlToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter++;
                Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
                i.putExtra("loc","Today");
                i.putExtra("counter",counter);
                startActivity(i);
                if(counter%2 == 1)
                {
                    showInterstitial();
                }
                else
                {
                    // Requesting while the count is even gives the ad time to load before the next
                    // odd tap tries to show it.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        });
        // Same increment, launch and odd/even ad step as the Today tile, with loc "Football".
        mlFootball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter++;
                Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
                i.putExtra("loc","Football");
                i.putExtra("counter",counter);
                startActivity(i);
                if(counter%2 == 1)
                {
                    showInterstitial();
                }
                else
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        });
        // Same pattern as the Today tile, with loc "Basketball".
        mlBasketball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter++;
                Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
                i.putExtra("loc","Basketball");
                i.putExtra("counter",counter);
                startActivity(i);
                if(counter%2 == 1)
                {
                    showInterstitial();
                }
                else
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        });
        // Unlike the other tip tiles, this one reads counter without incrementing it, so repeated
        // UnderOver taps keep the same parity. At an odd count each tap tries to show the current
        // interstitial, and at an even count each tap requests a new one.
        mlUnderOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
                i.putExtra("loc","UnderOver");
                i.putExtra("counter",counter);
                startActivity(i);
                if(counter%2 == 1)
                {
                    showInterstitial();
                }
                else
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        });
        // Same pattern as the Today tile, with loc "Bonus".
        mlBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter++;
                Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
                i.putExtra("loc","Bonus");
                i.putExtra("counter",counter);
                startActivity(i);
                if(counter%2 == 1)
                {
                    showInterstitial();
                }
                else
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        });
        // Same pattern as the Today tile, with loc "Tennis".
        mlTennis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter++;
                Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
                i.putExtra("loc","Tennis");
                i.putExtra("counter",counter);
                startActivity(i);
                if(counter%2 == 1)
                {
                    showInterstitial();
                }
                else
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        });
        // Same pattern as the Today tile. ActivityWeb maps loc "Surprise" to its own page.
        mlSurprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter++;
                Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
                i.putExtra("loc","Surprise");
                i.putExtra("counter",counter);
                startActivity(i);
                if(counter%2 == 1)
                {
                    showInterstitial();
                }
                else
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        });
    }

    /**
     * Back first closes an open drawer. Only when the drawer is closed does it fall through to the
     * default behaviour.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true is what makes the inflated menu display.
        return true;
    }
    /**
     * Called from the tile and drawer handlers and from onAdLoaded. It does nothing when no ad is
     * ready yet and relies on onAdLoaded to show the ad later, as long as counter is still odd.
     */
    public void showInterstitial() {
        // Show the ad only if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Restarts the banner that onPause suspended, after the activity itself has resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.whatsshare) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // setPackage pins the send intent to a single app. If that app is not installed,
            // startActivity throws ActivityNotFoundException, which is caught below and turned
            // into a toast.
            sendIntent.setPackage("com.whatsapp");
            String sPlayStoreURI = "https://play.google.com/store/apps/details?id=com.selrito.free";
            sendIntent.putExtra(Intent.EXTRA_TEXT, sPlayStoreURI);
            try
            {
                startActivity(sendIntent);
            }
            catch (ActivityNotFoundException ex)
            {
                Toast.makeText(this, "You do not have Whatsapp", Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.faceshare) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Same targeted share as the entry above, aimed at a different package, with its own
            // toast when that package is absent.
            sendIntent.setPackage("com.facebook.katana");
            String sPlayStoreURI = "https://play.google.com/store/apps/details?id=com.selrito.free";
            sendIntent.putExtra(Intent.EXTRA_TEXT, sPlayStoreURI);
            try
            {
                startActivity(sendIntent);
            }
            catch (ActivityNotFoundException ex)
            {
                Toast.makeText(this, "You do not have Facebook", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.twittershare) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Uri.encode percent-escapes the whole message, including the embedded link, so its
            // spaces, colon and slashes stay inside the single text query value.
            String tweetURL = "https://twitter.com/intent/tweet?text=" + Uri.encode("Wow I use this program and I have success. https://play.google.com/store/apps/details?id=com.selrito.free");
            i.setData(Uri.parse(tweetURL));
            startActivity(i);
        } else if (id == R.id.todaytips) {
            // Same increment, launch and odd/even ad step as the Today tile.
            counter++;
            Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
            i.putExtra("loc","Today");
            i.putExtra("counter",counter);
            startActivity(i);
            if(counter%2 == 1)
            {
                showInterstitial();
            }
            else
            {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

        } else if (id == R.id.footballtips) {
            counter++;
            Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
            i.putExtra("loc","Football");
            i.putExtra("counter",counter);
            startActivity(i);
            if(counter%2 == 1)
            {
                showInterstitial();
            }
            else
            {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        } else if (id == R.id.basketballtips) {
            // Like the UnderOver tile, this entry leaves counter unchanged, so its ad step depends
            // on the parity left by earlier taps.
            Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
            i.putExtra("loc","Basketball");
            i.putExtra("counter",counter);
            startActivity(i);
            if(counter%2 == 1)
            {
                showInterstitial();
            }
            else
            {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        } else if (id == R.id.underovertips) {
            counter++;
            Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
            i.putExtra("loc","UnderOver");
            i.putExtra("counter",counter);
            startActivity(i);
            if(counter%2 == 1)
            {
                showInterstitial();
            }
            else
            {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        } else if (id == R.id.bonustips) {
            // This entry increments counter but shows no interstitial. An even value still
            // requests a new one, so the next odd open finds it. The next tip opened therefore
            // lands on the other parity.
            counter++;
            Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
            i.putExtra("loc","Bonus");
            i.putExtra("counter",counter);
            startActivity(i);
            if(counter%2 == 0)
            {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

        } else if (id == R.id.tennistips) {
            counter++;
            Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
            i.putExtra("loc","Tennis");
            i.putExtra("counter",counter);
            startActivity(i);
            if(counter%2 == 1)
            {
                showInterstitial();
            }
            else
            {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

        } else if (id == R.id.privacypolicy) {
            // Opens the privacy page with no counter change and no ad step, matching the privacy
            // tile.
            Intent i = new Intent(ActivityMain.this,ActivityWeb.class);
            i.putExtra("loc","PrivacyPolicy");
            i.putExtra("counter",counter);
            startActivity(i);

        }

        // Reached after every branch, including an unmatched id, so the drawer closes after the
        // selection.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * The banner is paused before super.onPause, mirroring onResume, which resumes it after super.
     */
    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    /**
     * Releases the banner before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
