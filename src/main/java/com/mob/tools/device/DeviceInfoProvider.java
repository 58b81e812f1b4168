/*
 * Answers DeviceInfoSource queries by forwarding them to a Context, its PackageManager, system
 * services and ReflectHelper reflection. Package info for the app's own package goes through
 * fetch, which keeps three concurrent maps keyed by string: loaded values, load counts and expiry
 * times. Telephony and location lookups first check a permission, several also check the SDK
 * level, and their method and permission names are resolved from encoded strings through
 * LookupStrings. Most methods catch any Throwable, log it through MobLog and return null, an empty
 * string or -1 instead of throwing.
 */
package com.mob.tools.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import com.mob.commons.LookupStrings;
import com.mob.commons.looper.MainLooperProvider;
import com.mob.tools.MobLog;
import com.mob.tools.utils.ReflectHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** 设备信息提供者 */
public class DeviceInfoProvider implements DeviceInfoSource {

	private Context context;
	/**
	 * Loaded non-null values by key. A null load leaves no entry, so fetch treats an absent entry
	 * as nothing cached.
	 */
	private ConcurrentHashMap<String, Object> cache;
	/**
	 * How many times fetch has called load for a key, counted whether or not the load returned
	 * null. It is compared against CachedValue.maxHits.
	 */
	private ConcurrentHashMap<String, Integer> hitCounts;
	/**
	 * Absolute wall-clock time in milliseconds after which a key's value is reloaded. It is set
	 * only when the loader's expiryMillis is positive.
	 */
	private ConcurrentHashMap<String, Long> expiries;
	private PackageManager packageManager;
	private String packageName;
	/**
	 * Obtained lazily by the first telephony method that needs it and then shared by the rest. It
	 * is held as Object because it is only used through reflection.
	 */
	private Object telephonyManager;

	/**
	 * Loader plus cache policy for fetch. defaultValue is returned when nothing loads, maxHits
	 * caps how many null loads are retried, and an expiryMillis of zero or less means a stored
	 * value never expires.
	 */
	private static abstract class CachedValue<T> {
		private T defaultValue;
		private long expiryMillis;
		public int maxHits;

		/**
		 * Defaults to one load attempt and no expiry, so a null result is not retried unless fetch
		 * is forced.
		 */
		public CachedValue(T defaultValue) {
			this(defaultValue, 0L);
		}

		public CachedValue(T defaultValue, int maxHits, long expiryMillis) {
			this.defaultValue = defaultValue;
			this.maxHits = maxHits;
			this.expiryMillis = expiryMillis;
		}

		public CachedValue(T defaultValue, long expiryMillis) {
			this(defaultValue, 1, expiryMillis);
		}

		protected abstract T load() throws NameNotFoundException;
	}

