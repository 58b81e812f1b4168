/*
 * Drives game bridge tags on a started AppActivity and checks the replies and the scripts sent
 * back to the game. start() makes a fresh activity for each test and stop() tears it down; replies
 * come through GameTestSupport.reply and scripts through the CocosJs log. The tags cover
 * orientation, the stored UUID, build values and channel, the agreement gate on the Android id,
 * the clipboard, the file log and the runtime permission flow. Static state in DeviceIdUtil and
 * the AppActivity toast counters is reset by hand where a test depends on it.
 */
package com.prinefen.fish.ui;

import static com.prinefen.fish.ui.GameTestSupport.call;
import static com.prinefen.fish.ui.GameTestSupport.idleMain;
import static com.prinefen.fish.ui.GameTestSupport.reply;
import static com.prinefen.fish.ui.GameTestSupport.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.view.Surface;

import com.game.survive.MyApplication;
import com.prinefen.fish.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import app.util.DeviceIdUtil;
import app.util.PathUtils;

@RunWith(RobolectricTestRunner.class)
public class DeviceTagsTest {
    /**
     * A field, so a test can replace it and stop() still tears down the one in use.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    /**
     * Clears DeviceIdUtil's cached id from this package through a subclass, so the next GET_UUID
     * cannot use the cached value.
     */
    private static class Ids extends DeviceIdUtil {
        static void forget() {
            deviceId = null;
        }
    }

