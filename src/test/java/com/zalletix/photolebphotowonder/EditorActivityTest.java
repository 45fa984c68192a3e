/*
 * Runs EditorActivity on a plain 100x80 grey photo whose path setUp stores under bitmapPathFirst
 * in MY_PREF, where the editor reads it at start. The tests cover scaling the photo, adding,
 * dragging and deleting stickers, and blending frames. They also cover styling and adding text
 * through the text, colour and font dialogs, and saving the composed view. Helpers send single
 * touch events and drive the frame adapter and the colour dialog directly.
 */
package com.zalletix.photolebphotowonder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.common.ColorWheelView;
import app.shared.common.StickerImageView;
import app.shared.common.StickerTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The xhdpi qualifier sets the display density to 2; the expected photo sizes below are twice the
 * file's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class EditorActivityTest {
    /**
     * Opaque grey with 0x40 in every channel; the frame test uses it as the floor of the lighten
     * blend.
     */
    private static final int PHOTO = 0xFF404040;
    private EditorActivity activity;

    @Before
    public void setUp() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // commit() writes synchronously, so the activity built next sees the path.
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit()
                .putString("bitmapPathFirst", file.getPath()).commit();
        activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
    }

    private Bitmap shownPhoto() {
        return ((BitmapDrawable) activity.userImage.getDrawable()).getBitmap();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void photoShowsScaledAndATouchHidesControlsAndFrames() {
        // The bitmap shown is 200x160, twice each side of the file.
        assertEquals(200, shownPhoto().getWidth());
        assertEquals(160, shownPhoto().getHeight());
        activity.addSticker(R.drawable.s1);
        activity.menuFrames.performClick();
        // A down on the photo itself must hide every overlay's controls and close the frame list.
        touch(activity.userImage, MotionEvent.ACTION_DOWN, 5, 5);
        assertNull(activity.stickerView.content.getBackground());
        assertEquals(View.INVISIBLE, activity.stickerView.deleteHandle.getVisibility());
        assertEquals(View.GONE, activity.frameList.getVisibility());
    }

    @Test
    public void aStickerFromTheGridIsAddedMovedAndDeleted() {
        activity.menuSticker.performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.sticker_grid);
        assertEquals(28, grid.getAdapter().getCount());
        // Position 4 is the fifth sticker, s5; performItemClick runs the grid's item listener just
        // as a tap would.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 0);

        StickerImageView sticker = (StickerImageView) activity.frameLayout.getChildAt(activity.frameLayout.getChildCount() - 1);
        assertEquals(R.drawable.s5, shadowOf(sticker.content.getDrawable()).getCreatedFromResId());
        assertTrue(activity.viewIds.contains(sticker.getId()));
        assertEquals(View.VISIBLE, sticker.deleteHandle.getVisibility());

        float x = sticker.getX();
        // A move of (60, 30) is past the touch slop, so the sticker shifts the full 60 across on
        // that single move.
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 70, 40);
        touch(sticker, MotionEvent.ACTION_UP, 70, 40);
        assertEquals(x + 60, sticker.getX(), 0.5);

        sticker.deleteHandle.performClick();
        assertEquals(-1, activity.frameLayout.indexOfChild(sticker));
    }

    private void tapFrame(int position) {
        RecyclerView.Adapter adapter = activity.frameRecycleView.getAdapter();
        // Creating and binding one holder by hand runs the adapter's click wiring without laying
        // out the RecyclerView.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.frameRecycleView, 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    @Test
    public void aFrameIsBlendedOntoThePhoto() {
        activity.menuFrames.performClick();
        assertEquals(View.VISIBLE, activity.frameList.getVisibility());
        RecyclerView.Adapter adapter = activity.frameRecycleView.getAdapter();
        assertEquals(36, adapter.getItemCount());
        // Frames 3 and 20 sit at positions 2 and 19. The expected pixels depend only on the photo
        // and frame n, so each tap must blend onto the stored photo, not onto the previous result.
        for (int n : new int[]{3, 20}) {
            tapFrame(n - 1);

            Bitmap blended = shownPhoto();
            assertEquals(200, blended.getWidth());
            assertEquals(160, blended.getHeight());
            int frame = BitmapFactory.decodeResource(activity.getResources(), activity.frameResIds[n - 1]).getPixel(0, 0);
            // A lighten blend keeps the larger of frame and photo in each channel; with the photo
            // at 0x40, a frame pixel (0x10, 0x80, 0x30) becomes (0x40, 0x80, 0x40).
            int lighter = Color.rgb(Math.max(Color.red(frame), 0x40), Math.max(Color.green(frame), 0x40), Math.max(Color.blue(frame), 0x40));
            assertEquals(lighter, blended.getPixel(1, 1));
            assertEquals(PHOTO, blended.getPixel(100, 80));
        }
        // The frames menu toggles the list, so a second click hides it.
        activity.menuFrames.performClick();
        assertEquals(View.GONE, activity.frameList.getVisibility());
    }

    @Test
    public void aFrameTapWithoutAPhotoLeavesTheImageEmpty() {
        File missing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.png");
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit()
                .putString("bitmapPathFirst", missing.getPath()).commit();
        activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
        activity.menuFrames.performClick();
        tapFrame(0);
        // With no photo file, the image still has no bitmap after a frame tap.
        assertNull(shownPhoto());
    }

    private ColorWheelView openColourWheel() {
        activity.colorButton.performClick();
        // Idling the main looper lets the dialog show before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // AlertDialog places a view given to setView inside android.R.id.custom, so the wheel is
        // that panel's first child.
        ViewGroup panel = (ViewGroup) dialog.findViewById(android.R.id.custom);
        return (ColorWheelView) panel.getChildAt(0);
    }

    private static void clickColourDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textIsStyledInTheDialogAndAdded() {
        activity.menuText.performClick();
        activity.doneButton.performClick();
        assertEquals("Please Enter Text", activity.textInput.getError().toString());
        assertTrue(activity.textDialog.isShowing());

        activity.textInput.setText("Hello");
        assertEquals("Hello", activity.previewText.getText().toString());

        ColorWheelView wheel = openColourWheel();
        // The outer ring's dot at angle 0 is pure red.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() * (0.5f + 11 / 24f), wheel.getHeight() / 2f);
        clickColourDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, activity.previewText.getCurrentTextColor());
        wheel = openColourWheel();
        // The centre dot is white, and the negative button must leave the red in place.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, wheel.getHeight() / 2f);
        clickColourDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.RED, activity.previewText.getCurrentTextColor());

        activity.fontButton.performClick();
        activity.font3Text.performClick();
        assertSame(activity.font3Typeface, activity.previewText.getTypeface());
        assertFalse(activity.fontDialog.isShowing());

        activity.doneButton.performClick();
        assertFalse(activity.textDialog.isShowing());
        // The text sticker is the frame layout's last child and takes the preview's text, colour
        // and typeface.
        StickerTextView text = (StickerTextView) activity.frameLayout.getChildAt(activity.frameLayout.getChildCount() - 1);
        assertEquals("Hello", text.content.getText().toString());
        assertEquals(Color.RED, text.content.getCurrentTextColor());
        assertSame(activity.font3Typeface, text.content.getTypeface());

        touch(activity.userImage, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.INVISIBLE, text.deleteHandle.getVisibility());
        // A down and up with no move count as a tap, so OverlayView calls performClick, and the
        // editor must show this sticker's controls again.
        touch(text, MotionEvent.ACTION_DOWN, 10, 10);
        touch(text, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, text.deleteHandle.getVisibility());

        activity.menuText.performClick();
        activity.cancelButton.performClick();
        assertFalse(activity.textDialog.isShowing());
    }

    @Test
    public void saveWritesTheEditedPhotoUnderPictures() {
        // Saving needs mounted storage and an existing Pictures folder; the file goes into a
        // subfolder named after app_name.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        activity.addSticker(R.drawable.s1);
        activity.menuSave.performClick();

        // Saving hides the sticker's controls and writes exactly one image the size of the frame
        // layout.
        assertEquals(View.INVISIBLE, activity.stickerView.deleteHandle.getVisibility());
        File[] saved = new File(pictures, activity.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(activity.frameLayout.getWidth(), image.getWidth());
        assertEquals(activity.frameLayout.getHeight(), image.getHeight());
        assertEquals("Your Photo is Saved on Galaxy Effect", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity.menuSave.performClick();
        assertEquals("Your Photo could not be saved", ShadowToast.getTextOfLatestToast());
    }
}
