/*
 * Static, stateless helpers: copying a file for upload, reading a picture's size and EXIF rotation
 * without decoding pixels, decoding and turning bitmaps upright, drawing a view or a text
 * watermark into a bitmap, and writing JPEG files. readPictureDegree feeds rotateBitmap in both
 * loadBitmap and adjustBitmap.
 */
package com.zalremex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Bitmap and picture file helpers.
 */
public class BitmapUtils {

    /**
     * A temporary copy of the picture at path for an upload, which the caller may delete; a missing
     * file as it is; null for an empty path or when the copy fails.
     */
    public static File getFile(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        File file = new File(path);
        // A path to no file comes back as a plain File, not null, so callers must still check
        // exists().
        if (!file.exists()) {
            return file;
        }
        try {
            File copy = File.createTempFile("upload", "-" + file.getName());
            // createTempFile already made an empty file of that name, so the copy must replace it;
            // the suffix keeps the original name, extension included.
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return copy;
        } catch (IOException e) {
            return null;
        }
    }

    public static File getImageFile(String path) {
        return new File(path);
    }

    /** {width, height} of the picture file, or null when it cannot be read. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the header is read, filling outWidth and outHeight without allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // A file that cannot be decoded leaves no positive size, which gives null.
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return null;
        }
        return new int[]{o.outWidth, o.outHeight};
    }

    public static Bitmap loadBitmap(String path) {
        // decodeFile may give null; rotateBitmap returns that null unchanged.
        return rotateBitmap(readPictureDegree(path), BitmapFactory.decodeFile(path));
    }

    /** Rotation recorded in the picture's EXIF, in degrees. */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Every other orientation, normal and the flips included, counts as no
                    // rotation.
                    return 0;
            }
        } catch (Exception e) {
            // A file whose EXIF cannot be read counts as upright.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A new filtered bitmap, with width and height swapped for 90 and 270; the input bitmap is
        // not touched.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A loaded picture turned upright by the rotation recorded in the file named by path. */
    public static Bitmap adjustBitmap(Bitmap bitmap, String path) {
        // Without a path to an existing file the bitmap comes back unrotated.
        if (path == null || path.length() == 0 || !new File(path).exists()) {
            return bitmap;
        }
        return rotateBitmap(readPictureDegree(path), bitmap);
    }

    /** The view drawn into a bitmap. */
    public static Bitmap captureView(Activity activity, View view) {
        // At least 1x1, since createBitmap rejects a zero size, as for a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A copy of bitmap with text written at its bottom right. */
    public static Bitmap addWatermark(Context context, Bitmap bitmap, String text) {
        // The copy is mutable because a Canvas can only draw on a mutable bitmap; the input stays
        // unchanged.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(CommonUtil.dpToPx(context, 14));
        float width = paint.measureText(text);
        // Right-aligned 10 px from the right edge with its baseline 10 px above the bottom: on a
        // picture 1000 px wide with text 200 px wide, x is 790.
        new Canvas(out).drawText(text, out.getWidth() - width - 10, out.getHeight() - 10, paint);
        return out;
    }

    /** Writes bitmap as JPEG to path, making its folder. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            // Write failures are only printed; the caller is not told.
            e.printStackTrace();
        }
    }
}
