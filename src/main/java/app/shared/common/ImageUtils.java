package app.shared.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files: the camera's target file, scaled decoding, EXIF rotation and saving.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * A new, empty JPEG file in the external Pictures folder.
     */
    public static File createImageFile() throws IOException {
        // createTempFile throws IOException if this folder does not exist.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part after the timestamp, so two calls in one millisecond
        // still get different names.
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", pictures);
    }

    /**
     * Decodes the image with the largest power-of-two sample size that keeps both sides at least
     * width x height; null when the file is no image.
     */
    public static Bitmap decodeScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size. For a file that is not an image the loop below never runs and the
        // second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 4000x3000 photo for 1000x1000 gets 2, giving 2000x1500, because 4 would leave
        // 750 rows.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The clockwise rotation that an EXIF orientation asks for.
     */
    public static int exifToDegrees(int orientation) {
        // Flipped and transposed orientations fall through to 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app's files and returns the file's path.
     */
    public static String saveBitmap(Bitmap bitmap, Context context, String name) throws IOException {
        // A file of the same name is overwritten.
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
