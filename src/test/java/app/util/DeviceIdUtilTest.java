/*
 * Checks that DeviceIdUtil keeps one id, stores it in the DeviceIdUtil preferences under uuid and,
 * once the static field is cleared, reads the stored value back instead of making a new one.
 */
package app.util;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdUtilTest {
    @Test
    public void keepsIdAndReadsItBackFromPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the static field makes getDeviceId go past its cached value.
        DeviceIdUtil.deviceId = null;
        String id = DeviceIdUtil.getDeviceId(context);
        assertNotNull(id);
        assertEquals(id, DeviceIdUtil.getDeviceId(context));
        assertEquals(id, context.getSharedPreferences("DeviceIdUtil", 0).getString("uuid", null));
        context.getSharedPreferences("DeviceIdUtil", 0).edit().putString("uuid", "stored").commit();
        DeviceIdUtil.deviceId = null;
        assertEquals("stored", DeviceIdUtil.getDeviceId(context));
    }
}
