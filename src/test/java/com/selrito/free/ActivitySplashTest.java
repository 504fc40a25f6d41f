/*
 * Checks the splash: it is the package's launcher entry, stays put across pause and resume until
 * tapped, and after a tap starts ActivityMain and finishes at its next pause. It also checks the
 * "rate" extra, which the splash and ActivityMain both remove and, when non-empty, pass to Opener
 * as "link"; Opener then starts a view intent for that link and finishes. launch() is shared with
 * ActivityMainTest, which builds the home screen from the splash's tap.
 */
package com.selrito.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    /** The splash as a user starts it: the launcher's intent for the package. */
    static ActivityController<ActivitySplash> launch() {
        // The intent comes from the package manager's launcher lookup, so this fails if the
        // launcher entry names any class other than ActivitySplash.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selrito.free");
        assertEquals(ActivitySplash.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(ActivitySplash.class, launch).setup();
    }

    @Test
    public void tapOnSplashOpensHomeAndSplashFinishesOnItsNextPause() {
        ActivityController<ActivitySplash> controller = launch();
        ActivitySplash splash = controller.get();
        assertTrue(splash.findViewById(R.id.mainLayout).isShown());

        // A pause and resume before any tap must neither finish the splash nor start anything:
        // finishing belongs to the pause after the tap.
        controller.pause().resume();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.mainLayout).performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), started.getComponent().getClassName());
        controller.pause();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rateExtraIsForwardedToOpenerOnlyWhenNotEmptyAndAlwaysRemoved() {
        String link = "market://details?id=com.selrito.free";
        // The same rate handling is required of both screens; the raw Class array holds only these
        // two activities.
        for (Class<? extends Activity> screen : new Class[] {ActivitySplash.class, ActivityMain.class}) {
            // An empty value must still be removed but must start nothing.
            Activity empty = Robolectric.buildActivity(screen,
                    new Intent().putExtra("rate", "")).setup().get();
            assertNull(shadowOf(empty).getNextStartedActivity());
            assertFalse(empty.getIntent().hasExtra("rate"));

            Activity rated = Robolectric.buildActivity(screen,
                    new Intent().putExtra("rate", link)).setup().get();
            assertFalse(rated.getIntent().hasExtra("rate"));
            Intent toOpener = shadowOf(rated).getNextStartedActivity();
            assertEquals(Opener.class.getName(), toOpener.getComponent().getClassName());
            assertEquals(link, toOpener.getStringExtra("link"));

            // Feeding the forwarded intent to Opener checks the whole path: the "link" extra
            // becomes the view intent's data, and Opener finishes at once.
            Opener opener = Robolectric.buildActivity(Opener.class, toOpener).setup().get();
            Intent view = shadowOf(opener).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(link), view.getData());
            assertTrue(opener.isFinishing());
        }
    }
}
