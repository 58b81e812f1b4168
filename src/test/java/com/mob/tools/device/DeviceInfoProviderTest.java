/*
 * Exercises DeviceInfoProvider against Robolectric's package manager and system services. The
 * first test removes the app's own package from the shadow package manager, still gets its package
 * info with activities filled in although flags 0 were asked for, and then gets the same object
 * back for other flags. A missing foreign package throws NameNotFoundException to the caller, and
 * the other lookups return empty, null, -1 or empty-string fallbacks in the test environment.
 */
package com.mob.tools.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String pkg = context.getPackageName();
    private final DeviceInfoProvider provider = new DeviceInfoProvider(context);

    @Test
    public void ownPackageInfoIsFetchedOnceWithWidenedFlags() throws Exception {
        shadowOf(context.getPackageManager()).removePackage(pkg);
        PackageInfo info = provider.getPackageInfo(pkg, 0);
        assertNotNull(info.activities);
        // assertSame shows that one cached object is returned, whatever flags are passed.
        assertSame(info, provider.getPackageInfo(pkg, PackageManager.GET_META_DATA));
        assertSame(info, provider.getPackageInfo(pkg, PackageManager.GET_SIGNATURES));
        assertSame(info, provider.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES));
    }

    @Test
    public void otherPackageNotFoundReachesCaller() {
        assertThrows(PackageManager.NameNotFoundException.class,
                () -> provider.getPackageInfo("no.such.app", 0));
    }

    @Test
    public void queriesAndFallbacks() {
        assertNull(provider.invokeMethod(context, "noSuchMethod"));
        assertTrue(provider.getNetworkInterfaces().hasMoreElements());
        // An action that nothing handles gives an empty list, not null.
        assertTrue(provider.queryServices(new Intent("none"), 0).isEmpty());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        assertEquals("com.prinefen.fish.ui.AppActivity",
                provider.resolveActivity(main, 0).activityInfo.name);
        assertEquals(pkg, provider.getAppInfo().packageName);
        // The one-argument form gives an empty string, while the two-argument form gives null
        // here, not the default d.
        assertEquals("", provider.getSystemProperty("k"));
        assertNull(provider.getSystemProperty("k", "d"));
        assertEquals(-1, provider.getPhoneType());
        assertNull(provider.getDeviceId());
    }
}
