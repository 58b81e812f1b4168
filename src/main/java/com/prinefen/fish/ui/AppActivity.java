/*
 * Hosts the Cocos game screen and acts as the native side of a bridge that script calls by text
 * tag. Script calls the handler set up in onCreate with a tag and a JSON argument, and gets back a
 * JSON CallNativeArg whose code and arg0 carry the immediate answer. Work that ends later, such as
 * SMS code results, clipboard reads, download progress, payments and permission outcomes, is
 * pushed back through JsAndroidBridge setter calls instead of the return value. The handler, the
 * SMS event callback and the permission result callback share phoneNumber, the notification
 * objects and the once-only request and toast flags. Only the instance at the root of its task
 * registers anything; a duplicate launch closes itself before any setup.
 */
package com.prinefen.fish.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alipay.sdk.app.PayTask;
import com.cocos.lib.CocosActivity;
import com.game.survive.MyApplication;
import com.google.gson.reflect.TypeToken;
import com.prinefen.fish.R;
import com.mob.mobverify.Helper;
import com.umeng.analytics.MobclickAgent;

import apk.ApkUtils;
import callback.ProgressCallback;
import device.DeviceInfo;
import device.SdkInitializer;
import download.Downloader;
import func.Consumer;
import func.Function;
import jsonutil.JsonUtils;
import log.AppLogger;
import app.sdk.MobSdkHelper;
import app.sdk.UmengAnalytics;
import app.sdk.WeChatApi;
import app.util.AppUtils;
import app.util.DeviceIdUtil;
import app.util.PathUtils;

import simple.bean.CallNativeArg;
import simple.bean.CommonBeanT;
import simple.bean.MobBean;
import simple.util.bridge.JsAndroidBridge;

import java.util.List;
import java.util.Map;

public class AppActivity extends CocosActivity {
    private static int REQUEST_CODE_PERMISSIONS_ALL = 0x0001;
    private static int REQUEST_CODE_PERMISSIONS_PHONE = 0x0002;
    private static int REQUEST_CODE_PERMISSIONS_STORAGE = 0x0003;
    /**
     * 判断更新安装包的权限，UNKNOWN_APP == 安装未知应用的权限
     */
    private static int REQUEST_CODE_INSTALL_UNKNOWN_APP = 0x0001;
    /**
     * Number last sent through GET_CODE; the SMS callback echoes it in every SetGetCode report, so
     * overlapping requests all report the latest number.
     */
    String phoneNumber = "";
    /**
     * Set by FORCE_UPDATE and then read by its progress and completion callbacks, so both stay
     * null until the first update starts.
     */
    NotificationManager notificationManager = null;
    NotificationCompat.Builder notificationBuilder = null;
    /**
     * Static 0/1 flags, so each denial toast appears at most once per process even if the activity
     * is recreated; the phone flag is shared by the all-permissions and phone-only results.
     */
    static int storageDeniedToastShown;
    static int phoneDeniedToastShown;
    /**
     * Once-only guard for requestStoragePermissions; it also blocks requestPhoneStatePermission,
     * because the combined request already includes READ_PHONE_STATE.
     */
    boolean storagePermissionRequested = false;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pushes the raw rotation value to script on every configuration change, unlike
        // GET_ORIENTATION, which maps it to "0", "1" or "2".
        int angle = AppUtils.getOrientation(this);
        Log.i("AppActivity", "角度="+angle);
        JsAndroidBridge.SetOrientation(angle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance launched into an existing task exits before registering the SMS
        // handler or replacing the bridge handler, so the running instance keeps its hooks;
        // onDestroy checks the same condition.
        if (!isTaskRoot()) {
            // 不是任务栈的根活动时提示并关闭
            Toast.makeText(this, R.string.app_exit_by_duplicate_start, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Results arrive here asynchronously after GET_CODE triggers
        // MobSdkHelper.sendVerificationCode; they are relayed through SetGetCode as 0 for success,
        // 2 with the parsed status text, or 1 when the error cannot be parsed.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                super.afterEvent(event, result, data);
                if (event == 2) {
                    if (result == -1) {
                        // 处理成功的结果
                        JsAndroidBridge.SetGetCode(0, phoneNumber, null);
                    } else {
                        // On failure the data object is treated as a Throwable whose message is
                        // JSON; a non-JSON message, or a null result from Gson that makes
                        // st.status throw, lands in the catch and reports 1.
                        Throwable throwable = (Throwable) data;
                        try {
                            MobBean st = JsonUtils.getGson().fromJson(throwable.getMessage(), MobBean.class);
                            JsAndroidBridge.SetGetCode(2, phoneNumber, st.status + "");
                        } catch (Throwable t) {
                            t.printStackTrace();
                            JsAndroidBridge.SetGetCode(1, phoneNumber, null);
                        }
                    }
                } else if (event == 1) {
                    List<Map<String, Object>> countryList = (List<Map<String, Object>>) data;
                }
            }

            @Override
            public void beforeEvent(int i, Object o) {
                super.beforeEvent(i, o);
            }

            @Override
            public void onRegister() {
                super.onRegister();
            }

            @Override
            public void onUnregister() {
                super.onUnregister();
            }
        });

