/*
 * Download callback; Downloader calls both methods on its background thread.
 */
package callback;

public interface ProgressCallback {
    void onProgress(long finished, long total);

    void onFinished(boolean success, String file);
}
