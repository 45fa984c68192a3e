// Replacement of the crop view library, which no registry here serves: an ImageView that shows
// the picture turned by the rotation set, marks the crop window and crops the largest centred
// window of the fixed aspect ratio.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint windowPaint = new Paint();
    private Bitmap bitmap;
    private Bitmap rotated;
    private int aspectX = 1;
    private int aspectY = 1;
    private int degrees;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(4);
        windowPaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        showRotated();
    }

    /** Fixes the crop window's aspect ratio to x:y. */
    public void setAspectRatio(int x, int y) {
        // This stub does not check for values of zero or less, unlike the library, which throws
        // for them.
        aspectX = x;
        aspectY = y;
        invalidate();
    }

    /** Turns the picture clockwise by the total, taken modulo 360. */
    public void setRotatedDegrees(int total) {
        degrees = (total % 360 + 360) % 360;
        showRotated();
    }

    /** A new bitmap of the crop window in the turned picture. */
    public Bitmap getCroppedImage() {
        RectF window = cropWindow();
        Bitmap cropped = Bitmap.createBitmap(Math.round(window.width()), Math.round(window.height()), Bitmap.Config.ARGB_8888);
        new Canvas(cropped).drawBitmap(rotated, -window.left, -window.top, null);
        return cropped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rotated != null) {
            RectF window = cropWindow();
            getImageMatrix().mapRect(window);
            canvas.drawRect(window, windowPaint);
        }
    }

    /** The largest centred window of the aspect ratio in the turned picture, in its pixels. */
    private RectF cropWindow() {
        float width = rotated.getWidth();
        float height = rotated.getHeight();
        float windowWidth = Math.min(width, height * aspectX / aspectY);
        float windowHeight = windowWidth * aspectY / aspectX;
        float left = (width - windowWidth) / 2;
        float top = (height - windowHeight) / 2;
        return new RectF(left, top, left + windowWidth, top + windowHeight);
    }

    private void showRotated() {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        super.setImageBitmap(rotated);
    }
}
