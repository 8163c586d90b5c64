package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the host does it: resolves the MAIN/LAUNCHER activity from the manifest, starts
 * it, lets the splash delay pass and prints each screen the app opens. Asserts nothing; run it with
 * mvn test -Dtest=LaunchExample.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        // setPackage limits the lookup to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if the manifest declares no launcher, and takes the first if it declares
        // several.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> first = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        System.out.println("Started: " + first.getSimpleName());

        Activity activity = Robolectric.buildActivity(first, main).setup().get();
        // One second covers the splash delay that LaunchTest measures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each call removes one recorded intent, so the loop prints every screen opened from this
        // activity, in order.
        while (next != null) {
            System.out.println("Opened: " + next.getComponent().getShortClassName());
            next = shadowOf(activity).getNextStartedActivity();
        }
    }
}
