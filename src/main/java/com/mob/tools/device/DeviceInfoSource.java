/*
 * Groups package-manager, telephony, location, network-interface and system-property lookups
 * behind one interface. A caller can read all device information through a single object.
 */
package com.mob.tools.device;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationListener;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

/** Where device and package information is read. */
public interface DeviceInfoSource {
    /**
     * Callers must handle the checked NameNotFoundException, which is declared for a package
     * lookup that finds nothing.
     */
    PackageInfo getPackageInfo(String packageName, int flags) throws NameNotFoundException;

    String getDeviceId();

    String getDeviceIdForSlot(int slotId);

    String getSystemProperty(String key);

    String getSystemProperty(String key, String defValue);

    Enumeration<InetAddress> getInetAddresses(NetworkInterface ni);

    List<ResolveInfo> queryServices(Intent intent, int flags);

    void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener);

    ApplicationInfo getApplicationInfo(String packageName, int flags) throws NameNotFoundException;

    ResolveInfo resolveActivity(Intent intent, int flags);

    Location getLastKnownLocation(String provider);

    String getSimSerialNumber();

    Enumeration<NetworkInterface> getNetworkInterfaces();

    int getPhoneType();

    int getNetworkType();

    /**
     * Takes no package name, unlike getApplicationInfo.
     */
    ApplicationInfo getAppInfo();
}
