package simple.util.bridge;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import jsonutil.JsonUtils;

/**
 * The script's way into native code and back: the game calls {@link #CallNative} and gets the
 * handler's JSON reply; results that come later are sent to the script as
 * {@code JsAndroidBridge.<Name>(<args>)}.
 */
public class JsAndroidBridge {
    public interface Handler {
        String handle(String tag, String content);
    }

    private static Handler handler;

    public static void SetOnMethod(Handler handler) {
        JsAndroidBridge.handler = handler;
    }

    /**
     * The script's entry: the engine calls it by reflection.
     */
    public static String CallNative(String tag, String content) {
        return handler.handle(tag, content);
    }

    public static void SetOrientation(int angle) {
        send("SetOrientation", angle);
    }

    public static void SetGetCode(int code, String phone, String status) {
        send("SetGetCode", code, phone, status);
    }

    public static void SetPasteText(String text) {
        send("SetPasteText", text);
    }

    public static void SetDownloadProgress(long finished, long total) {
        send("SetDownloadProgress", finished, total);
    }

    public static void SetInstallPermission(String apkPath) {
        send("SetInstallPermission", apkPath);
    }

    public static void SetUpgradeResult() {
        send("SetUpgradeResult");
    }

    public static void SetPayResult(int code) {
        send("SetPayResult", code);
    }

    public static void SetAgreePermission() {
        send("SetAgreePermission");
    }

    public static void SetAuthResult(int code) {
        send("SetAuthResult", code);
    }

    public static void SetAuthResult(int code, String value) {
        send("SetAuthResult", code, value);
    }

    public static void SetShareResult(int code) {
        send("SetShareResult", code);
    }

    /**
     * Each argument is written as a JSON literal, so strings come out quoted and escaped, and null
     * as null.
     */
    private static void send(String method, Object... args) {
        StringBuilder script = new StringBuilder("JsAndroidBridge.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            script.append(JsonUtils.getGson().toJson(args[i]));
        }
        final String js = script.append(')').toString();
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
