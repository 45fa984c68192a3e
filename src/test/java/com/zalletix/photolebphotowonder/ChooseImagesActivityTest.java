/*
 * Follows ChooseImagesActivity from a tap to the crop screen. The add-image tap opens the source
 * chooser, and gallery and camera each start an activity for result with their own request code. A
 * successful result then starts CropImageActivity on the picked or captured file. Double taps on
 * the photo and the permission callback are covered too.
 */
package com.zalletix.photolebphotowonder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChooseImagesActivityTest {
    private ChooseImagesActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ChooseImagesActivity.class).setup().get();
    }

    private void chooseSource(int sourceId) {
        // ShadowDialog returns the most recently shown dialog, so the source icon is clicked
        // inside the chooser that this tap opened.
        activity.findViewById(R.id.imgAddImageFirst).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(sourceId).performClick();
    }

    @Test
    public void galleryPickStartsCroppingOnThePickedFile() {
        chooseSource(R.id.imgGallery);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = started.intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The two sources use different request codes: 4321 for the gallery and 1234 for the
        // camera.
        assertEquals(4321, started.requestCode);

        // The pick comes back as a file URI; the crop screen must receive its plain path and image
        // type 1.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/photos/a.jpg"))));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("/photos/a.jpg", crop.getStringExtra("path"));
        assertEquals(1, crop.getIntExtra("type", 0));
    }

    @Test
    public void cameraCaptureStartsCroppingOnItsFile() {
        // The camera path needs the camera feature, mounted external storage and an existing
        // Pictures folder, because File.createTempFile fails when its directory is missing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).mkdirs();
        chooseSource(R.id.imgCamera);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1234, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's authority must equal the app_id_string resource, and the capture file
        // must already exist before the camera writes to it.
        assertEquals(activity.getString(R.string.app_id_string), output.getAuthority());
        assertTrue(new File(activity.imagePath).isFile());

        // The result carries no data, so the crop path can come only from imagePath.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(activity.imagePath, crop.getStringExtra("path"));
    }

    @Test
    public void cameraWithoutTheFeatureOnlyToasts() {
        // Without the camera feature, choosing the camera only shows the noCamera toast and starts
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", false);
        chooseSource(R.id.imgCamera);
        assertEquals(activity.getString(R.string.noCamera), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Sends two down-up pairs 100 ms apart at one point, well inside the platform's double-tap
     * timeout.
     */
    private void doubleTap(float x, float y) {
        View image = activity.findViewById(R.id.imgUserImageFirst);
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 120, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void doubleTapSetsTheTypeAndOpensTheChooser() {
        int[] at = new int[2];
        activity.userImageView.getLocationOnScreen(at);
        // A double tap at the photo's centre must select image 1, and one just above and to the
        // left of its screen location must select image 2; each must reopen the chooser.
        doubleTap(at[0] + activity.userImageView.getWidth() / 2f, at[1] + activity.userImageView.getHeight() / 2f);
        assertEquals(1, activity.imageType);
        assertTrue(activity.chooserDialog.isShowing());

        activity.chooserDialog.dismiss();
        doubleTap(at[0] - 1, at[1] - 1);
        assertEquals(2, activity.imageType);
        assertTrue(activity.chooserDialog.isShowing());
    }

    @Test
    public void grantedPermissionReopensTheLastSource() {
        chooseSource(R.id.imgGallery);
        shadowOf(activity).clearNextStartedActivities();
        // Request code 1 with one permission denied (-1) and one granted (0); the gallery, the
        // last source chosen, must start again with 4321.
        activity.onRequestPermissionsResult(1, new String[]{"a", "b"}, new int[]{-1, 0});
        assertEquals(4321, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
