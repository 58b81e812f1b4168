/*
 * Appends text to log.txt in the storage dir through the single fileLog instance. Each write opens
 * the file in append mode and closes it again.
 */
package log;

import java.io.FileWriter;
import java.io.IOException;

import app.util.PathUtils;

/**
 * Appends lines to a log file under the app's storage dir.
 */
public class AppLogger {
    public static final AppLogger fileLog = new AppLogger("log.txt");

    private final String fileName;

    private AppLogger(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Synchronized on the instance, so concurrent writes through fileLog do not interleave. An I/O
     * error is printed and the text is dropped.
     */
    public synchronized void write(String text, boolean newLine) {
        // The storage dir is resolved on every write, so MyApplication.appContext must already be
        // set.
        try (FileWriter writer = new FileWriter(PathUtils.getStorageDir() + fileName, true)) {
            writer.write(text);
            if (newLine) {
                writer.write("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
