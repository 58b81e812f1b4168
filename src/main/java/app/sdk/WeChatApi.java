/*
 * Wraps the WeChat open SDK for login, sharing and payment, and reports outcomes to the script
 * side through JsAndroidBridge as integer result codes. register must run first: it stores the
 * context, creates the shared wxApi client that the login, share, pay and query methods use, and
 * installs one response handler on both entry activities. Login goes through the installed app
 * when there is one; otherwise it runs a QR code flow whose image is saved to the engine's
 * writable path. Shares and payments build SDK request objects, tag shares with a timestamped
 * transaction id, and hand them to wxApi.sendReq, whose boolean is returned.
 */
package app.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.cocos.lib.CocosHelper;
import com.game.survive.wxapi.WXEntryActivity;
import com.game.survive.wxapi.WXPayEntryActivity;
import com.prinefen.fish.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import func.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import log.AppLogger;

import mainthread.MainThreadScheduler;

import org.json.JSONException;
import org.json.JSONObject;

import schedulers.IoScheduler;

import simple.util.bridge.JsAndroidBridge;

import stream.ImageFileLoader;

import app.util.BitmapUtils;
import app.util.FileCopier;
import app.util.PathUtils;

public class WeChatApi {
    /**
     * Default app id for creating and registering the client; the QR login path reads its own
     * appid from server JSON instead.
     */
    public static String appId = "YOUR_WECHAT_APP_ID";
    /**
     * Set by register; shareWebpage reads it to load the launcher icon as the thumbnail.
     */
    static Context appContext;
    /**
     * Null until register runs, so any method that dereferences it throws NullPointerException
     * before then.
     */
    static IWXAPI wxApi;

    /**
     * Makes a transaction id by appending the current epoch milliseconds, e.g. "img" and 1234 give
     * "img1234"; a null prefix yields the digits alone.
     */
    private static String appendTimestamp(String sendId) {
        if (sendId == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return sendId + System.currentTimeMillis();
        }
    }

    /**
     * Must be called before the other methods that use wxApi or appContext; calling it again
     * re-creates the client and reinstalls the handler.
     */
    public static void register(Context context) {
        appContext = context;

        // IWXAPI 是第三方app和微信通信的openapi接口
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);

        // 将应用的appId注册到微信
        wxApi.registerApp(appId);

