package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Follows the app from one screen to the next, as the user would.
 */
class Follow {

    /** Starts a screen and lets its posted callbacks (the ads' no-fill answers) run. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start and resume. idle then runs what those posted, so callbacks are
        // not left pending for the caller.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Checks that from opened the given screen next, and starts it from that intent. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees only screens
        // opened since the last.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Starts the screen from the very intent sent, so its extras reach the new screen.
        return start(screen, next);
    }

    /** Whether the latest dialog is showing and shows the text. */
    static boolean showing(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // A dismissed dialog yields false even if its text matches.
        return dialog.isShowing() && !found.isEmpty();
    }
}
