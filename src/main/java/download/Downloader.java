/*
 * A fluent chain drives the download: create, then download(path, callback), optionally
 * setHeaders, then map, subscribe and start. Task is an inner class, so it reads the Downloader's
 * url, path, callback and headers when its thread runs. start needs download and subscribe called
 * first, because callback and consumer are used without null checks.
 */
package download;

import com.game.survive.MyApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import callback.ProgressCallback;
import func.Consumer;
import func.Function;
import jsonutil.JsonUtils;
import simple.bean.CommonBeanT;

/**
 * Downloads one URL to a file on a background thread. The result is the JSON of a
 * {@code CommonBeanT<String>}: code 0 when the whole file was written, else 1, and the file's
 * path as data. It goes through the map function there, and the mapped value reaches the
 * consumer on the main thread.
 */
public class Downloader {
    private final String url;
    private String path;
    private ProgressCallback callback;
    private Map<String, String> headers;

    private Downloader(String url) {
        this.url = url;
    }

    public static Downloader create(String url) {
        return new Downloader(url);
    }

    public Downloader download(String path, ProgressCallback callback) {
        this.path = path;
        this.callback = callback;
        return this;
    }

    /**
     * @param headers request headers, or null for none
     */
    public Downloader setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * Each call makes a new Task on the same Downloader, and all such Tasks share its settings.
     */
    public <R> Task<R> map(Function<String, R> mapper) {
        return new Task<R>(mapper);
    }

    public class Task<R> {
        private final Function<String, R> mapper;
        private Consumer<R> consumer;

        Task(Function<String, R> mapper) {
            this.mapper = mapper;
        }

        public Task<R> subscribe(Consumer<R> consumer) {
            this.consumer = consumer;
            return this;
        }

        /**
         * Each start opens a new thread, so calling it twice downloads twice to the same path.
         */
        public void start() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean success = fetch();
                    // onFinished runs on the background thread before mapping, and it gets the
                    // path even when the download failed.
                    callback.onFinished(success, path);
                    CommonBeanT<String> bean = new CommonBeanT<>();
                    bean.code = success ? 0 : 1;
                    bean.data = path;
                    // The mapper also runs on the background thread; only the consumer is moved to
                    // the main thread.
                    final R result = mapper.apply(JsonUtils.getGson().toJson(bean));
                    MyApplication.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            consumer.accept(result);
                        }
                    });
                }
            }, "Downloader").start();
        }
    }

    /**
     * Progress is reported each time the whole percent changes, and only when the server gives the
     * length.
     */
    private boolean fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A non-200 reply returns before the output stream opens, so an existing file at path
            // is left untouched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The length is -1 when the server sends none, and the total > 0 check then turns
            // progress off.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                long finished = 0;
                long reported = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    finished += read;
                    // reported starts at -1, so the first chunk is always reported. With total
                    // 200000 and full 8192-byte reads, the first chunk gives 819200 / 200000 = 4
                    // and is reported, and the next gives 8. With total 10000000, the percent
                    // stays 0 until the thirteenth chunk (106496 bytes gives 1).
                    if (total > 0 && finished * 100 / total != reported) {
                        reported = finished * 100 / total;
                        callback.onProgress(finished, total);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // disconnect runs on every return path, including the early non-200 return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