        // Single dispatcher for auth, share and pay responses, keyed on the response type.
        IWXAPIEventHandler iwxapiEventHandler = new IWXAPIEventHandler() {
            // Requests coming from WeChat are ignored.
            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp baseResp) {
                // Exceptions from casts or bridge calls are caught and printed so they do not
                // escape into the SDK callback.
                try {
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) { // 登录授权
                        // The instanceof guard skips a response whose type matches but whose class
                        // does not, so nothing is reported for it.
                        if (baseResp instanceof SendAuth.Resp) {
                            switch (baseResp.errCode) {
                                // Auth codes: 0 with the auth code on success, 1 for cancel, 2 for
                                // denied, 3 for unsupported, 4 for anything else.
                                case BaseResp.ErrCode.ERR_OK:
                                    // 正确返回
                                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                                    String code = authResp.code;
                                    JsAndroidBridge.SetAuthResult(0, code);
                                    break;
                                case BaseResp.ErrCode.ERR_USER_CANCEL:
                                    // 用户取消
                                    JsAndroidBridge.SetAuthResult(1);
                                    break;
                                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                                    // 用户拒绝授权
                                    JsAndroidBridge.SetAuthResult(2);
                                    break;
                                case BaseResp.ErrCode.ERR_UNSUPPORT:
                                    // 不支持
                                    JsAndroidBridge.SetAuthResult(3);
                                    break;
                                default:
                                    // 其它错误
                                    JsAndroidBridge.SetAuthResult(4);
                                    break;
                            }
                        }
                    } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { // 分享结果返回
                        if (baseResp instanceof SendMessageToWX.Resp) {
                            // Share codes follow the same 0 to 4 scheme as auth but carry no
                            // payload.
                            switch (baseResp.errCode) {
                                case BaseResp.ErrCode.ERR_OK:
                                    JsAndroidBridge.SetShareResult(0);
                                    break;
                                case BaseResp.ErrCode.ERR_USER_CANCEL:
                                    JsAndroidBridge.SetShareResult(1);
                                    break;
                                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                                    JsAndroidBridge.SetShareResult(2);
                                    break;
                                case BaseResp.ErrCode.ERR_UNSUPPORT:
                                    JsAndroidBridge.SetShareResult(3);
                                    break;
                                default:
                                    JsAndroidBridge.SetShareResult(4);
                                    break;
                            }
                        }
                    } else if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) { //支付
                        if (baseResp instanceof PayResp) {
                            // Pay codes use a different order: 0 for success, 2 for user cancel,
                            // and 1 for every other error code.
                            switch (baseResp.errCode) {
                                case BaseResp.ErrCode.ERR_OK:
                                    JsAndroidBridge.SetPayResult(0);
                                    break;
                                case BaseResp.ErrCode.ERR_USER_CANCEL:
                                    JsAndroidBridge.SetPayResult(2);
                                    break;
                                default:
                                    JsAndroidBridge.SetPayResult(1);
                                    break;
                            }
                        }
                    }
                }catch (Throwable t) {
                    t.printStackTrace();
                }
            }

        };

        // Both entry activities get the same handler instance, so responses reach the same
        // dispatcher whichever activity receives them.
        WXEntryActivity.setEventHandler(iwxapiEventHandler);
        WXPayEntryActivity.setEventHandler(iwxapiEventHandler);
    }
    /**
     * Requires register to have run first.
     */
    public static boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }
    public static boolean openWxApp() {
        return wxApi.openWXApp();
    }

    /**
     * Returns only whether the request was started, not whether login succeeded; the outcome
     * arrives later through SetAuthResult. When WeChat is installed the JSON argument is ignored.
     */
    public static boolean authLogin(String jsonFromServer) {
        if (isWxInstalled()) {
            // 安装了微信应用，唤起微信app授权
            final SendAuth.Req req = new SendAuth.Req();
            // Requests user-info scope with a fixed state value.
            req.scope = "snsapi_userinfo";
            req.state = "sx";
            return wxApi.sendReq(req);

        } else {
            // 未安装微信应用，下发二维码方式授权
            try {
                // The QR path needs appid, noncestr, timestamp and signature from the server; a
                // missing key throws JSONException, and the method then returns false.
                JSONObject json = new JSONObject(jsonFromServer);

                String appId = json.getString("appid");
                String noncestr = json.getString("noncestr");
                String timestamp = json.getString("timestamp");

                String signature = json.getString("signature");
                IDiffDevOAuth diffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
                // Cancels any QR session still running and drops its listeners, so callbacks from
                // an earlier call cannot reach the bridge alongside this one.
                diffDevOAuth.stopAuth();
                diffDevOAuth.removeAllListeners();

                // QR outcome codes: 5 when the QR image is ready, 6 once it is scanned, 7 with the
                // auth code on success, and 8 on failure.
                return diffDevOAuth
                        .auth(appId, "snsapi_userinfo", noncestr, timestamp,
                                signature, new OAuthListener() {
                                    @Override
                                    //设备授权回调函数
                                    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                                        if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
                                            JsAndroidBridge.SetAuthResult(7, authCode);
                                        } else {
                                            JsAndroidBridge.SetAuthResult(8);
                                        }
                                    }

                                    @Override
                                    //设备授权回调函数，获取二维码
                                    public void onAuthGotQrcode(String qrcodeUrl,
                                                                byte[] imageBuf) {
                                        // If the bytes do not decode to a bitmap, no result is
                                        // reported for this QR code.
                                        Bitmap qrBitmap = BitmapUtils.decodeBitmap(imageBuf);
                                        if (qrBitmap != null) {
                                            // The image goes to the engine's writable directory as
                                            // qr.jpg, and any earlier file there is deleted first.
                                            File writableDir = new File(CocosHelper.getWritablePath());
                                            File file = new File(writableDir, "qr.jpg");
                                            if (file.exists() && file.isFile()) {
                                                file.delete();
                                            }
                                            try {
                                                FileOutputStream fos = new FileOutputStream(file);
                                                try {
                                                    // Written as JPEG at quality 70; the stream is
                                                    // closed in finally even if compress or flush
                                                    // throws.
                                                    qrBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                                                    fos.flush();
                                                } finally {
                                                    fos.close();
                                                }
                                                // The file path goes to ImageFileLoader, is observed
                                                // on the IO scheduler, delayed one second, and
                                                // switched to the main thread before the emitted
                                                // string is sent with code 5.
                                                ImageFileLoader.of(file.getAbsolutePath())
                                                        .observeOn(IoScheduler.io())
                                                        .delay(1L, TimeUnit.SECONDS)
                                                        .observeOn(MainThreadScheduler.mainThread())
                                                        .subscribe(new Consumer<String>() {
                                                            @Override
                                                            public void accept(String url) {
                                                                JsAndroidBridge.SetAuthResult(5, url);
                                                            }
                                                        });
                                            } catch (Throwable ex) {
                                                // A failure while writing or while setting up the
                                                // loader is reported as code 8.
                                                ex.printStackTrace();
                                                JsAndroidBridge.SetAuthResult(8);
                                            }
                                        }
                                    }

                                    @Override
                                    //扫码成功后的回调函数
                                    public void onQrcodeScanned() {
                                        JsAndroidBridge.SetAuthResult(6);
                                    }
                                });
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Copies the screenshot to save_screen.jpg in the storage directory and shares that copy; if
     * the source is missing or the copy fails, it logs to logcat and the file log and returns
     * false.
     */
    public static boolean shareImage(String imagePath, boolean friend) {
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            String logStr = "截图文件未找到,path=" + imagePath;
            Log.e("WeChat", logStr);

            AppLogger.fileLog.write(logStr, true);
            return false;
        } else {
            {
                String logStr = "截图文件已经找到,path=" + imagePath;
                Log.d("WeChat", logStr);
                AppLogger.fileLog.write(logStr, true);
            }
            // The directory string is concatenated directly, so getStorageDir must return a path
            // ending in a separator.
            String saveScreenPath = PathUtils.getStorageDir() + "save_screen.jpg";
            File saveScreenFile = new File(saveScreenPath);
            if (!FileCopier.copyFile(imageFile, saveScreenFile)) {
                String logStr = "截图文件拷贝到新路径失败,newPath=" + saveScreenPath;
                Log.e("WeChat", logStr);

                AppLogger.fileLog.write(logStr, true);
                return false;
            } else {
                WXImageObject imgObj = new WXImageObject();
                imgObj.setImagePath(saveScreenPath);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                // Decodes the copied file to build a 150 by 150 thumbnail, then recycles the
                // full-size bitmap.
                Bitmap bmp = BitmapFactory.decodeFile(saveScreenPath);

                Bitmap thumbBmp = BitmapUtils.scaleBitmap(bmp, 150, 150);
                bmp.recycle();
                msg.thumbData = BitmapUtils.toByteArray(thumbBmp, true);
                // Logs the thumbnail's byte length and whether it exceeds 32768 bytes.
                Log.i(
                        "WeChat",
                        "msg.thumbData.length = "+msg.thumbData.length+","+
                        (msg.thumbData.length > 32768)
                );


                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = appendTimestamp("img");
                req.message = msg;
                // Timeline is used only when friend is true and WeChat supports it; otherwise the
                // share goes to a chat session, e.g. friend=true on an older WeChat opens a
                // session.
                if (friend && supportsTimeline()) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                return wxApi.sendReq(req);
            }
        }
    }

    /**
     * Builds a PayReq from server-signed fields; any missing key throws JSONException and the
     * method returns false. The boolean only reports sending, and the payment outcome comes
     * through SetPayResult.
     */
    public static boolean pay(String jsonFromServer) {
        try {
            JSONObject json = new JSONObject(jsonFromServer);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            req.extData = "survive";
            return wxApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shares a link with a title, a description and the launcher icon as the thumbnail; it needs
     * register for appContext as well as wxApi, and chooses the scene the same way as shareImage.
     */
    public static boolean shareWebpage( String url, boolean friend, String title, String desc) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // 缩略图资源
        Bitmap thumb = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher);
        msg.thumbData = BitmapUtils.toByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        if (friend && WeChatApi.supportsTimeline()) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        return wxApi.sendReq(req);
    }

    /**
     * Stops the QR login session; it does not use wxApi, so it works before register.
     */
    public static void stopQrAuth() {
        DiffDevOAuthFactory.getDiffDevOAuth().stopAuth();
    }


    /**
     * Compares the API level reported by the installed WeChat with the SDK's timeline threshold;
     * both share methods use it to choose the scene.
     */
    public static boolean supportsTimeline() {
        return wxApi.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

}
