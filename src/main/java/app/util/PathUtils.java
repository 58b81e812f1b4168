package app.util;

import android.os.Environment;

import com.game.survive.MyApplication;

import java.io.File;

/**
 * The app's own folders; each is made if missing, and each path ends in a separator.
 */
public class PathUtils {
    /**
     * The app's external files dir, or its files dir when there is no external storage.
     */
    public static String getStorageDir() {
        File dir = MyApplication.appContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = MyApplication.appContext.getFilesDir();
        }
        return makeDir(dir);
    }

    public static String getDownloadDir() {
        return makeDir(new File(getStorageDir(), Environment.DIRECTORY_DOWNLOADS));
    }

    private static String makeDir(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