        // Every tag builds its reply in sdkBack, which is serialised at the end; tags that hand
        // work to another thread set code 0 at once and deliver the real result later through a
        // JsAndroidBridge call. Branches that never set code, such as CHECK_PERMISSION, APP_AGREE
        // and a failed share, return whatever CallNativeArg starts with.
        JsAndroidBridge.SetOnMethod(new JsAndroidBridge.Handler() {
            @Override
            public String handle(String tag, String content) {
                CallNativeArg sdkBack = new CallNativeArg();
                if (TextUtils.equals(tag, "GET_CODE")) {
                    CallNativeArg arg = JsonUtils.getGson().fromJson(content, CallNativeArg.class);
                    // Stored so the asynchronous SMS callback can name the number in its report.
                    phoneNumber = arg.arg0;
                    MobSdkHelper.sendVerificationCode(arg.arg1, phoneNumber);
                    sdkBack.code = 0;
                } else if (TextUtils.equals(tag, "CHECK_APP")) {
                    CallNativeArg arg = JsonUtils.getGson().fromJson(content, CallNativeArg.class);
                    sdkBack.code = 0;
                    // Answers with "1" or "0" as a string, the same convention used by CHECK_WX
                    // and GET_EMULATOR.
                    sdkBack.arg0 = ApkUtils.isAppInstalled(arg.arg0) ? "1" : "0";
                } else if (TextUtils.equals(tag, "SHARE_WX")) {
                    CallNativeArg arg = JsonUtils.getGson().fromJson(content, CallNativeArg.class);
                    // An arg1 of "1" is passed on as true and anything else as false; a failed
                    // share leaves code unset.
                    if (WeChatApi.shareImage(arg.arg0, TextUtils.equals(arg.arg1, "1"))) {
                        sdkBack.code = 0;
                    }
                } else if (TextUtils.equals(tag, "SHARE_WX_URL")) {
                    CallNativeArg arg = JsonUtils.getGson().fromJson(content, CallNativeArg.class);
                    if (WeChatApi.shareWebpage(arg.arg0, TextUtils.equals(arg.arg1, "1"), arg.arg2, arg.arg3)) {
                        sdkBack.code = 0;
                    }
                } else if (TextUtils.equals(tag, "CHECK_WX")) {
                    sdkBack.code = 0;
                    sdkBack.arg0 = WeChatApi.isWxInstalled() ? "1" : "0";
                } else if (TextUtils.equals(tag, "OPEN_WX")) {
                    // OPEN_WX and LOGIN_WX map success to 0 and failure to 1, unlike the share
                    // tags, which leave code unset on failure.
                    sdkBack.code = WeChatApi.openWxApp() ? 0 : 1;
                } else if (TextUtils.equals(tag, "LOGIN_WX")) {
                    CallNativeArg arg = JsonUtils.getGson().fromJson(content, CallNativeArg.class);
                    sdkBack.code = WeChatApi.authLogin(arg.arg0) ? 0 : 1;
                } else if (TextUtils.equals(tag, "LOGIN_WX_STOP")) {
                    WeChatApi.stopQrAuth();
                    sdkBack.code = 0;
                } else if (TextUtils.equals(tag, "LOGIN_MOBILE_PRE")) {
                    sdkBack.code = 0;
                } else if (TextUtils.equals(tag, "LOGIN_MOBILE")) {
                    CallNativeArg arg = JsonUtils.getGson().fromJson(content, CallNativeArg.class);
                    sdkBack.code = 0;
                } else if (TextUtils.equals(tag, "GET_ORIENTATION")) {
                    int angle = AppUtils.getOrientation(AppActivity.this);
                    String arg0 = "0";
                    // ROTATION_90 gives "1", ROTATION_270 gives "2", and any other rotation,
                    // including ROTATION_0 and ROTATION_180, gives "0".
                    if (angle == Surface.ROTATION_90) {
                        arg0 = "1";
                    } else if (angle == Surface.ROTATION_270) {
                        arg0 = "2";
                    }
                    sdkBack.code = 0;
                    sdkBack.arg0 = arg0;
                } else if (TextUtils.equals(tag, "GET_UUID")) {
                    sdkBack.code = 0;
                    String uuid = DeviceIdUtil.getDeviceId(AppActivity.this);
                    sdkBack.arg0 = uuid;
                } else if (TextUtils.equals(tag, "GET_PHONEMODEL")) {
                    sdkBack.code = 0;
                    // Joined as "<brand>:<model>:Android <release>", with colons as separators.
                    String phoneModel = Build.BRAND + ":" + Build.MODEL + ":Android " + Build.VERSION.RELEASE;
                    sdkBack.arg0 = phoneModel;
                } else if (TextUtils.equals(tag, "GET_DEVICE")) {
                    sdkBack.code = 0;
                    String deviceInfo = Build.MANUFACTURER;
                    sdkBack.arg0 = deviceInfo;
                } else if (TextUtils.equals(tag, "GET_DEVICE2")) {
                    sdkBack.code = 0;
                    // Three cases: a non-empty id is returned at once; above API 28 an alternate
                    // id is tried and, if that is also empty, a toast is shown and the empty id is
                    // returned; at API 28 or lower the phone-state permission is requested and
                    // this call still returns the empty id, so script must ask again after the
                    // grant.
                    sdkBack.arg0 = DeviceInfo.getDeviceId(MyApplication.appContext);
                    if (TextUtils.isEmpty(sdkBack.arg0)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            String fallbackId = DeviceInfo.getDeviceIdFallback(MyApplication.appContext);
                            if (!TextUtils.isEmpty(fallbackId)) {
                                sdkBack.arg0 = fallbackId;
                            } else {
                                // Toasts are posted to the UI thread because the bridge handler is
                                // not assumed to run there.
                                AppActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(AppActivity.this, R.string.webview_no_permission_tip, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        } else {
                            // Android P及以下设备
                            AppActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    requestPhoneStatePermission();
                                }
                            });
                        }
                    }
                } else if (TextUtils.equals(tag, "GET_FLAVOR")) {
                    try {
                        // Reads the UMENG_CHANNEL manifest meta-data; any failure, including a
                        // missing metaData bundle, is caught and leaves code unset. GET_CHANNELID
                        // below does the same lookup, so both tags return the same value.
                        @SuppressLint("WrongConstant") ApplicationInfo appInfo = AppActivity.this.getPackageManager().getApplicationInfo(AppActivity.this.getPackageName(), PackageManager.GET_META_DATA);
                        String msg = appInfo.metaData.getString("UMENG_CHANNEL");
                        sdkBack.code = 0;
                        sdkBack.arg0 = msg;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(tag, "GET_CHANNELID")) {
                    try {
                        @SuppressLint("WrongConstant") ApplicationInfo appInfo = AppActivity.this.getPackageManager().getApplicationInfo(AppActivity.this.getPackageName(), PackageManager.GET_META_DATA);
                        String msg = appInfo.metaData.getString("UMENG_CHANNEL");
                        sdkBack.code = 0;
                        sdkBack.arg0 = msg;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(tag, "COPY_TEXT")) {
                    CallNativeArg arg = JsonUtils.getGson().fromJson(content, CallNativeArg.class);
                    final String text = arg.arg0;
                    // The clipboard write is posted to the UI thread, so the reply returns code 0
                    // before the copy happens.
                    AppActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                        }
                    });
                    sdkBack.code = 0;
                } else if (TextUtils.equals(tag, "GET_PASTE_TEXT")) {
                    // The pasted text is not in this reply: it is read later on the UI thread and
                    // sent through SetPasteText, as an empty string when the clipboard is empty or
                    // its first item has no text.
                    AppActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = clipboard.getPrimaryClip();
                            CharSequence text = "";
                            if (clipData != null && clipData.getItemCount() > 0) {
                                ClipData.Item item = clipData.getItemAt(0);
                                CharSequence itemText = item.getText();
                                if (itemText != null) {
                                    text = itemText;
                                }
                            }
                            JsAndroidBridge.SetPasteText(text.toString());
                        }
                    });
                    sdkBack.code = 0;
                } else if (TextUtils.equals(tag, "GET_UMDEVICE")) {
                    sdkBack.code = 0;
                    sdkBack.arg0 = "";
                } else if (TextUtils.equals(tag, "GET_EMULATOR")) {
                    sdkBack.code = 0;
                    if (MyApplication.isEmulator) {
                        sdkBack.arg0 = "1";
                    } else {
                        sdkBack.arg0 = "0";
                    }
                } else if (TextUtils.equals(tag, "FORCE_UPDATE")) {
                    CallNativeArg arg = JsonUtils.getGson().fromJson(content, CallNativeArg.class);
                    // On API 26 and later a notification needs a channel, so "update" is created
                    // first. The cancel before notify clears any notification left under the same
                    // id by an earlier update.
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel("update", "update_name", NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(channel);
                    }
                    notificationBuilder = new NotificationCompat.Builder(AppActivity.this, "update")
                            .setContentTitle(AppUtils.getString(R.string.down_load))
                            .setContentText("0%")
                            .setProgress(100, 0, false)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setOngoing(true)
                            .setAutoCancel(true);
                    Notification notification = notificationBuilder.build();
                    notificationManager.cancel(R.id.notifyId);
                    notificationManager.notify(R.id.notifyId, notification);
                    // The APK is written to appNew.apk in the download directory. Progress
                    // refreshes both the notification and script, and the completion string is
                    // parsed into a CommonBeanT whose data holds the downloaded file path.
                    Downloader.create(arg.arg0)
                            .download(PathUtils.getDownloadDir() + "appNew.apk", new ProgressCallback() {
                                @Override
                                public void onProgress(long finished, long total) {
                                    // The multiply happens in long before the divide, so large
                                    // byte counts do not overflow; for example finished 512 and
                                    // total 2048 give 51200 / 2048 = 25, shown as "25%".
                                    int progress = (int) ((finished * 100) / total);
                                    notificationBuilder.setProgress(100, progress, false);
                                    notificationBuilder.setContentText(progress + "%");
                                    notificationManager.notify(R.id.notifyId, notificationBuilder.build());
                                    JsAndroidBridge.SetDownloadProgress(finished, total);
                                }

                                @Override
                                public void onFinished(boolean success, String file) {
                                }
                            })
                            .setHeaders(null)
                            .map(new Function<String, CommonBeanT<String>>() {
                                @Override
                                public CommonBeanT<String> apply(String s) {
                                    return JsonUtils.getGson().fromJson(s, new TypeToken<CommonBeanT<String>>() {
                                    }.getType());
                                }
                            })
                            .subscribe(new Consumer<CommonBeanT<String>>() {
                                @Override
                                public void accept(CommonBeanT<String> st) {
                                    // The progress notification is removed whether the download
                                    // succeeded or not.
                                    notificationManager.cancel(R.id.notifyId);
                                    // Installs only when the parsed code is 0 and ApkUtils accepts
                                    // the file; any other outcome is reported to script through
                                    // SetUpgradeResult.
                                    if (st.code == 0 && ApkUtils.isValidApk(st.data)) {
                                        Log.i("AppActivity", "下载更新包成功 apk=" + st.data);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            // Checks without opening settings: if this app may not
                                            // install packages, the path goes to script through
                                            // SetInstallPermission, and script can later send
                                            // INSTALL_APK to prompt the user.
                                            boolean flag = checkInstallPermission(false);
                                            if (!flag) {
                                                JsAndroidBridge.SetInstallPermission(st.data);
                                                return;
                                            }
                                        }
                                        ApkUtils.installApk(st.data);
                                    } else {
                                        Log.i("AppActivity", "下载更新包失败");
                                        JsAndroidBridge.SetUpgradeResult();
                                    }
                                }
                            })
                            .start();
                    sdkBack.code = 0;
                } else if (TextUtils.equals(tag, "INSTALL_APK")) {
                    CallNativeArg arg = JsonUtils.getGson().fromJson(content, CallNativeArg.class);
                    // With the prompt on, a missing permission opens system settings and skips
                    // installing for now; onActivityResult does not resume the install, so script
                    // has to send INSTALL_APK again after the user returns.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean flag = checkInstallPermission(true);
                        if (flag) {
                            ApkUtils.installApk(arg.arg0);
                        }
                    } else {
                        ApkUtils.installApk(arg.arg0);
                    }
                    sdkBack.code = 0;
                } else if (TextUtils.equals(tag, "PAY")) {
                    CallNativeArg arg = JsonUtils.getGson().fromJson(content, CallNativeArg.class);
                    // arg0 holds the payment type as a numeric string and arg1 holds the order
                    // data; types 103, 104 and 105 are accepted but do nothing and leave code
                    // unset.
                    if (TextUtils.equals(arg.arg0, String.valueOf(102))) {
                        //wx
                        if (WeChatApi.pay(arg.arg1)) {
                            sdkBack.code = 0;
                        }
                    } else if (TextUtils.equals(arg.arg0, String.valueOf(101))) {
                        //zfb
                        final String orderInfo = arg.arg1;
                        // payV2 blocks until the payment screen finishes, so it runs on its own
                        // thread. The reply returns code 0 at once, and the outcome goes to
                        // SetPayResult: resultStatus "9000" maps to 0, "6001" to 2, and anything
                        // else, including a missing status, to 1.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(AppActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, false);
                                Log.i("msp", result.toString());
                                PayResult payResult = new PayResult(result);
                                String resultStatus = payResult.getResultStatus();
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    JsAndroidBridge.SetPayResult(0);
                                } else if (TextUtils.equals(resultStatus, "6001")) {
                                    JsAndroidBridge.SetPayResult(2);
                                } else {
                                    JsAndroidBridge.SetPayResult(1);
                                }
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        sdkBack.code = 0;
                    } else if (TextUtils.equals(arg.arg0, String.valueOf(103))
                            || TextUtils.equals(arg.arg0, String.valueOf(105))) {
                    } else if (TextUtils.equals(arg.arg0, String.valueOf(104))) {
                    }
                } else if (TextUtils.equals(tag, "GOH5")) {
                    CallNativeArg arg = JsonUtils.getGson().fromJson(content, CallNativeArg.class);
                    final String url = arg.arg0;
                    AppActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            WebViewActivity.start(AppActivity.this, url);
                        }
                    });
                    sdkBack.code = 0;
                } else if (TextUtils.equals(tag, "LOG")) {
                    CallNativeArg arg = JsonUtils.getGson().fromJson(content, CallNativeArg.class);
                    // The trailing newline keeps each script log entry on its own line of the file
                    // log.
                    String msg = arg.arg0 + "\n";
                    AppLogger.fileLog.write(msg, false);
                    sdkBack.code = 0;
                } else if (TextUtils.equals(tag, "CHECK_PERMISSION")) {
                    // The reply returns before any permission dialog; the outcome reaches script
                    // through SetAgreePermission.
                    AppActivity.this.requestStoragePermissions();
                } else if (TextUtils.equals(tag, "APP_AGREE")) {
                    // Runs on the application handler after the user accepts the agreement. The
                    // agreement is recorded and the privacy grant submitted before the analytics
                    // and other SDKs start, and the analytics preInit comes before its init.
                    MyApplication.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            DeviceInfo.markAgreed(MyApplication.appContext);
                            MobSdkHelper.submitPrivacyGrant();
                            UmengAnalytics.preInit(AppActivity.this.getBaseContext());
                            UmengAnalytics.init(AppActivity.this.getBaseContext());
                            SdkInitializer.initSdks(MyApplication.appContext);
                        }
                    });
                } else if (TextUtils.equals(tag, "NEED_4G")) {
                    Helper.uTest1JNI(MyApplication.application);
                }
                return JsonUtils.getGson().toJson(sdkBack);
            }
        });
        // Applied only to the root instance, after the bridge handler is in place.
        AppUtils.setFullscreen(this, true);
    }

    /**
     * 判断是否有安装未知应用的权限
     *
     * @return true 可以 ， false 没有权限
     */
    boolean checkInstallPermission(boolean isRequest) {

        // Below API 26 there is no per-app install grant, so true is returned. From API 26 the
        // answer comes from canRequestPackageInstalls; with isRequest set, a denial also opens
        // this package's unknown-sources settings page, and the call still returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                if (isRequest) {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intent, REQUEST_CODE_INSTALL_UNKNOWN_APP);
                }
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() on the newest launch intent; without it, later reads would see the
        // intent that first created the activity.
        setIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the check in onCreate: a duplicate instance never registered an SMS handler, and
        // unregisterAllEventHandler would also remove the running root instance's handler.
        if (!isTaskRoot()) {
            //如果app实例不是被启动的根活动,不进行后面操作
            return;
        }
        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent times sessions from the paired onResume and onPause calls.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs once per instance and asks for both storage permissions and READ_PHONE_STATE together.
     * The request goes out only if write-storage or phone-state is missing; when both are already
     * granted, SetAgreePermission fires immediately instead of waiting for
     * onRequestPermissionsResult. Below API 23 nothing is requested or reported.
     */
    void requestStoragePermissions() {
        if (storagePermissionRequested) {
            return;
        }
        storagePermissionRequested = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The order matters: onRequestPermissionsResult treats indexes 0 and 1 as storage and
            // index 2 as phone state.
            String[]
                    permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
            int storageWRPermitCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int phonePermitCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE);
            if (storageWRPermitCheck != PackageManager.PERMISSION_GRANTED || phonePermitCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS_ALL);
            } else {
                //通知js权限 同意授权 回调
                JsAndroidBridge.SetAgreePermission();
            }
        }
    }

    private boolean phonePermissionRequested = false;
    /**
     * Skipped when either request has already been made in this instance, because the combined
     * request also covers READ_PHONE_STATE; a denial is reported only as a toast, with no script
     * callback.
     */
    void requestPhoneStatePermission() {
        if (phonePermissionRequested || storagePermissionRequested) {
            return;
        }
        phonePermissionRequested = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.READ_PHONE_STATE};
            int phonePermitCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE);
            if (phonePermitCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS_PHONE);
            }
        }
    }

    /**
     * Copies resultStatus, result and memo out of the raw payment result map by exact key and
     * ignores other keys. A null map leaves all three fields null, which the caller treats as a
     * failed payment.
     */
    class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For the combined request, a denial at index 0 or 1 sets showNeed to 1 and stops the
        // loop, so storage wins over phone state. For example, granted, granted, denied gives
        // showNeed 2 and the phone toast. Script is called back whatever the outcome.
        if (requestCode == REQUEST_CODE_PERMISSIONS_ALL) {
            int showNeed = 0; // 2 弹手机，1存储，0全通过
            for (int i = 0; i < permissions.length; i++) {
                Log.i("AppActivity", "申请的权限为：" + permissions[i] + ",申请结果："
                        + grantResults[i]);
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (i <= 1) {
                        showNeed = 1;
                        break;
                    }
                    if (i == 2)
                        showNeed = 2;
                }
            }
            if (showNeed == 1) {
                if (storageDeniedToastShown == 0) {
                    storageDeniedToastShown = 1;
                    Toast.makeText(this, R.string.need_storage_permission_tip,
                            Toast.LENGTH_LONG).show();
                }
            }

            if (showNeed == 2) {
                if (phoneDeniedToastShown == 0) {
                    phoneDeniedToastShown = 1;
                    Toast.makeText(this, R.string.need_readphonestate_permission_tip,
                            Toast.LENGTH_LONG).show();
                }
            }

            // 不管授权结果如何都回调js
            JsAndroidBridge.SetAgreePermission();
        } else if (requestCode == REQUEST_CODE_PERMISSIONS_PHONE) {
            // Any denied entry for the phone-only code shows the phone toast at most once per
            // process; no script callback follows.
            int showNeed = 0;
            for (int i = 0; i < permissions.length; i++) {
                Log.i("AppActivity", "申请的权限为：" + permissions[i] + ",申请结果："
                        + grantResults[i]);
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    showNeed = 1;
                }
            }
            if (showNeed == 1) {
                if (phoneDeniedToastShown == 0) {
                    phoneDeniedToastShown = 1;
                    Toast.makeText(this, R.string.need_readphonestate_permission_tip,
                            Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == REQUEST_CODE_PERMISSIONS_STORAGE) {
            // Any denied entry for the storage-only code shows the storage toast at most once per
            // process, sharing its flag with the combined request.
            int showNeed = 0;
            for (int i = 0; i < permissions.length; i++) {
                Log.i("AppActivity", "申请的权限为：" + permissions[i] + ",申请结果："
                        + grantResults[i]);
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    showNeed = 1;
                }
            }
            if (showNeed == 1) {
                if (storageDeniedToastShown == 0) {
                    storageDeniedToastShown = 1;
                    Toast.makeText(this, R.string.need_storage_permission_tip,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
