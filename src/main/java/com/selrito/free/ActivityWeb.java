/*
 * Displays one remote tip page in a WebView, chosen by the "loc" extra, along with a banner ad.
 * The same loc value later drives two buttons: one reloads the current page and the other loads
 * its "old" counterpart. A swipe gesture reloads whatever is showing. Link clicks with an http,
 * https or market scheme are handed to outside apps, with a store-page fallback when none can open
 * them.
 */
package com.selrito.free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityWeb extends Activity {
    Button btn,btnOld;
    WebView wv;
    LinearLayout ll;
    /**
     * Current page address. It is built in onCreate and reassigned by both buttons before each
     * load.
     */
    String url;
    private AdView mAdView;
    View v;
    /**
     * Category key taken from the "loc" extra. It is compared against seven names by onCreate and
     * by both button handlers, and any other value means the privacy page.
     */
    public String comeFrom="Today";
    SwipeRefreshLayout mySwipeRefreshLayout;
    public int counter =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web);
        mAdView = findViewById(R.id.adView2);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
        // getExtras() must be non-null and carry "loc". A missing bundle throws here, and a
        // missing key leaves comeFrom null, which throws at the first equals below.
        comeFrom = getIntent().getExtras().getString("loc");
        counter = getIntent().getExtras().getInt("counter");
        // Base address. Each branch below appends one page name, so for example "Football" gives
        // the base followed by viabetnorisk.html.
        url = "http://www.tips-site.example/";
        ll=findViewById(R.id.ll);
        if(comeFrom.equals("Today")){
            url+="viabettodaytips.html";
        }
        else if(comeFrom.equals("Football"))
        {
            url+="viabetnorisk.html";
        }
        else if(comeFrom.equals("UnderOver"))
        {
            url+="viabetduple.html";
        }
        else if(comeFrom.equals("Bonus"))
        {
            url+="viabetweekend.html";
        }
        else if(comeFrom.equals("Surprise"))
        {
            url+="bocsurprise.html";
        }
        else if(comeFrom.equals("Basketball"))
        {
            url+="viabetbasketball.html";
        }
        else if(comeFrom.equals("Tennis"))
        {
            url+="viabettennis.html";
        }
        else
        {
            // Any unknown loc, "PrivacyPolicy" included, falls through to this branch: the privacy
            // page is loaded and ll is hidden.
            url+="viabetprivacypolicy.html";
            ll.setVisibility(View.GONE);

        }
        wv = findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(url);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Uri.parse(url).getScheme().contains("market")
                        || Uri.parse(url).getScheme().contains("http")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        ((Activity)view.getContext()).startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException ex) {
                        Uri uri = Uri.parse(url);
                        view.loadUrl("http://play.google.com/store/apps/"
                                + uri.getHost() + "?" + uri.getQuery());
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
        btn = findViewById(R.id.btntoday);
        // Reloads the current-tips page for the category. This chain repeats onCreate's mapping,
        // so a new category must be added to all three chains.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(comeFrom.equals("Today"))
                {
                    url = "http://www.tips-site.example/viabettodaytips.html";
                }
                else if(comeFrom.equals("Football"))
                {
                    url = "http://www.tips-site.example/viabetnorisk.html";
                }
                else if(comeFrom.equals("UnderOver"))
                {
                    url = "http://www.tips-site.example/viabetduple.html";
                }
                else if(comeFrom.equals("Bonus"))
                {
                    url = "http://www.tips-site.example/viabetweekend.html";
                }
                else if(comeFrom.equals("Surprise"))
                {
                    url = "http://www.tips-site.example/bocsurprise.html";
                }
                else if(comeFrom.equals("Basketball"))
                {
                    url = "http://www.tips-site.example/viabetbasketball.html";
                }
                else if(comeFrom.equals("Tennis"))
                {
                    url = "http://www.tips-site.example/viabettennis.html";
                }
                else
                    url="http://www.tips-site.example/viabetprivacypolicy.html";
                wv.loadUrl(url);
            }
        });
        btnOld = findViewById(R.id.btnold);
        // Loads the "old" variant of each category page, which inserts "old" before .html. The
        // privacy page has no such variant and is loaded unchanged.
        btnOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(comeFrom.equals("Today"))
                {
                    url = "http://www.tips-site.example/viabettodaytipsold.html";
                }
                else if(comeFrom.equals("Football"))
                {
                    url = "http://www.tips-site.example/viabetnoriskold.html";
                }
                else if(comeFrom.equals("UnderOver"))
                {
                    url = "http://www.tips-site.example/viabetdupleold.html";
                }
                else if(comeFrom.equals("Bonus"))
                {
                    url = "http://www.tips-site.example/viabetweekendold.html";
                }
                else if(comeFrom.equals("Surprise"))
                {
                    url = "http://www.tips-site.example/bocsurpriseold.html";
                }
                else if(comeFrom.equals("Basketball"))
                {
                    url = "http://www.tips-site.example/viabetbasketballold.html";
                }
                else if(comeFrom.equals("Tennis"))
                {
                    url = "http://www.tips-site.example/viabettennisold.html";
                }
                else
                    url="http://www.tips-site.example/viabetprivacypolicy.html";
                wv.loadUrl(url);
            }
        });
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // setRefreshing(false) straight after reload hides the spinner at once
                        // instead of waiting for the page to finish.
                        wv.reload();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }
    /**
     * Banner pause, destroy and resume follow the same order around super as in ActivityMain.
     */
    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
