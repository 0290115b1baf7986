/*
 * Launches the media picker, the camera and an in-app image activity for crop or filter, each with
 * its own request code so one onActivityResult can tell the results apart. Captured and saved
 * JPEGs are kept in a single avatar directory on external storage. captureImage returns the path
 * the camera is asked to write to. The other static helpers decode, scale and restyle bitmaps and
 * measure text, and none of them hold state beyond the directory constant.
 */
package com.zalremex.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.zalremex.activity.imagefactory.ImageFactoryActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class ImageUtil {
    //媒体库选择、拍摄、裁剪、滤镜的请求码
    public static final int REQUEST_PICK = 0;
    public static final int REQUEST_CAPTURE = 1;
    public static final int REQUEST_CROP = 2;
    public static final int REQUEST_FILTER = 3;

    /**
     * Ends with a separator so a file name can be appended directly; captureImage, saveBitmap and
     * clearAvatarDir all use it.
     */
    private static final String avatarDir = Environment.getExternalStorageDirectory().toString() + File.separator +
            "zalremex" + File.separator + "avatar_images" + File.separator;

    /**
     * 从媒体库获取图片
     *
     * @param activity
     */
    public static void pickImage(Activity activity) {
        // The chosen image's Uri comes back in the result under REQUEST_PICK and can be read with
        // decodeUri.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * 拍摄照片
     *
     * @param activity
     */
    public static String captureImage(Activity activity) {
        StorageUtils.createDir(avatarDir);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = avatarDir + UUID.randomUUID().toString() + ".jpg";
        File file = StorageUtils.createFile(path);
        // When createFile returns null the camera intent goes out without EXTRA_OUTPUT, but the
        // returned path still names that file.
        if (file != null) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
        return path;
    }

    /**
     * With a null path neither extra is set, so the activity starts with no path or type; the
     * result arrives under REQUEST_CROP.
     */
    public static void cropImage(Context context, Activity activity, String path) {
        Intent intent = new Intent(context, ImageFactoryActivity.class);
        if (path != null) {
            intent.putExtra("path", path);
            intent.putExtra("type", "crop");
        }
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Same launch as cropImage but with the filter type extra and REQUEST_FILTER, so the two
     * results stay distinguishable.
     */
    public static void filterImage(Context context, Activity activity, String path) {
        Intent intent = new Intent(context, ImageFactoryActivity.class);
        if (path != null) {
            intent.putExtra("path", path);
            intent.putExtra("type", "fliter");
        }
        activity.startActivityForResult(intent, REQUEST_FILTER);
    }

    /**
     * Deletes captured photos and saved bitmaps alike, since both live in this directory.
     */
    public static void clearAvatarDir() {
        File dirFile = new File(avatarDir);
        if (dirFile.exists()) {
            StorageUtils.deleteDir(avatarDir);
        }
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Returns null when opening or closing the stream throws or the data does not decode;
     * try-with-resources closes the stream.
     */
    public static Bitmap decodeUri(ContentResolver contentResolver, Uri uri) {
        Bitmap img = null;
        try (InputStream in = contentResolver.openInputStream(uri)) {
            img = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
        }
        return img;
    }

    /**
     * Works in two passes: the first reads only the dimensions, the second decodes pixels with a
     * sample size taken from the ratio. Any exception yields null.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        Bitmap img = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);

            int tw = opts.outWidth;
            int th = opts.outHeight;
            double per = 0;
            // A ratio is computed only when both sides meet the request, and it comes from the
            // longer side: 4000x3000 with 800x600 gives per 5.0. If either side is smaller, per
            // stays 0.
            if (tw >= reqWidth && th >= reqHeight) {
                if (tw > th) {
                    per = tw / (double) reqWidth;
                    tw = reqWidth;
                    th = (int) (th / per);
                } else {
                    per = th / (double) reqHeight;
                    th = reqHeight;
                    tw = (int) (tw / per);
                }
            }

            opts = new BitmapFactory.Options();
            // The sample size is the truncated ratio plus one: per 5.0 gives 6, 2.5 gives 3, and 0
            // gives 1 for a full-size decode. The out fields set below are results the decode
            // overwrites, so only the sample size shapes the output.
            opts.inSampleSize = (int) per + 1;
            opts.inJustDecodeBounds = false;
            opts.outHeight = th;
            opts.outWidth = tw;

            img = BitmapFactory.decodeFile(path, opts);
        } catch (Exception e) {

        }
        return img;
    }

    public static Bundle getBitmapSize(Bitmap img) {
        Bundle bun = null;
        if (img != null) {
            bun = new Bundle();
            bun.putInt("width", img.getWidth());
            bun.putInt("height", img.getHeight());
        }
        return bun;
    }

    /**
     * Both sides must exceed 60 pixels: 61x61 passes, while 60x200 and a null bitmap fail.
     */
    public static boolean isLargeEnough(Bitmap bitmap) {
        boolean isLarge = false;
        Bundle bun = getBitmapSize(bitmap);
        if (bun != null) {
            int w = bun.getInt("width");
            int h = bun.getInt("height");
            if (w > 60 && h > 60) {
                isLarge = true;
            }
        }
        return isLarge;
    }

    /**
     * Each axis gets scaleByWidth divided by that side times minWidth, so the aspect ratio can
     * change: 540x1080 with 1080 and 1 gives 2.0 and 1.0, a 1080x1080 result. The decoded bitmap
     * is used without a check, so path must name a decodable image. If createBitmap throws, the
     * unscaled bitmap comes back.
     */
    public static Bitmap scaleBitmap(float scaleByWidth, String path, int minWidth) {
        Bitmap bitmap = decodeFile(path);
        float scaleW = scaleByWidth / (bitmap.getWidth() * minWidth);
        float scaleH = scaleByWidth / (bitmap.getHeight() * minWidth);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return bitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Returns the written path, or null when storage is unavailable, the file cannot be created or
     * opened, or flush and close fail. The path is set only after both of those succeed.
     */
    public static String saveBitmap(Bitmap bitmap) {
        String path = null;
        if (StorageUtils.isExternalStorageAvailable()) {
            StorageUtils.createDir(avatarDir);
            String imgName = UUID.randomUUID().toString() + ".jpg";
            String pathName = avatarDir + imgName;
            if (StorageUtils.createFile(pathName) != null) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(pathName);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (FileNotFoundException e) {
                } finally {
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                            path = pathName;
                        } catch (IOException e) {

                        }
                    }
                }
            }
        }
        return path;
    }


    /**
     * Returns a new RGB_565 bitmap, which drops alpha, with contrast curves on red and green, a
     * halved and lifted blue, and darkening toward the edges.
     */
    public static Bitmap applyVignette(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        float radius = 0.19999999f; // 距离中心的平方小于该比例时不压暗

        int radiusI;
        // 计算辅助数据
        if (width > height) {
            // The short-to-long side ratio is held in fixed point scaled by 32768 and undone by
            // the shift by 15 below, so distance along the longer axis shrinks to match: 200x100
            // gives 16384, which halves dx.
            radiusI = 32768 * height / width;
        } else {
            radiusI = 32768 * width / height;
        }
        int center_x = width >> 1;
        int center_y = height >> 1;
        // temp is the squared centre-to-corner distance and sumMin the span over which darkening
        // grows: 200x100 gives temp 12500, sumMax 2499 and sumMin 10001.
        int temp = center_x * center_x + center_y * center_y;
        int sumMax = (int) (temp * radius);
        int sumMin = temp - sumMax;

        // 扫描像素
        int dstColor, dv, r, g, b, dx, dy, sum, v;
        for (int y = 0; y < height; y++) {
            int pos = y * width;
            for (int x = 0; x < width; x++) {
                // 获取原颜色分量，并计算出新的颜色分量
                dstColor = pixels[pos + x];
                r = Color.red(dstColor);
                g = Color.green(dstColor);
                b = Color.blue(dstColor);
                // Red takes the distance to the nearer end of 0 to 256, cubes it, divides by 16384
                // and measures that back from the same end, so 64 maps to 16 and 192 to 239. Green
                // squares and divides by 128, so 64 maps to 32. Blue becomes 37 plus half, so 0
                // gives 37 and 255 gives 164.
                dv = r < 0x80 ? r : (0x100 - r);
                v = (dv * dv * dv) / 0x40 / 0x100;
                r = r < 0x80 ? v : (0xff - v);
                dv = g < 0x80 ? g : (0x100 - g);
                v = (dv * dv) / 0x80;
                g = g < 0x80 ? v : (0xff - v);
                b = 0x25 + b / 2;

                // 计算距离中心的距离
                dx = center_x - x;
                dy = center_y - y;
                if (width > height) {
                    dx = (dx * radiusI) >> 15;
                } else {
                    dy = (dy * radiusI) >> 15;
                }

                // 计算亮度值
                sum = dx * dx + dy * dy;
                if (sum > sumMax) {
                    // v is 256 at sumMax and falls toward temp; squared and shifted by 16 it
                    // becomes a multiplier of up to 1. The 200x100 corner, at sum 5000, gives v
                    // 191, which keeps about 0.56 of each channel. The clamps hold channels to 0
                    // to 255.
                    v = ((temp - sum) << 8) / sumMin;
                    v *= v;
                    r = (r * v) >> 16;
                    g = (g * v) >> 16;
                    b = (b * v) >> 16;
                    r = r > 0xff ? 0xff : r < 0 ? 0 : r;
                    g = g > 0xff ? 0xff : g < 0 ? 0 : g;
                    b = b > 0xff ? 0xff : b < 0 ? 0 : b;
                }

                // 修改像素颜色值
                pixels[pos + x] = Color.rgb(r, g, b);
            }
        }

        // 建立新的位图
        Bitmap bmpReValue = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        bmpReValue.setPixels(pixels, 0, width, 0, 0, width, height);

        return bmpReValue; // 返回处理后的图片
    }

    public static float measureTextWidth(Paint paint, String string){
        return paint.measureText(string);
    }

    /**
     * ascent is negative, so ascent -28 and descent 7 give 35.
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Baseline offset measured from the ascent, plus leading: leading 0 and ascent -28 give 28.
     */
    public static float getLineSpacingTop(Paint paint){
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.leading - fontMetrics.ascent;
    }

    /**
     * An opaque rounded rectangle with corner radius pixels serves as a mask. Drawing src with
     * SRC_IN keeps its pixels only under that mask, so the corners become transparent and the mask
     * colour never shows.
     */
    public static Bitmap toRoundedCorners(Bitmap srcBitmap, int pixels) {
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(srcBitmap, rect, rect, paint);

        return bitmap;
    }

    public static Bitmap createColorTag(Context context, int color) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Sizes are in dp: at density 3.0 the tag is 36x12 with radius 6, half its height, so the
        // short ends are fully round.
        int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics));
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics));
        int radius = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(color);
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return bitmap;
    }
}
