/*
 * Checks the crop screen from the camera result through to the editor. A wide JPEG with EXIF
 * rotation is decoded smaller and turned upright, then rotated by the buttons. It is cropped to a
 * square saved in app files and handed back to ChooseImagesActivity. The back confirmation and a
 * file that is no picture are covered too.
 */
package com.zalletix.photolebphotowonder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    /** A 2000x1000 JPEG, red on its left half and blue on its right, stored turned by EXIF 6. */
    private static String wideRotatedPhoto() throws Exception {
        // The two colours let the crop's pixels show which way the photo was turned.
        Bitmap photo = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, 1000, 1000);
        canvas.drawColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // Orientation 6 is ExifInterface.ORIENTATION_ROTATE_90, which exifToDegrees maps to 90.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        return file.getPath();
    }

    private static CropImageActivity start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("path", path).putExtra("type", 1);
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    @Test
    public void cropSavesASquareAndTheEditorOpensOnIt() throws Exception {
        ChooseImagesActivity chooser = Robolectric.buildActivity(ChooseImagesActivity.class).setup().get();
        chooser.imagePath = wideRotatedPhoto();
        // Request code 1234 with null data makes the chooser start cropping on the imagePath set
        // just above.
        chooser.onActivityResult(1234, Activity.RESULT_OK, null);
        Intent cropIntent = shadowOf(chooser).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();

        // Downscaled by two to the 320x470 screen, then turned upright by EXIF 6.
        Drawable shown = crop.cropView.getDrawable();
        // Halving toward 320x470 stops at 2, because another halving would leave 250 rows, under
        // 470. 2000x1000 becomes 1000x500, and the quarter turn makes it 500x1000; each rotate
        // button swaps the sides again.
        assertEquals(500, shown.getIntrinsicWidth());
        assertEquals(1000, shown.getIntrinsicHeight());
        crop.findViewById(R.id.imgRotateRight).performClick();
        assertEquals(1000, crop.cropView.getDrawable().getIntrinsicWidth());
        crop.findViewById(R.id.imgRotateLeft).performClick();
        assertEquals(500, crop.cropView.getDrawable().getIntrinsicWidth());

        crop.findViewById(R.id.imgNext).performClick();
        // Saving completes asynchronously, so the loop waits up to 200 rounds of 20 ms, running
        // queued main-looper work each round, until the activity finishes.
        for (int i = 0; i < 200 && !crop.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        String saved = result.getStringExtra("resultImage");
        // The file name carries the image type, 1 here, and the square's side is the shorter side
        // of the 500x1000 image.
        assertTrue(saved.endsWith("resultImage1.jpeg"));
        assertEquals(1, result.getIntExtra("type", 0));
        Bitmap square = BitmapFactory.decodeFile(saved);
        assertEquals(500, square.getWidth());
        assertEquals(500, square.getHeight());
        // The photo's left half, turned clockwise, is the top of the crop.
        assertTrue(Color.red(square.getPixel(250, 10)) > 200 && Color.blue(square.getPixel(250, 10)) < 60);
        assertTrue(Color.blue(square.getPixel(250, 490)) > 200);

        // Handing the result back must store the saved path under bitmapPathFirst in MY_PREF and
        // open the editor.
        shadowOf(chooser).receiveResult(cropIntent, Activity.RESULT_OK, result);
        assertEquals(saved, chooser.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getString("bitmapPathFirst", null));
        assertEquals(EditorActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksFirstNoStaysOkLeaves() throws Exception {
        CropImageActivity crop = start(wideRotatedPhoto());
        crop.onBackPressed();
        assertTrue(crop.confirmDialog.isShowing());
        // No closes the dialog and keeps the screen; OK then finishes it.
        crop.confirmDialog.findViewById(R.id.btnNo).performClick();
        assertFalse(crop.confirmDialog.isShowing());
        assertFalse(crop.isFinishing());

        crop.onBackPressed();
        crop.confirmDialog.findViewById(R.id.btnOk).performClick();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void aPathThatIsNoPictureClosesTheScreen() throws Exception {
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        // Creates an empty file, which BitmapFactory cannot decode.
        new FileOutputStream(text).close();
        CropImageActivity crop = start(text.getPath());
        assertEquals("Error loading image", ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
    }
}
