package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;

/**
 * Holds a size-bounded bitmap cache and static helpers to compress, decode and scale bitmaps.
 */
public class BitmapUtils {
    /**
     * A {@link LruCache} of bitmaps, sized in kilobytes.
     */
    LruCache<String, Bitmap> cache;
    public BitmapUtils() {
        // runtime maxMemory in kilobytes
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // use 1/8 of avaliable memory for this memory cache
        final int cacheSize = maxMemory / 8;

        // The limit and sizeOf share one unit, kilobytes. With a 256 MB heap, maxMemory is 262144
        // KB and the cache holds up to 32768 KB of bitmaps.
        cache = new LruCache<String, Bitmap>(cacheSize) {
            // Integer division rounds down, so a bitmap under 1024 bytes counts as 0 KB and takes
            // none of the budget.
            @Override
            protected int sizeOf(String key,Bitmap value) {
                // The cache size is measured in kilobytes
                return value.getByteCount() /1024;
            }
        };

    }

    /**
     * Compresses the bitmap, aiming for at most 32768 bytes.
     */
    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        return compressToByteArray(bitmap, recycle,32768);
    }

    /**
     * @param maxBytes target size of the compressed data; quality is lowered in steps of 10 down to 10
     */
    public static byte[] compressToByteArray(Bitmap bitmap, boolean recycle,int maxBytes) {
        int quality = 100;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bytArray;
        // The first pass is lossless PNG; retries use JPEG, whose size falls with quality. Always ends:
        // it stops once the data fits in maxBytes or quality reaches 10, after at
        // most ten passes (100, 90, … 10). At quality 10 the last result is returned even if it is
        // larger than maxBytes.
        while (true) {
            bitmap.compress(format, quality, baos);
            bytArray = baos.toByteArray();
            if (bytArray.length <= maxBytes || quality <= 10) {
                break;
            }
            // Empties the stream before the retry, or the next attempt would be appended to the
            // previous bytes.
            baos.reset();
            quality -= 10;
            format = Bitmap.CompressFormat.JPEG;
        }
        Log.i("BitmapUtil", "bmpToByteArray end quality = " + quality);
        // Recycled only after compression is done; a caller passing true must not use the bitmap
        // afterwards.
        if (recycle) {
            bitmap.recycle();
        }
        try {
            baos.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bytArray;
    }

    /**
     * @param bytArray a byte array of decoded binary image
     */
    public static Bitmap decodeBitmap(byte[] bytArray) {
        return BitmapFactory.decodeByteArray(bytArray, 0, bytArray.length);
    }

    /**
     * Scale a bitmap on a stated dimension
     * @param bmp the bitmap the content of which you want to scale
     * @param w the width on which you want the bitmap to be scaled to
     * @param h the height on which you want the bitmap to be scaled to
     * @return the bitmap which content scaling has happened
     */
    public static Bitmap scaleBitmap(Bitmap bmp, int w, int h) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();

        float inSampleSize = 1f;
        // Only shrinks, by the larger of the two ratios so both sides fit and the aspect ratio is
        // kept. For example, 2000x1000 into 500x500 gives ratios 2 and 4, so 4 is used and the
        // result is 500x250.
        if (height > h || width > w) {
            float exactYSampleSize = (float)height/h;
            float exactXSampleSize = (float)width/w;

            inSampleSize = exactYSampleSize;
            if (exactYSampleSize < exactXSampleSize) inSampleSize = exactXSampleSize;
        }
        Log.i("BitmapUtil", "inSampleSize = " + inSampleSize);

        // The int cast truncates, so a side can come out one pixel short.
        return Bitmap.createScaledBitmap(bmp, (int) (width/inSampleSize), (int) (height/inSampleSize), true);
    }

}