	public DeviceInfoProvider(Context context) {
		this.context = context;
		cache = new ConcurrentHashMap<String, Object>();
		hitCounts = new ConcurrentHashMap<String, Integer>();
		expiries = new ConcurrentHashMap<String, Long>();
		packageName = context.getPackageName();
		// Warms the fetch cache for this app's own package. This flag union is what getPackageInfo
		// widens single flags to, so later own-package lookups hit the same key. Failures are only
		// logged.
		try {
			getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES
					| PackageManager.GET_META_DATA);
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
		}
	}

	private <T> T fetch(String key, CachedValue<T> cv) {
		return fetch(key, cv, false);
	}

	/** 带缓存取值：为空的结果达到加载次数上限后直接返回默认值，过期或强制时重新加载 */
	private <T> T fetch(String key, CachedValue<T> cv, boolean force) {
		Object result = null;
		try {
			// A null key bypasses all three maps and loads on every call.
			if (key == null) {
				result = cv.load();
			} else {
				Integer missCount = hitCounts.get(key);
				if (missCount != null) {
					result = cache.get(key);
					// Example with maxHits 1: the first call loads and records count 1. If that
					// load returned null, every later unforced call returns defaultValue without
					// loading again.
					if (result == null && missCount >= cv.maxHits && ! force) {
						return cv.defaultValue;
					}
				}

				Long expireTime = expiries.get(key);
				// Keys without an expiry entry never count as expired.
				boolean isExpired = expireTime != null && System.currentTimeMillis() >= expireTime;
				// If an expired or forced reload returns null, this call returns defaultValue. The
				// stale entry and its past expiry stay in place, so the next call reloads again.
				if (result == null || isExpired || force) {
					result = cv.load();
					if (result != null) {
						cache.put(key, result);
						if (cv.expiryMillis > 0) {
							expiries.put(key, System.currentTimeMillis() + cv.expiryMillis);
						}
					}
					// The count rises on every load, including successful reloads after expiry.
					if (missCount == null) {
						hitCounts.put(key, 1);
					} else {
						hitCounts.put(key, missCount + 1);
					}
				}
			}
		} catch (Throwable t) {
			// A throwing load, including NameNotFoundException, ends here and is not counted. The
			// caller gets any previously cached value still held in result, or else defaultValue.
			MobLog.getInstance().d(t);
		}

		return result == null ? cv.defaultValue : (T) result;
	}

	@Override
	public PackageInfo getPackageInfo(final String packageName, final int flags) throws NameNotFoundException {
		if (null == packageManager) {
			packageManager = context.getPackageManager();
		}
		/* 本应用的包信息走缓存 */
		if (packageName.equals(this.packageName)) {
			// No flags, or any one of the three single flags, is widened to their union so those
			// requests share one cache entry. For example, GET_META_DATA becomes the combined
			// value and reads the entry the constructor filled. Other combinations keep their own
			// key.
			final int newFlags = ((flags == 0)
					|| (flags == PackageManager.GET_ACTIVITIES)
					|| (flags == PackageManager.GET_META_DATA)
					|| (flags == PackageManager.GET_SIGNATURES)) ? PackageManager.GET_ACTIVITIES
					| PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA : flags;

			// Because fetch swallows exceptions and the default is null, an own-package lookup
			// returns null instead of throwing NameNotFoundException. A null load is not retried
			// for the same key.
			return fetch("gpisys-".concat(packageName).concat("-").concat(newFlags + ""),
					new CachedValue<PackageInfo>(null) {
						@Override
						protected PackageInfo load() throws NameNotFoundException {
							return packageManager.getPackageInfo(packageName, newFlags);
						}
					});
		} else {
			// Other packages skip the cache and may throw NameNotFoundException to the caller.
			return packageManager.getPackageInfo(packageName, flags);
		}
	}

	/**
	 * Any reflection failure is logged and turned into null.
	 */
	public <T> T invokeMethod(Object object, String methodName, Object... args) {
		try {
			return ReflectHelper.invokeInstanceMethod(object, methodName, args);
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
			return null;
		}
	}

	/**
	 * Takes the parameter types explicitly; getDeviceIdForSlot uses this to declare its slot as
	 * int.class.
	 */
	public <T> T invokeMethod(Object object, String methodName, Object[] args, Class<?>[] parameterTypes) {
		try {
			return ReflectHelper.invokeInstanceMethod(object, methodName, args, parameterTypes);
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
			return null;
		}
	}

	@Override
	public String getDeviceId() {
		try {
			// The value is queried only below Android Q and only with the permission granted.
			// Otherwise the method returns null.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				if (PermissionChecker.getInstance(context).getHelper()
						.checkPermission(LookupStrings.decode("035'cecj1g6cgdbcd,g.dk<dhWcgXkVcdefefcddbcjdkfcfbdiehccffgbejdefbccdgdhdidhfb"))) {
					if (null == telephonyManager) {
						telephonyManager = getSystemService(Context.TELEPHONY_SERVICE);
					}
					return invokeMethod(telephonyManager, LookupStrings.decode("011!ee>hcKehQhiZcdcfHh,df:g"));
				}
			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return null;
	}

	@Override
	public String getDeviceIdForSlot(int slotId) {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				if (PermissionChecker.getInstance(context).getHelper()
						.checkPermission(LookupStrings.decode("035;cecj+gGcgdbcd g1dkJdhKcgMk-cdefefcddbcjdkfcfbdiehccffgbejdefbccdgdhdidhfb"))) {
					if (null == telephonyManager) {
						telephonyManager = getSystemService(Context.TELEPHONY_SERVICE);
					}
					// The slot index is boxed in the args array while the types array declares
					// int.
					return invokeMethod(telephonyManager, LookupStrings.decode("011%ee2hcKehUhiUcdcfFhVdfGg"), new Object[] { slotId },
							new Class[] { int.class });
				}
			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return null;
	}

	@Override
	public String getSystemProperty(String key) {
		try {
			Class<?> classType = ReflectHelper.importClass(LookupStrings.decode("027McecjQgMcgdbcdMgTdkdbefdkdgchef%chkJffcgdbRdh+cg>c%cdSh6ef"));
			// Returns the empty string when the reflected call yields null or fails, unlike the
			// two-argument overload.
			Object value = ReflectHelper.invokeStaticMethod(classType, LookupStrings.decode("003PeeNhc"), key);
			if (value != null) {
				return String.valueOf(value);
			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return "";
	}

	@Override
	public String getSystemProperty(String key, String defValue) {
		try {
			Class<?> classType = ReflectHelper.importClass(LookupStrings.decode("027Bcecj0gQcgdbcdHg[dkdbefdkdgchefMchk:ffcgdb]dh+cg%cUcd_hVef"));
			Object value = ReflectHelper.invokeStaticMethod(classType, LookupStrings.decode("003Lee!hc"), key, defValue);
			if (value != null) {
				return String.valueOf(value);
			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		// The result is null here, not defValue, when the reflected call fails or yields null.
		return null;
	}

	@Override
	public Enumeration<InetAddress> getInetAddresses(NetworkInterface ni) {
		try {
			return ReflectHelper.invokeInstanceMethod(ni, "getInetAddresses");
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
			return null;
		}
	}

	@Override
	public List<ResolveInfo> queryServices(Intent intent, int flags) {
		try {
			// Fetches the PackageManager on every call instead of using the lazily cached field.
			PackageManager pm = context.getPackageManager();
			return ReflectHelper.invokeInstanceMethod(pm, "queryIntentServices",
					new Object[] { intent, flags }, new Class[] { Intent.class, int.class });
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
			return null;
		}
	}

	@Override
	public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
		try {
			// Either of two permissions suffices; the second is checked only on Android Q and
			// later.
			if (PermissionChecker.getInstance(context).getHelper()
					.checkPermission(LookupStrings.decode("039-cecj)g[cgdbcd2g.dk8dh)cgAkAcdefefcddbcjdkdifefefbdgdgccgcdfdefbccdjejfedidhdfejde"))
					|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && PermissionChecker.getInstance(context).getHelper()
							.checkPermission(LookupStrings.decode("0455cecjGgTcgdbcdIgNdk6dh=cgFk>cdefefcddbcjdkdifefefbdgdgcceidifegigjfcejdddeehccdjejfedidhdfejde")))) {
				LocationManager lms = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				if (null != lms) {
					Class[] types = new Class[] { String.class, long.class, float.class, LocationListener.class, Looper.class };
					// The looper from MainLooperProvider is passed as the last argument, matching
					// the Looper entry in the types array.
					ReflectHelper.invokeInstanceMethod(lms, LookupStrings.decode("022;cg_hj!cbPhYef8c$djdbcfce>c2cddbcjddUdg_ceLch_ef"),
							new Object[] { provider, minTime, minDistance, listener, MainLooperProvider.getInstance().getLooper() }, types);
				}
			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
	}

	@Override
	public ApplicationInfo getApplicationInfo(final String packageName, final int flags) throws NameNotFoundException {
		if (null == packageManager) {
			packageManager = context.getPackageManager();
		}
		// Not cached and not wrapped in a try, so NameNotFoundException reaches the caller.
		return packageManager.getApplicationInfo(packageName, flags);
	}

	@Override
	public ResolveInfo resolveActivity(Intent intent, int flags) {
		try {
			PackageManager pm = context.getPackageManager();
			return ReflectHelper.invokeInstanceMethod(pm, "resolveActivity",
					new Object[] { intent, flags }, new Class[] { Intent.class, int.class });
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
			return null;
		}
	}

	@Override
	public Location getLastKnownLocation(String provider) {
		try {
			if (PermissionChecker.getInstance(context).getHelper()
					.checkPermission(LookupStrings.decode("039;cecj^gQcgdbcdWg>dkFdh%cg9kOcdefefcddbcjdkdifefefbdgdgccgcdfdefbccdjejfedidhdfejde"))
					|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && PermissionChecker.getInstance(context).getHelper()
							.checkPermission(LookupStrings.decode("045XcecjUgNcgdbcd9gAdkOdh7cgTk8cdefefcddbcjdkdifefefbdgdgcceidifegigjfcejdddeehccdjejfedidhdfejde")))) {
				// Null is returned when neither permission check passes or the location service is
				// absent.
				LocationManager lms = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				if (null != lms) {
					return ReflectHelper.invokeInstanceMethod(lms, LookupStrings.decode("0202eeUhcEdjceef3c@gicjdbeccjdjdbcfce cVcddbcj"), provider);
				}
			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return null;
	}

	@Override
	public String getSimSerialNumber() {
		try {
			// This has the same below-Q and permission gate as getDeviceId, with null as the
			// fallback.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				if (PermissionChecker.getInstance(context).getHelper()
						.checkPermission(LookupStrings.decode("035.cecj?gNcgdbcd@gDdkNdh cg9k@cdefefcddbcjdkfcfbdiehccffgbejdefbccdgdhdidhfb"))) {
					if (null == telephonyManager) {
						telephonyManager = getSystemService(Context.TELEPHONY_SERVICE);
					}
					return invokeMethod(telephonyManager, LookupStrings.decode("0151ee-hc!dgcbebefcfcgcdeb:hLcgdf^g"));
				}

			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return null;
	}

	public Object getSystemService(String service) {
		try {
			// Shared by the telephony and location methods; a failure is logged and yields null.
			return context.getSystemService(service);
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
			return null;
		}
	}

	@Override
	public Enumeration<NetworkInterface> getNetworkInterfaces() {
		try {
			return NetworkInterface.getNetworkInterfaces();
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
			return null;
		}
	}

	@Override
	public int getPhoneType() {
		try {
			if (null == telephonyManager) {
				telephonyManager = getSystemService(Context.TELEPHONY_SERVICE);
			}
			// No permission or SDK check precedes this call. A failed call, or a null result that
			// cannot unbox to int, ends in -1.
			return ReflectHelper.invokeInstanceMethod(telephonyManager, LookupStrings.decode("014_ee0hc0deHhc2ecdbcgcidhch3dh"));
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return -1;
	}

	@Override
	public int getNetworkType() {
		try {
			// Queried only from Android N on, unlike the below-Q condition of the device ID
			// methods.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if (PermissionChecker.getInstance(context).getHelper()
						.checkPermission(LookupStrings.decode("035CcecjNg;cgdbcd<g7dk$dh2cg(kWcdefefcddbcjdkfcfbdiehccffgbejdefbccdgdhdidhfb"))) {
					if (null == telephonyManager) {
						telephonyManager = getSystemService(Context.TELEPHONY_SERVICE);
					}
					return ReflectHelper.invokeInstanceMethod(telephonyManager, LookupStrings.decode("0186ee.hc0ehce(c5cede3hc:ecdbcgcidhchQdh"));
				}

			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return -1;
	}

	@Override
	public ApplicationInfo getAppInfo() {
		// Reads straight from the Context with no caching or exception handling.
		return context.getApplicationInfo();
	}

}
