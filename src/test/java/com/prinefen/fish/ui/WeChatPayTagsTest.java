/*
 * Robolectric tests that drive AppActivity through its string tags (WeChat checks, screenshot
 * sharing, login, payment and SMS codes) and check the codes each reply carries, the requests
 * handed to WeChat's API, files and logs written, and the scripts sent back to the game. Setup
 * builds the activity, sends APP_AGREE and idles the main thread, and only then swaps WeChatApi's
 * static wxApi for a recording proxy. Each test reads sentToWeChat in the order requests were
 * sent, and teardown takes the same activity down.
 */
package com.prinefen.fish.ui;

import static com.prinefen.fish.ui.GameTestSupport.awaitScript;
import static com.prinefen.fish.ui.GameTestSupport.call;
import static com.prinefen.fish.ui.GameTestSupport.idleMain;
import static com.prinefen.fish.ui.GameTestSupport.logs;
import static com.prinefen.fish.ui.GameTestSupport.reply;
import static com.prinefen.fish.ui.GameTestSupport.scripts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.sdk.WeChatApi;
import app.util.PathUtils;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayTagsTest {
    private ActivityController<AppActivity> controller;
    /**
     * Holds each argument given to sendReq, in call order. JUnit builds a new test instance per
     * test, so the list starts empty in every test.
     */
    private final List<BaseReq> sentToWeChat = new ArrayList<>();

    @Before
    public void start() throws Exception {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        call("APP_AGREE", null);
        idleMain();
        // WeChat's API stays the real one; each request the app hands it is kept on the way.
        Field field = WeChatApi.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        IWXAPI api = (IWXAPI) field.get(null);
        // The proxy implements only IWXAPI and forwards every call, sendReq included, to the saved
        // instance, so the app still gets real return values.
        field.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sentToWeChat.add((BaseReq) args[0]);
                    }
                    return method.invoke(api, args);
                }));
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    @Test
    public void weChatIsNotInstalledHere() {
        // With no WeChat app in the test device, the three tags answer with three different codes:
        // a "0" string, 1 and -1.
        assertEquals("0", reply("CHECK_WX", null).arg0);
        assertEquals(1, reply("OPEN_WX", null).code);
        assertEquals(-1, reply("SHARE_WX_URL", "{\"arg0\":\"https://example.org\",\"arg1\":\"1\",\"arg2\":\"t\",\"arg3\":\"d\"}").code);
    }

    @Test
    public void shareImageCopiesTheScreenshotOrLogsItsAbsence() throws Exception {
        // A missing screenshot path answers -1 and must hand nothing to WeChat.
        assertEquals(-1, reply("SHARE_WX", "{\"arg0\":\"/no/such.png\",\"arg1\":\"1\"}").code);
        assertTrue(sentToWeChat.isEmpty());
        File shot = new File(controller.get().getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // arg1 "0" still answers -1, yet the image is shared: the request is checked below.
        assertEquals(-1, reply("SHARE_WX", "{\"arg0\":\"" + shot + "\",\"arg1\":\"0\"}").code);
        // The saved save_screen.jpg is a byte-for-byte copy of the PNG, despite its extension.
        assertArrayEquals(Files.readAllBytes(shot.toPath()),
                Files.readAllBytes(new File(PathUtils.getStorageDir() + "save_screen.jpg").toPath()));
        assertTrue(logs("BitmapUtil").contains("inSampleSize = 2.6666667"));
        SendMessageToWX.Req share = (SendMessageToWX.Req) sentToWeChat.get(0);
        // arg1 "0" selects the chat-session scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, share.scene);
        assertEquals(PathUtils.getStorageDir() + "save_screen.jpg", ((WXImageObject) share.message.mediaObject).imagePath);
        String log = new String(Files.readAllBytes(new File(PathUtils.getStorageDir() + "log.txt").toPath()), "UTF-8");
        // log.txt gains one line per lookup, each ending in a newline: "screenshot file not found"
        // for the bad path, then "screenshot file found" for the real one.
        assertTrue(log.contains("截图文件未找到,path=/no/such.png\n"));
        assertTrue(log.contains("截图文件已经找到,path=" + shot + "\n"));
    }

    @Test
    public void loginTakesTheQrPathAndReportsItsFailure() throws Exception {
        // Only an appid answers 1. The signed object below answers 0 and later reports auth result
        // 8.
        assertEquals(1, reply("LOGIN_WX", "{\"arg0\":\"{\\\"appid\\\":\\\"wx1\\\"}\"}").code);
        // The previous ProxySelector is restored in finally, so a failed assertion cannot leave
        // later tests on the local-only selector.
        ProxySelector previous = GameTestSupport.keepNetworkLocal();
        try {
            // A JSON object escaped to sit as a string value inside the outer JSON's arg0.
            String server = "{\\\"appid\\\":\\\"wx1\\\",\\\"noncestr\\\":\\\"n\\\",\\\"timestamp\\\":\\\"1\\\",\\\"signature\\\":\\\"s\\\"}";
            assertEquals(0, reply("LOGIN_WX", "{\"arg0\":\"" + server + "\"}").code);
            awaitScript("JsAndroidBridge.SetAuthResult(8)");
        } finally {
            ProxySelector.setDefault(previous);
        }
        assertEquals(0, reply("LOGIN_WX_STOP", null).code);
    }

    @Test
    public void payGoesToWeChatOrAlipay() throws Exception {
        // arg0 102 with an empty order answers -1 and sends nothing.
        assertEquals(-1, reply("PAY", "{\"arg0\":\"102\",\"arg1\":\"{}\"}").code);
        assertTrue(sentToWeChat.isEmpty());
        String order = "{\\\"appid\\\":\\\"wx1\\\",\\\"partnerid\\\":\\\"p\\\",\\\"prepayid\\\":\\\"pp\\\","
                + "\\\"noncestr\\\":\\\"n\\\",\\\"timestamp\\\":\\\"1\\\",\\\"package\\\":\\\"Sign=WXPay\\\",\\\"sign\\\":\\\"s\\\"}";
        assertEquals(-1, reply("PAY", "{\"arg0\":\"102\",\"arg1\":\"" + order + "\"}").code);
        // prepayId comes from the order's "prepayid" key. extData is fixed to "survive", whatever
        // the order holds.
        PayReq pay = (PayReq) sentToWeChat.get(0);
        assertEquals("pp", pay.prepayId);
        assertEquals("survive", pay.extData);

        // The stub PayTask answers every payment as cancelled, and that ends in SetPayResult(2).
        assertEquals(0, reply("PAY", "{\"arg0\":\"101\",\"arg1\":\"alipay order\"}").code);
        awaitScript("JsAndroidBridge.SetPayResult(2)");
    }

    @Test
    public void smsCodeResultsGoBackToTheGame() {
        // The stub SMSSDK answers during the call, so both scripts exist without waiting. A digit
        // phone gives (0, phone, null). The empty phone gives (2, "", "603"), carrying the stub's
        // status 603.
        call("GET_CODE", "{\"arg0\":\"13800138000\",\"arg1\":\"86\"}");
        call("GET_CODE", "{\"arg0\":\"\",\"arg1\":\"86\"}");
        assertEquals(Arrays.asList("JsAndroidBridge.SetGetCode(0,\"13800138000\",null)",
                "JsAndroidBridge.SetGetCode(2,\"\",\"603\")"), scripts());
    }
}
