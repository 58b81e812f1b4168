/*
 * Checks BitmapUtils' memory cache sizing, a compress-then-decode round trip, the byte limit on
 * compressed output, and scaling that keeps the aspect ratio.
 */
package app.util;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.util.LruCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    @Test
    public void cacheIsSizedInKilobytes() {
        LruCache<String, Bitmap> cache = new BitmapUtils().cache;
        // The cache limit is one eighth of the maximum heap, counted in kilobytes.
        assertEquals(Runtime.getRuntime().maxMemory() / 1024 / 8, cache.maxSize());
        cache.put("a", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // A 64x64 ARGB_8888 bitmap takes 64 * 64 * 4 = 16384 bytes, which the cache counts as 16.
        assertEquals(16, cache.size());
    }

    @Test
    public void compressesAndDecodes() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, 0xFF00FF00);
        // A 3x2 image fits far under the 32768-byte limit, so its size and the green pixel at (1,
        // 1) survive the round trip.
        Bitmap decoded = BitmapUtils.decodeBitmap(BitmapUtils.compressToByteArray(bitmap, false, 32768));
        assertEquals(3, decoded.getWidth());
        assertEquals(2, decoded.getHeight());
        assertEquals(0xFF00FF00, decoded.getPixel(1, 1));
    }

    @Test
    public void largeBitmapIsShrunkBelowTheLimit() {
        // Seeded random noise compresses poorly, so this image has to be shrunk to fit; seed 1
        // keeps the run repeatable.
        Bitmap noise = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(1);
        for (int x = 0; x < 150; x++) {
            for (int y = 0; y < 150; y++) {
                noise.setPixel(x, y, 0xFF000000 | random.nextInt());
            }
        }
        assertTrue(BitmapUtils.toByteArray(noise, false).length <= 32768);
    }

    @Test
    public void scalesDownKeepingAspect() {
        // 2000x1000 into a 500x500 box: the width limits, at a scale of 0.25, giving 500x250.
        Bitmap scaled = BitmapUtils.scaleBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ALPHA_8), 500, 500);
        assertEquals(500, scaled.getWidth());
        assertEquals(250, scaled.getHeight());
    }
}
