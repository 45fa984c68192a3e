/*
 * Lets the user pick a photo from the camera or the gallery, sends it through CropImageActivity,
 * and passes the cropped result on to EditorActivity. Tapping the add button or double-tapping the
 * image opens SourceChooserDialog. Its choice comes back through onDialogAction, which launches
 * the camera (request 1234) or the picker (request 4321). onActivityResult then forwards the file
 * path to the crop screen under request 123456. When that returns with type 1, the saved path is
 * stored in shared preferences before the editor starts. imageType, sourceType and imagePath carry
 * state between these callbacks.
 */
package com.zalletix.photolebphotowonder;

import app.shared.common.DialogResultListener;
import app.shared.common.ImageUtils;
import app.shared.common.SourceChooserDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class ChooseImagesActivity extends Activity implements View.OnClickListener, DialogResultListener {
    /**
     * The slot the chosen image is for, sent to the crop screen as "type". It is 1 by default and
     * when the add button is used, and 2 after a double tap outside userImageView.
     */
    public int imageType;
    public ImageView addImageButton;
    public GestureDetector gestureDetector;
    public ImageView backButton;
    public SourceChooserDialog chooserDialog;
    public ImageView nextButton;
    /**
     * The last source picked, 0 for camera and 1 for gallery; onRequestPermissionsResult reopens
     * that source.
     */
    public int sourceType;
    public ImageView userImageView;
    /**
     * Absolute path of the file the camera is asked to write to; it is read when request 1234
     * returns.
     */
    public String imagePath;

    public ChooseImagesActivity() {
        this.sourceType = 0;
        this.imageType = 1;
    }


    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_images);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.chooserDialog = new SourceChooserDialog(this, this);
        this.userImageView = (ImageView) findViewById(R.id.imgUserImageFirst);
        // Touches on the user image go to gestureDetector and are always consumed. The detector is
        // assigned a few lines below, still inside onCreate, before any touch is delivered.
        this.userImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ChooseImagesActivity.this.gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
        this.gestureDetector = new GestureDetector(this, new DoubleTapListener());
        this.addImageButton = (ImageView) findViewById(R.id.imgAddImageFirst);
        this.addImageButton.setOnClickListener(this);
        this.backButton = (ImageView) findViewById(R.id.imgBack);
        this.backButton.setOnClickListener(this);
        this.nextButton = (ImageView) findViewById(R.id.imgNext);
        this.nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the add and back buttons act here; any other id falls to the default and does
        // nothing.
        switch (view.getId()) {
            case R.id.imgAddImageFirst:
                this.imageType = 1;
                this.chooserDialog.show();
                return;
            case R.id.imgBack:
                onBackPressed();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDialogAction(View view, int number) {
        // The camera opens when the tapped dialog view is imgCamera; any other view opens the
        // gallery. sourceType is set after the launch attempt.
        if (view.getId() == R.id.imgCamera) {
            openCamera();
            this.sourceType = 0;
            return;
        }
        openGallery();
        this.sourceType = 1;
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @SuppressLint({"ShowToast"})
    public final void openCamera() {
        this.chooserDialog.dismiss();
        try {
            if (hasCamera(this)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The target file is obtained first so that its path can be kept in imagePath and
                // given to the camera app as the output.
                File imageFile = ImageUtils.createImageFile();
                this.imagePath = imageFile.getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this,getString(R.string.app_id_string), imageFile) : Uri.fromFile(imageFile));
                startActivityForResult(intent, 1234);
                return;
            }
            Toast.makeText(this, getString(R.string.noCamera), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error Opening Camera", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public final void openGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 4321);
            // The dialog is dismissed only after the picker has started; if starting it throws,
            // finish closes the activity instead.
            this.chooserDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error Opening Gallery", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        System.gc();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Crop result: only type 1 is stored under bitmapPathFirst and opens the editor, and other
        // types are ignored here.
        if (requestCode == 123456 && resultCode == RESULT_OK && intent != null) {
            if (intent.getIntExtra("type", 1) == 1) {
                getSharedPreferences("MY_PREF", MODE_PRIVATE).edit().putString("bitmapPathFirst", intent.getExtras().getString("resultImage")).apply();
                startActivity(new Intent(this, EditorActivity.class));
            }
        } else if (requestCode == 1234 && resultCode == RESULT_OK) {
            Intent cropIntent = new Intent(this, CropImageActivity.class);
            cropIntent.putExtra("path", this.imagePath);
            cropIntent.putExtra("type", this.imageType);
            startActivityForResult(cropIntent, 123456);
        } else if (requestCode == 4321 && resultCode == RESULT_OK) {
            if (intent != null) {
                try {
                    Intent cropIntent = new Intent(this, CropImageActivity.class);
                    // The picked content URI is turned into a file path, because CropImageActivity
                    // loads its image by path.
                    cropIntent.putExtra("path", getPathFromUri(intent.getData()));
                    cropIntent.putExtra("type", this.imageType);
                    startActivityForResult(cropIntent, 123456);
                } catch (OutOfMemoryError | Exception e) {
                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    finish();
                    super.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
        // Runs after whichever branch matched, and also when none did.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Precondition: grantResults has an entry at index 0, and one at index 1 whenever the
        // first was not granted. If either permission is granted, the last chosen source opens
        // again.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            if (this.sourceType == 0) {
                openCamera();
            } else {
                openGallery();
            }
        }
    }

    /**
     * Queries the content resolver for the URI, and if there is no cursor it falls back to the
     * URI's own path. Otherwise it reads the DATA column of the first row, and the cursor is
     * closed on every path.
     */
    public final String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }

    /**
     * Opens the chooser on a double tap and picks the target slot from where the tap landed.
     */
    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        public DoubleTapListener() {
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            // Raw coordinates are relative to the screen, which matches getLocationOnScreen in
            // isInsideView.
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            if (ChooseImagesActivity.this.isInsideView(rawX, rawY, ChooseImagesActivity.this.userImageView)) {
                ChooseImagesActivity.this.imageType = 1;
            } else {
                ChooseImagesActivity.this.imageType = 2;
            }
            ChooseImagesActivity.this.chooserDialog.show();
            return true;
        }
    }

    /**
     * Bounds are exclusive. For a view at left 100 with width 200, x = 100 and x = 300 count as
     * outside and x = 150 counts as inside. y is checked the same way against top and height.
     */
    public final boolean isInsideView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        if (x <= left || x >= view.getWidth() + left || y <= top || y >= view.getHeight() + top) {
            return false;
        }
        return true;
    }
}