    @Test
    public void orientationFollowsTheDisplayRotation() {
        int[] rotations = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270};
        // Rotations 0 and 180 map to 0, 90 to 1 and 270 to 2.
        String[] expected = {"0", "1", "0", "2"};
        for (int i = 0; i < rotations.length; i++) {
            shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotations[i]);
            assertEquals(expected[i], reply("GET_ORIENTATION", null).arg0);
        }
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A change to landscape while rotated 90 degrees sends SetOrientation(1) as the latest
        // script.
        controller.configurationChange(landscape);
        assertEquals("JsAndroidBridge.SetOrientation(1)", scripts().get(scripts().size() - 1));
    }

    @Test
    public void uuidStaysTheSameAndIsReadBackFromItsPreferences() {
        Ids.forget();
        String uuid = reply("GET_UUID", null).arg0;
        // 36 characters is the length of a UUID string with hyphens.
        assertEquals(36, uuid.length());
        assertEquals(uuid, reply("GET_UUID", null).arg0);
        Ids.forget();
        // With the cache cleared the id still matches, so it is read back from storage rather than
        // made again.
        assertEquals(uuid, reply("GET_UUID", null).arg0);
    }

    @Test
    public void buildValuesAndChannel() {
        assertEquals(Build.MANUFACTURER, reply("GET_DEVICE", null).arg0);
        // GET_UMDEVICE answers with an empty string here.
        assertEquals("", reply("GET_UMDEVICE", null).arg0);
        assertEquals("official", reply("GET_FLAVOR", null).arg0);
        assertEquals("official", reply("GET_CHANNELID", null).arg0);
        assertEquals(0, reply("LOGIN_MOBILE_PRE", null).code);
        assertEquals(0, reply("LOGIN_MOBILE", "{\"arg0\":\"13800138000\"}").code);
        assertEquals("0", reply("GET_EMULATOR", null).arg0);
        ShadowBuild.setFingerprint("generic/sdk_phone/generic:15/x/1:userdebug/test-keys");
        // The new fingerprint shows up in GET_EMULATOR only after the application's onCreate runs
        // again.
        activity.getApplication().onCreate();
        assertEquals("1", reply("GET_EMULATOR", null).arg0);
        // CHECK_APP gives 1 for the app's own package and 0 for one that is not installed.
        assertEquals("1", reply("CHECK_APP", "{\"arg0\":\"com.game.survive\"}").arg0);
        assertEquals("0", reply("CHECK_APP", "{\"arg0\":\"com.not.installed\"}").arg0);
    }

    @Test
    public void deviceIdIsReadOnlyAfterTheAgreement() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Before APP_AGREE, GET_DEVICE2 gives no id and shows the no-permission toast.
        assertNull(reply("GET_DEVICE2", null).arg0);
        assertEquals(activity.getString(R.string.webview_no_permission_tip), ShadowToast.getTextOfLatestToast());

        call("APP_AGREE", null);
        // APP_AGREE completes on the main looper, so the looper is idled before the id is read.
        idleMain();
        assertEquals("a1b2c3", reply("GET_DEVICE2", null).arg0);
        assertEquals("0", reply("CHECK_WX", null).arg0);

        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // A new activity still returns the id, so the agreement lasts beyond the activity that
        // received it.
        assertEquals("a1b2c3", reply("GET_DEVICE2", null).arg0);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        ShadowToast.reset();
        // With no Android id set, GET_DEVICE2 gives null and shows exactly one toast.
        assertNull(reply("GET_DEVICE2", null).arg0);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void clipboardRoundTrip() {
        call("GET_PASTE_TEXT", null);
        // An empty clipboard is sent as an empty string in SetPasteText.
        assertEquals("JsAndroidBridge.SetPasteText(\"\")", scripts().get(0));
        call("COPY_TEXT", "{\"arg0\":\"invite 42\"}");
        call("GET_PASTE_TEXT", null);
        assertEquals("JsAndroidBridge.SetPasteText(\"invite 42\")", scripts().get(1));
    }

    @Test
    public void logLinesAreAppendedToTheFileLog() throws Exception {
        call("LOG", "{\"arg0\":\"first\"}");
        call("LOG", "{\"arg0\":\"second\"}");
        String log = new String(Files.readAllBytes(new File(PathUtils.getStorageDir(), "log.txt").toPath()));
        // Each LOG line is added with a trailing newline after whatever the file already held.
        assertTrue(log.endsWith("first\nsecond\n"));
    }

    @Test
    public void permissionsAreRequestedOnceAndTheGameIsAlwaysTold() {
        // The counters are static, so they are reset to keep earlier toasts from counting here.
        AppActivity.storageDeniedToastShown = 0;
        AppActivity.phoneDeniedToastShown = 0;
        call("CHECK_PERMISSION", null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(request.requestedPermissions));
        call("CHECK_PERMISSION", null);
        // Neither call sends a script before the user answers the request.
        assertTrue(scripts().isEmpty());

        int denied = PackageManager.PERMISSION_DENIED;
        int granted = PackageManager.PERMISSION_GRANTED;
        // Read storage denied: the storage tip is shown.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {denied, granted, granted});
        assertEquals(activity.getString(R.string.need_storage_permission_tip), ShadowToast.getTextOfLatestToast());
        // Storage is denied again but no new toast appears, and the phone tip is not shown while
        // storage is also denied.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {granted, denied, denied});
        assertEquals(1, ShadowToast.shownToastCount());
        // With storage granted, the phone denial now shows its tip.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {granted, granted, denied});
        assertEquals(activity.getString(R.string.need_readphonestate_permission_tip), ShadowToast.getTextOfLatestToast());
        // Each of the three answers tells the game SetAgreePermission, whatever was denied.
        assertEquals(Collections.nCopies(3, "JsAndroidBridge.SetAgreePermission()"), scripts());

        ShadowToast.reset();
        AppActivity.storageDeniedToastShown = 0;
        AppActivity.phoneDeniedToastShown = 0;
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        // Request codes 2 and 3 cover one permission each and show its tip, but send no script,
        // since the count stays at 3.
        activity.onRequestPermissionsResult(2, phone, new int[] {denied});
        assertEquals(activity.getString(R.string.need_readphonestate_permission_tip), ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(3, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {denied});
        assertEquals(activity.getString(R.string.need_storage_permission_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(3, scripts().size());
    }

    @Test
    public void withEverythingGrantedTheGameIsToldWithoutARequest() {
        // Only write storage and phone state are granted, and that is enough for no request to be
        // made.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        call("CHECK_PERMISSION", null);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Collections.singletonList("JsAndroidBridge.SetAgreePermission()"), scripts());
    }
}
