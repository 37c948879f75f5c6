/*
 * Checks that the package's launch intent opens SplashActivity, that the activity's title comes
 * from the ApplicationName string, and that the splash layout sits directly inside the content
 * frame.
 */
package com.dravetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherStartsTheSplashScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dravetec");
        // The class named by the manifest's launcher component is loaded by name, and asSubclass
        // fails the test if it is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(activity instanceof SplashActivity);
        assertEquals(activity.getString(R.string.ApplicationName), activity.getTitle().toString());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The content frame's first child must be the view with id layoutsplash, which is the root
        // view that setContentView installs.
        assertSame(activity.findViewById(R.id.layoutsplash), content.getChildAt(0));
    }
}
