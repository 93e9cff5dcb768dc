/*
 * Decodes an image from a content Uri, a file path or a byte array into a Bitmap reduced by a
 * power-of-two or multiple-of-eight sample factor. Each loader first decodes only the bounds,
 * passes the measured size to calculateInSampleSize, which asks computeSampleSize for a raw factor
 * and rounds it, then decodes again with that factor. The loaders pass targetWidth as the minimum
 * side length and targetHeight as the maximum pixel count. Unreadable bounds, I/O failures in
 * loadFromUri and any exception in loadFromBytes yield null.
 */
package com.lorrovia.poetry.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ThumbnailDecoder {
    private static int calculateInSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength,
                maxNumOfPixels);
        Logger.log("mobile", "minSideLength:"+minSideLength+"/maxNumOfPixels:"+maxNumOfPixels);
        int roundedSize;
        // Factors up to 8 round up to the next power of two, e.g. 3 becomes 4 and 5 becomes 8;
        // larger ones round up to a multiple of 8, e.g. 10 becomes (10+7)/8*8 = 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    public static Bitmap loadFromUri(Context context, Uri uri,
            int targetWidth, int targetHeight) {
        Bitmap result = null;
        try {
            InputStream stream = context.getContentResolver()
                    .openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set this only fills outWidth and outHeight without
            // allocating pixels.
            BitmapFactory.decodeStream(stream, null, options);
            if (stream != null)
                stream.close();
            // A width or height of -1 means the bounds pass could not read the image, so no second
            // decode is tried.
            if (options.mCancel || options.outWidth == -1
                    || options.outHeight == -1) {
                return null;
            }
            options.inSampleSize = calculateInSampleSize(options,
            		targetWidth, targetHeight);
            Logger.log("mobile", "inSampleSize:"+options.inSampleSize);
            options.inJustDecodeBounds = false;
            // Requests full 32-bit colour without dithering for the decoded bitmap.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Reopened because the first stream was read and closed during the bounds pass.
            stream = context.getContentResolver().openInputStream(uri);
            result = BitmapFactory.decodeStream(stream, null, options);
            if (stream != null)
                stream.close();
        } catch (IOException ex) {
            Logger.logError("ThumbnailUtils", "", ex);
        }
        return result;
    }

    public static Bitmap loadFromPath(Context context, String path,
            int targetWidth, int targetHeight) {
        // Wraps the path in a file Uri so it goes through the same ContentResolver route as
        // loadFromUri.
        return loadFromUri(context, Uri.fromFile(new File(path)), targetWidth, targetHeight);
    }
    
    private static int computeSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        int w = options.outWidth;
        int h = options.outHeight;
        int initialSize;
        // -1 disables the pixel limit; otherwise the factor is the square root of pixels over the
        // limit, rounded up, e.g. 4000x3000 with a limit of 1,000,000 gives ceil(sqrt(12)) = 4.
        if (maxNumOfPixels == -1) {
            initialSize= 1;
        } else {
            initialSize = (int) Math.ceil(Math.sqrt((double) w * h / maxNumOfPixels));
        }
        int lowerBound;
        // -1 gives 128; otherwise the bound is how often minSideLength fits into the shorter
        // ratio, e.g. 4000x3000 with minSideLength 500 gives min(8, 6) = 6.
        if (minSideLength == -1) {
            lowerBound = 128;
        } else {
        	lowerBound = (int) Math.min(Math.floor((double)w / minSideLength),
                    Math.floor((double)h / minSideLength));
        }
        // When lowerBound is at least initialSize: both limits -1 gives 1, a -1 side length gives
        // initialSize, otherwise lowerBound wins; with 6 and 4 above the result is 6, which
        // calculateInSampleSize rounds to 8.
        if (lowerBound >= initialSize) {
            if (maxNumOfPixels == -1 && minSideLength == -1) {
                return 1;
            } else {
                if (minSideLength == -1) {
                    return initialSize;
                } else {
                    return lowerBound;
                }
            }
        }
        // The pixel-based factor is used whenever it exceeds lowerBound.
        return initialSize;
    }

    public static Bitmap loadFromBytes(byte[] data,
            int targetWidth, int targetHeight) {
        Bitmap result = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Logger.log("mobile", "options:"+options);
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            // Null data throws NullPointerException here, which the catch below logs, returning
            // null.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (options.mCancel || options.outWidth == -1
                    || options.outHeight == -1) {
                return null;
            }
            options.inSampleSize = ThumbnailDecoder.calculateInSampleSize(
                    options, targetWidth, targetHeight);
            Logger.log("mobile", "inSampleSize:"+options.inSampleSize);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            result = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception ex) {
            Logger.logError("ThumbnailUtils", "", ex);
        }
        return result;
    }
}
