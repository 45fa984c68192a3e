/*
 * Shows the image from the "path" extra in a square crop view, lets the user rotate it in
 * 90-degree steps, and saves the crop in the background. setupViews records the screen size, loads
 * the bitmap scaled to it and turned upright from EXIF, and prepares the confirm and progress
 * dialogs. Next runs SaveImageTask, which returns the saved path and the incoming "type" to the
 * caller with RESULT_OK, or RESULT_CANCELED on error. The saving flag decides whether back asks
 * for confirmation or closes at once.
 */
package com.zalletix.photolebphotowonder;

import app.shared.common.ConfirmDialog;
import app.shared.common.DialogResultListener;
import app.shared.common.ImageUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class CropImageActivity extends Activity implements View.OnClickListener, DialogResultListener {
    public ConfirmDialog confirmDialog;
    public ImageView backButton;
    public ImageView nextButton;
    public ImageView rotateLeftButton;
    public ImageView rotateRightButton;
    public CropImageView cropView;
    public ProgressDialog progressDialog;
    /**
     * Screen size, filled in setupViews before the image is loaded so that decoding can scale to
     * it.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * Cumulative rotation that is never normalised: two left taps give -180, and four right taps
     * give 360.
     */
    public int rotationDegrees = 0;
    public boolean saving = false;
    public int imageType = 1;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop_image);
        // Runs fullscreen, hiding the status bar on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
        }
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        // While nothing is being saved or confirmed, back only shows confirmDialog; the activity
        // stays open.
        if (!this.saving) {
            this.confirmDialog.show();
            return;
        }
        System.gc();
        Runtime.getRuntime().gc();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                // The toolbar back button always asks first, because saving is cleared before
                // onBackPressed is called.
                this.saving = false;
                onBackPressed();
                return;
            case R.id.imgNext:
                this.saving = true;
                // saving is set before the task starts, so a later back press leaves without the
                // dialog. The crop is taken on the UI thread, and only the file write runs in the
                // background.
                new SaveImageTask().execute( cropView.getCroppedImage());
                return;
            case R.id.imgRotateLeft:
                this.rotationDegrees -= 90;
                this.cropView.setRotatedDegrees(this.rotationDegrees);
                return;
            case R.id.imgRotateRight:
                this.rotationDegrees += 90;
                this.cropView.setRotatedDegrees(this.rotationDegrees);
                return;
            default:
                return;
        }
    }

    // No instance state is saved; the image is reloaded from the intent.
    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    public final void setupViews() {
        this.imageType = getIntent().getIntExtra("type", 1);
        this.cropView = (CropImageView) findViewById(R.id.cropImageView);
        this.cropView.setAspectRatio(1, 1);
        this.confirmDialog = new ConfirmDialog(this, this, 1);
        this.backButton = (ImageView) findViewById(R.id.imgBack);
        this.backButton.setOnClickListener(this);
        this.rotateLeftButton = (ImageView) findViewById(R.id.imgRotateLeft);
        this.rotateLeftButton.setOnClickListener(this);
        this.rotateRightButton = (ImageView) findViewById(R.id.imgRotateRight);
        this.rotateRightButton.setOnClickListener(this);
        this.nextButton = (ImageView) findViewById(R.id.imgNext);
        this.nextButton.setOnClickListener(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // These must be set before loadRotatedBitmap runs below, or decoding would scale to 0 by
        // 0.
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // The size is shared through the SCREEN_SIZE preferences; the two separate edits write to
        // the same file.
        getSharedPreferences("SCREEN_SIZE", MODE_PRIVATE).edit().putInt("WIDTH", this.screenWidth).apply();
        getSharedPreferences("SCREEN_SIZE", MODE_PRIVATE).edit().putInt("HEIGHT", this.screenHeight).apply();
        try {
            cropView.setImageBitmap(loadRotatedBitmap(getIntent().getStringExtra("path")));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error loading image", Toast.LENGTH_SHORT).show();
            finish();
        }
        this.progressDialog = new ProgressDialog(this, R.style.MyDialog);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCancelable(false);
    }

    @Override
    public void onDialogAction(View view, int number) {
        // btnNo only closes the dialog. btnOk sets saving, so the onBackPressed that follows
        // finishes without showing the dialog again.
        if (view.getId() == R.id.btnNo) {
            this.confirmDialog.dismiss();
        } else if (view.getId() == R.id.btnOk) {
            this.saving = true;
            onBackPressed();
        }
    }

    public final Bitmap loadRotatedBitmap(String path) {
        // Decoded through ImageUtils with the screen size recorded in setupViews, then rotated by
        // the EXIF orientation converted to degrees. Unreadable EXIF leaves the rotation at 0.
        Bitmap bitmap = ImageUtils.decodeScaledBitmap(path, this.screenWidth, this.screenHeight);
        int degrees = 0;
        try {
            degrees = ImageUtils.exifToDegrees(new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            Log.e("rotation", String.valueOf(degrees));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The rotation is applied with filtering by creating a bitmap from the matrix over the
        // full source size.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        public SaveImageTask() {
        }

        @Override
        public void onPreExecute() {
            progressDialog.show();
        }

        @Override
        public String doInBackground(Bitmap... bitmaps) {
            try {
                // The file name ends with the slot, for example resultImage1.jpeg for type 1, so
                // each slot gets its own file.
                return ImageUtils.saveBitmap(bitmaps[0], CropImageActivity.this, "resultImage" + imageType + ".jpeg");
            } catch (OutOfMemoryError | Exception e) {
                // Any failure, including running out of memory, is reported as the string "Error",
                // which onPostExecute checks for.
                return "Error";
            }

        }

        @Override
        public void onPostExecute(String result) {
            if (result.equals("Error")) {
                // On error the caller gets RESULT_CANCELED, and the progress dialog is left for
                // onDestroy to dismiss.
                setResult(RESULT_CANCELED, new Intent());
                finish();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("resultImage", result);
            intent.putExtra("type", imageType);
            setResult(RESULT_OK, intent);
            cropView.getCroppedImage().recycle();
            progressDialog.dismiss();
            // saving is still true from the next button, so this finishes and delivers the result
            // set above to the caller's request 123456.
            onBackPressed();
        }
    }
}
