/*
 * Tests the update tags on AppActivity against a local HTTP server that start() opens on a free
 * loopback port before each test. The server sends the aapt resources archive for /app.apk, a 404
 * for /gone.apk and a short text body for any other path. forceUpdate sends FORCE_UPDATE, checks
 * the download notification, then idles the main looper every 20 ms until the game gets a script
 * other than a progress report or an activity is started, and at that point the notification must
 * be gone. The tests cover waiting for the install permission, installing when allowed, failed
 * downloads, INSTALL_APK and GOH5.
 */
package com.prinefen.fish.ui;

import static com.prinefen.fish.ui.GameTestSupport.idleMain;
import static com.prinefen.fish.ui.GameTestSupport.reply;
import static com.prinefen.fish.ui.GameTestSupport.scripts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prinefen.fish.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.util.PathUtils;

@RunWith(RobolectricTestRunner.class)
public class UpdateTagsTest {
    /**
     * The MIME type that the install intent must carry.
     */
    private static final String APK_MIME = "application/vnd.android.package-archive";
    /** An archive with a manifest: the resources apk that aapt made. */
    private final byte[] apk = read(new File("target/generated-resources/aapt/resources.apk"));
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private HttpServer server;

    @Before
    public void start() throws Exception {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Port 0 lets the system pick a free port; url() reads it back from the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /app.apk gets the archive; every other path gets text, which the download has
            // to reject.
            byte[] body = exchange.getRequestURI().getPath().equals("/app.apk") ? apk : "not an apk".getBytes();
            // /gone.apk answers 404 with the text body; all other paths answer 200.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/gone.apk") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // Stops the server with no grace period before the activity is torn down.
        server.stop(0);
        controller.pause().stop().destroy();
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            // A checked exception cannot escape a field initializer, so a missing archive fails
            // the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Sends FORCE_UPDATE and waits until the game hears how it ended. */
    private String forceUpdate(String url) throws InterruptedException {
        assertEquals(0, reply("FORCE_UPDATE", "{\"arg0\":\"" + url + "\"}").code);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(R.id.notifyId);
        assertEquals(activity.getString(R.string.down_load), shadowOf(shown).getContentTitle());
        // 500 rounds of 20 ms give about ten seconds before giving up.
        for (int i = 0; i < 500; i++) {
            idleMain();
            List<String> scripts = scripts();
            String last = scripts.isEmpty() ? "" : scripts.get(scripts.size() - 1);
            // Progress scripts are skipped; any other last script is the outcome.
            boolean told = !last.isEmpty() && !last.startsWith("JsAndroidBridge.SetDownloadProgress");
            // When installs are allowed the outcome is a started activity instead of a script.
            if (told || shadowOf(activity.getApplication()).peekNextStartedActivity() != null) {
                assertNull(shadowOf(manager).getNotification(R.id.notifyId));
                return last;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no result");
    }

    @Test
    public void aDownloadedApkWaitsForTheInstallPermission() throws Exception {
        String path = PathUtils.getDownloadDir() + "appNew.apk";
        // Without the install permission the game is sent the saved path through
        // SetInstallPermission.
        assertEquals("JsAndroidBridge.SetInstallPermission(\"" + path + "\")", forceUpdate(url("/app.apk")));
        assertArrayEquals(apk, read(new File(path)));
        List<String> scripts = scripts();
        String done = "JsAndroidBridge.SetDownloadProgress(" + apk.length + "," + apk.length + ")";
        // The progress script just before it reports the full archive length in both arguments.
        assertEquals(done, scripts.get(scripts.size() - 2));
    }

    @Test
    public void aDownloadedApkIsInstalledWhenAllowed() throws Exception {
        // Allowing package installs makes the same download end in an install intent.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        forceUpdate(url("/app.apk"));
        assertInstallIntent(PathUtils.getDownloadDir() + "appNew.apk");
    }

    private void assertInstallIntent(String path) {
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK_MIME, install.getType());
        assertEquals(path, install.getData().getPath());
        // The read grant lets the installer open the file through the intent's URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aFailedDownloadTellsTheGame() throws Exception {
        // A 404, a body that is not an apk, and port 9, where no test server listens; each must
        // end in SetUpgradeResult().
        for (String url : new String[] {url("/gone.apk"), url("/text.apk"), "http://127.0.0.1:9/app.apk"}) {
            assertEquals(url, "JsAndroidBridge.SetUpgradeResult()", forceUpdate(url));
            // Clearing the log between URLs keeps the last outcome from being read as the next
            // one.
            ShadowLog.clear();
        }
    }

    @Test
    public void installApkAsksForThePermissionOrInstalls() {
        String path = activity.getFilesDir() + "/game.apk";
        assertEquals(0, reply("INSTALL_APK", "{\"arg0\":\"" + path + "\"}").code);
        // Without install permission, INSTALL_APK opens the unknown-sources settings for this
        // package and waits for a result.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.game.survive", settings.getDataString());

        // Once installs are allowed, the same tag starts the install intent directly.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        reply("INSTALL_APK", "{\"arg0\":\"" + path + "\"}");
        assertInstallIntent(path);
    }

    @Test
    public void goH5OpensThePageInAWebView() {
        assertEquals(0, reply("GOH5", "{\"arg0\":\"https://example.org/event\"}").code);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page's WebView is the first child of the content view.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/event", shadowOf(webView).getLastLoadedUrl());
    }
}
