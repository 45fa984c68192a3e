/*
 * Resolves this app's launcher activity through the package manager, checks that it is
 * ChooseImagesActivity, then starts it and checks that its image and navigation views are present.
 */
package com.zalletix.photolebphotowonder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensTheChooseImagesScreen() throws Exception {
        // setPackage limits the query to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If no launcher activity is declared, get(0) throws and the test fails.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(ChooseImagesActivity.class.getName(), info.activityInfo.name);

        // Loading the class from the resolved name tests the manifest entry itself, and setup()
        // runs create, start and resume so the layout is inflated.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
        assertNotNull(activity.findViewById(R.id.imgUserImageFirst));
        assertNotNull(activity.findViewById(R.id.imgAddImageFirst));
        assertNotNull(activity.findViewById(R.id.imgBack));
        assertNotNull(activity.findViewById(R.id.imgNext));
    }
}
