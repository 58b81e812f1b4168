package apk;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.game.survive.MyApplication;

public class ApkUtils {
    public static boolean isAppInstalled(String packageName) {
        try {
            MyApplication.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return whether the file parses as a package archive
     */
    public static boolean isValidApk(String path) {
        return MyApplication.appContext.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /**
     * Hands the apk to the system installer. Since Android N an app may not pass a file:// Uri
     * on, so the file goes out as a content:// Uri of {@link ApkProvider}, readable by the
     * installer alone.
     */
    public static void installApk(String path) {
        Uri uri = ApkProvider.getUri(MyApplication.appContext, path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        MyApplication.appContext.startActivity(intent);
    }
}
