/*
 * Checks ActivityWeb pages opened from home tiles: each of the seven tip categories maps to an
 * .html page on SITE, with "old" before the suffix for the older-page button, while the contact
 * tile or any unknown "loc" loads the privacy page with the ll view hidden. It also checks the
 * WebViewClient's link routing and the swipe-to-refresh reload. loaded() reads the last URL handed
 * to Robolectric's WebView, not any rendered content.
 */
package com.selrito.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivityWebTest {
    static final String SITE = "http://www.tips-site.example/";
    static final String PRIVACY = SITE + "viabetprivacypolicy.html";
    /**
     * TILES and PAGES are parallel arrays: index 2 pairs mlUnderOver with "viabetduple", so that
     * tile must load SITE + "viabetduple.html", and reordering one array alone breaks every loop
     * over them.
     */
    static final int[] TILES = {R.id.mlToday, R.id.mlFootball, R.id.mlUnderOver, R.id.mlBonus,
            R.id.mlSurprise, R.id.mlBasketball, R.id.mlTennis};
    static final String[] PAGES = {"viabettodaytips", "viabetnorisk", "viabetduple",
            "viabetweekend", "bocsurprise", "viabetbasketball", "viabettennis"};

    static ActivityWeb page(Intent intent) {
        return Robolectric.buildActivity(ActivityWeb.class, intent).setup().get();
    }

    static String loaded(ActivityWeb web) {
        // Only the most recent loadUrl is reported, so each check must directly follow the click
        // that caused it.
        return shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl();
    }

    @Test
    public void eachCategoryLoadsItsPageWithJavaScriptAndOthersGetThePrivacyPage() {
        ActivityMain main = ActivityMainTest.home().get();
        for (int i = 0; i < TILES.length; i++) {
            ActivityWeb web = page(ActivityMainTest.tile(main, TILES[i]));
            assertEquals(SITE + PAGES[i] + ".html", loaded(web));
            assertTrue(((WebView) web.findViewById(R.id.wv)).getSettings().getJavaScriptEnabled());
            // ll must stay visible on category pages and be GONE on the privacy page.
            assertEquals(View.VISIBLE, web.findViewById(R.id.ll).getVisibility());
        }
        ActivityWeb privacy = page(ActivityMainTest.tile(main, R.id.mlContact));
        assertEquals(PRIVACY, loaded(privacy));
        assertEquals(View.GONE, privacy.findViewById(R.id.ll).getVisibility());
        // An unknown loc such as "Elsewhere", with no counter extra, still falls back to the
        // privacy page.
        assertEquals(PRIVACY, loaded(page(new Intent().putExtra("loc", "Elsewhere"))));
    }

    @Test
    public void buttonsLoadTheCurrentAndTheOlderPage() {
        ActivityMain main = ActivityMainTest.home().get();
        for (int i = 0; i < TILES.length; i++) {
            ActivityWeb web = page(ActivityMainTest.tile(main, TILES[i]));
            web.findViewById(R.id.btnold).performClick();
            assertEquals(SITE + PAGES[i] + "old.html", loaded(web));
            web.findViewById(R.id.btntoday).performClick();
            assertEquals(SITE + PAGES[i] + ".html", loaded(web));
        }
        ActivityWeb privacy = page(ActivityMainTest.tile(main, R.id.mlContact));
        // On the privacy page both buttons load PRIVACY again, even though their ll view is
        // hidden.
        privacy.findViewById(R.id.btnold).performClick();
        assertEquals(PRIVACY, loaded(privacy));
        privacy.findViewById(R.id.btntoday).performClick();
        assertEquals(PRIVACY, loaded(privacy));
    }

    @Test
    public void webAndStoreLinksGoToAnOutsideAppOrElseTheStorePage() {
        ActivityWeb web = page(ActivityMainTest.tile(ActivityMainTest.home().get(), R.id.mlToday));
        WebView wv = web.findViewById(R.id.wv);
        WebViewClient client = shadowOf(wv).getWebViewClient();

        // An asset URL stays in the WebView (false, nothing started); web and market links return
        // true and start a view intent with the same URI.
        assertFalse(client.shouldOverrideUrlLoading(wv, "file:///android_asset/tip.html"));
        assertNull(shadowOf(web).getNextStartedActivity());
        for (String link : new String[] {"https://example.com/a", "market://details?id=a.b"}) {
            assertTrue(client.shouldOverrideUrlLoading(wv, link));
            Intent view = shadowOf(web).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(link), view.getData());
        }

        shadowOf(web.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(wv, "market://details?id=a.b"));
        assertEquals("http://play.google.com/store/apps/details?id=a.b", loaded(web));
    }

    @Test
    public void swipeReloadsThePageAndClearsTheSpinnerAtOnce() {
        ActivityWeb web = page(ActivityMainTest.tile(ActivityMainTest.home().get(), R.id.mlToday));
        SwipeRefreshLayout swipe = web.findViewById(R.id.swipeContainer);
        swipe.setRefreshing(true);
        // The listener is read from SwipeRefreshLayout's private mListener field to fire a refresh
        // without a gesture; renaming that field breaks this lookup.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener")
                .onRefresh();
        // Exactly one reload, with the spinner already off right after onRefresh, shows the
        // refresh state is cleared at once and not when the page finishes.
        assertEquals(1, shadowOf((WebView) web.findViewById(R.id.wv)).getReloadInvocations());
        assertFalse(swipe.isRefreshing());
    }
}
