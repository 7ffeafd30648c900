package com.ixmerex.yibaotong.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks, decodes and shrinks the photos attached to an application.
 */
public class ImageUtils {

    /** The file path of a picked image: the MediaStore DATA column of a content: uri, the path of a file: uri, else null. */
    public static String getImagePath(Uri uri, Activity context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only the DATA column is asked for. A provider without it gives column -1, and so null.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // moveToFirst is false for an empty cursor, which also gives null.
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }

    /** Decodes a picked image that has no file path (e.g. a cloud album) from its stream. */
    public static Bitmap loadPicasaImageFromGalley(Uri uri, Activity context) {
        try {
            // A uri that cannot be opened throws FileNotFoundException, an IOException, which
            // gives null.
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                // decodeStream gives null when the data is not an image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** The image at filePath decoded at a reduced size close to w x h; null when it cannot be decoded. */
    public static Bitmap loadImgThumbnail(String filePath, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass only fills opts.outWidth and outHeight; no pixels are allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        // Example: a 4000x3000 file with w=800, h=600 gives sample 4, so it decodes at 1000x750.
        opts.inSampleSize = sampleSize(opts, w, h);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /** The last segment of a path ("" for null). */
    public static String getFileName(String filePath) {
        if (filePath == null) {
            return "";
        }
        // With no slash, lastIndexOf is -1 and the whole string is returned.
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    /**
     * Writes a copy of srcPath to dstPath whose longer side is at most maxSide (PNG when dstPath
     * ends with .png, else JPEG at the given quality).
     */
    public static void createImageThumbnail(Context context, String srcPath, String dstPath, int maxSide, int quality)
            throws IOException {
        // Power-of-two sampling keeps both sides at or above maxSide when the source is that
        // large, so the exact scaling below is still needed.
        Bitmap src = loadImgThumbnail(srcPath, maxSide, maxSide);
        if (src == null) {
            throw new FileNotFoundException("cannot decode " + srcPath);
        }
        int longer = Math.max(src.getWidth(), src.getHeight());
        Bitmap dst = src;
        if (longer > maxSide) {
            // Keeps the aspect ratio. Example: 1000x750 with maxSide 800 becomes 800x600.
            dst = Bitmap.createScaledBitmap(src, src.getWidth() * maxSide / longer, src.getHeight() * maxSide / longer, true);
        }
        // PNG ignores quality.
        Bitmap.CompressFormat format = dstPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // An existing file at dstPath is overwritten.
        FileOutputStream out = new FileOutputStream(dstPath);
        try {
            dst.compress(format, quality, out);
        } finally {
            out.close();
        }
    }

    public static Bitmap getBitmapByPath(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /** The largest power of two that keeps the decoded image at least w x h. */
    private static int sampleSize(BitmapFactory.Options opts, int w, int h) {
        // Doubles only while both halved sides stay at or above the target. A source smaller than
        // w x h keeps sample 1.
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        return sample;
    }
}
