/*
 * Drives the home screen under Robolectric, reached the way a user reaches it: the splash is
 * launched and tapped, and the intent it started builds ActivityMain. Helpers click a tile or a
 * drawer menu entry and read back the next started intent, which assertPage checks for ActivityWeb
 * plus its "loc" and "counter" extras. Tests cover tile and drawer navigation, the interstitial
 * behaviour tied to that counter, the share entries with and without a matching app, back handling
 * and banner lifecycle. Interstitial loads finish only when the main looper is idled, so tests
 * idle it at chosen points to control whether an ad is ready.
 */
package com.selrito.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    /**
     * The store link the share entries must send: alone as the send extra, and after the message
     * text in the tweet.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.selrito.free";

    /** The home screen as the splash's tap starts it. */
    static ActivityController<ActivityMain> home() {
        // Reuses the launcher path from ActivitySplashTest, so the home screen under test is the
        // one a real tap on the splash starts, with the same extras.
        ActivitySplash splash = ActivitySplashTest.launch().get();
        splash.findViewById(R.id.mainLayout).performClick();
        // setup() runs create, start and resume, so banners and the first interstitial request
        // have already happened when a test gets the activity.
        return Robolectric.buildActivity(ActivityMain.class,
                shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** Clicks a home tile and returns the page intent that it started. */
    static Intent tile(ActivityMain main, int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity consumes the recorded intent, so each call sees only what this
        // click started, and null if it started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Runs the menu item as a tap on the NavigationView would, through the activity's selection
     * listener; the result is null when the entry only shows a toast, as with a missing share app.
     */
    static Intent drawerEntry(ActivityMain main, int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    static void assertPage(Intent page, String loc, int counter) {
        assertEquals(ActivityWeb.class.getName(), page.getComponent().getClassName());
        assertEquals(loc, page.getStringExtra("loc"));
        // The -1 default makes a missing counter extra fail instead of matching any real value.
        assertEquals(counter, page.getIntExtra("counter", -1));
    }

    /** Robolectric draws no frames: the drawer's slide ends when its frame step runs. */
    static DrawerLayout settled(DrawerLayout drawer) {
        // Advancing the clock one second lets the drawer's settle timing run; computeScroll
        // finishes the scroller step, and the last idle runs anything that step posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return drawer;
    }

    @Test
    public void tilesOpenTheirPagesAndShareTheAssetFont() {
        ActivityMain main = home().get();
        // The expected counters show which opens advance it: UnderOver reuses 3 after Basketball
        // and PrivacyPolicy reuses 6 after Surprise, so those two tiles leave it unchanged.
        assertPage(tile(main, R.id.mlToday), "Today", 1);
        assertPage(tile(main, R.id.mlFootball), "Football", 2);
        assertPage(tile(main, R.id.mlBasketball), "Basketball", 3);
        assertPage(tile(main, R.id.mlUnderOver), "UnderOver", 3);
        assertPage(tile(main, R.id.mlBonus), "Bonus", 4);
        assertPage(tile(main, R.id.mlTennis), "Tennis", 5);
        assertPage(tile(main, R.id.mlSurprise), "Surprise", 6);
        assertPage(tile(main, R.id.mlContact), "PrivacyPolicy", 6);

        // Today's label is the reference: its typeface must differ from the default, and every
        // other tile label must carry an equal typeface.
        Typeface font = ((TextView) main.findViewById(R.id.tvToday)).getTypeface();
        assertNotEquals(Typeface.DEFAULT, font);
        for (int id : new int[] {R.id.tvContact, R.id.tvFootball, R.id.tvBasketball,
                R.id.tvUnderOver, R.id.tvBonus, R.id.tvTennis, R.id.tvSurprise}) {
            assertEquals(font, ((TextView) main.findViewById(id)).getTypeface());
        }
    }

    @Test
    public void countedOpensAlternateBetweenShowingAndRequestingTheInterstitial() {
        ActivityMain main = home().get();
        // Idling runs the load posted when the screen was created, so an ad is ready before the
        // first counted open.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mInterstitialAd.isLoaded());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        tile(main, R.id.mlToday); // 1: the loaded ad shows
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(main.mInterstitialAd.isLoaded());

        assertPage(tile(main, R.id.mlUnderOver), "UnderOver", 1); // not counted
        tile(main, R.id.mlFootball); // 2: a new ad is requested, and not shown when it loads
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mInterstitialAd.isLoaded());
        // Through the drawer, Basketball keeps counter 2 and drops the ad that had just loaded;
        // the idle below finishes that new load.
        assertPage(drawerEntry(main, R.id.basketballtips), "Basketball", 2); // not counted: reload
        assertFalse(main.mInterstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();

        assertPage(drawerEntry(main, R.id.bonustips), "Bonus", 3); // counted, no ad at all
        assertPage(tile(main, R.id.mlContact), "PrivacyPolicy", 3);
        assertPage(drawerEntry(main, R.id.privacypolicy), "PrivacyPolicy", 3);
        // The Bonus open at counter 3 and both privacy opens neither showed nor dropped that ad,
        // so the dialog count is still 1.
        assertTrue(main.mInterstitialAd.isLoaded());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        tile(main, R.id.mlTennis); // 4: request
        tile(main, R.id.mlSurprise); // 5: nothing loaded yet, so it shows when the load finishes
        // The count stays at 1 until idling finishes the load requested at Tennis; the load then
        // shows the ad, giving 2.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void drawerTipEntriesOpenTheTilePagesAndCloseTheDrawer() {
        ActivityMain main = home().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        int[] entries = {R.id.todaytips, R.id.footballtips, R.id.basketballtips,
                R.id.underovertips, R.id.bonustips, R.id.tennistips, R.id.privacypolicy};
        String[] locs = {"Today", "Football", "Basketball", "UnderOver", "Bonus", "Tennis",
                "PrivacyPolicy"};
        // Drawer counters differ from the tile test: the Basketball entry keeps 2 and the privacy
        // entry keeps 5, while each other entry advances by one.
        int[] counters = {1, 2, 2, 3, 4, 5, 5};
        for (int i = 0; i < entries.length; i++) {
            // Opening without animation makes the drawer open at once; the close the entry
            // triggers still animates, hence settled().
            drawer.openDrawer(GravityCompat.START, false);
            assertPage(drawerEntry(main, entries[i]), locs[i], counters[i]);
            assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void shareEntriesTargetOneAppOrSayThatItIsAbsent() throws Exception {
        ActivityMain main = home().get();
        // The tweet entry needs no installed app: it starts a web view intent whose "text" query
        // holds the message followed by the store link.
        Intent tweet = drawerEntry(main, R.id.twittershare);
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertEquals("Wow I use this program and I have success. " + STORE,
                tweet.getData().getQueryParameter("text"));
        assertTrue(tweet.getData().toString().startsWith("https://twitter.com/intent/tweet?"));

        // With activity checks on, Robolectric's startActivity throws when nothing resolves the
        // intent, as a device would, so the first click on each entry must end in the toast naming
        // the missing app.
        shadowOf(main.getApplication()).checkActivities(true);
        String[][] apps = {{"com.whatsapp", "You do not have Whatsapp"},
                {"com.facebook.katana", "You do not have Facebook"}};
        int[] entries = {R.id.whatsshare, R.id.faceshare};
        for (int i = 0; i < apps.length; i++) {
            drawerEntry(main, entries[i]);
            assertEquals(apps[i][1], ShadowToast.getTextOfLatestToast());

            // Registering an activity in that app's package with a SEND text/plain filter makes
            // the second click resolve; the started intent must then be pinned to that package.
            ComponentName app = new ComponentName(apps[i][0], apps[i][0] + ".Share");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, filter);
            Intent share = drawerEntry(main, entries[i]);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertEquals(apps[i][0], share.getPackage());
            assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeavingAndTheMenuIsInflated() {
        ActivityMain main = home().get();
        // Idling first lets anything posted during setup run before the toolbar's menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_settings));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press must only close the open drawer and keep the activity; the second,
        // with the drawer closed, finishes it.
        main.onBackPressed();
        assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannersShowWhileTheirScreenLivesAndFollowPauseAndResume() {
        ActivityController<ActivityMain> home = home();
        assertBanner(home, R.id.adView1);
        Intent page = tile(home.get(), R.id.mlToday);
        // The tile's page intent builds ActivityWeb directly, whose own banner must follow the
        // same lifecycle.
        assertBanner(Robolectric.buildActivity(ActivityWeb.class, page).setup(), R.id.adView2);
    }

    /**
     * Pause must disable the banner and resume re-enable it; after destroy it must be GONE, which
     * needs the screen to destroy the banner in its own teardown.
     */
    private static void assertBanner(ActivityController<?> screen, int id) {
        AdView banner = screen.get().findViewById(id);
        assertEquals(View.VISIBLE, banner.getVisibility());
        screen.pause();
        assertFalse(banner.isEnabled());
        screen.resume();
        assertTrue(banner.isEnabled());
        screen.pause().stop().destroy();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
