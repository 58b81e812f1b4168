/*
 * Feeds WeChat responses to the WeChat entry activities as intents built the way the WeChat app
 * sends them, and checks the scripts that reach the game. answer() writes the response into a
 * bundle, adds the message extras, runs the activity through setup and expects it to be finishing.
 * Auth, share and pay answers are sent in that order, and the scripts gathered by
 * GameTestSupport.scripts must match them one for one.
 */
package com.game.survive.wxapi;

import static com.prinefen.fish.ui.GameTestSupport.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.WeChatApi;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Every auth and share answer is sent with each of these five codes; the expected scripts give
     * them as 0 to 4 in the same order.
     */
    private static final int[] ERRORS = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL,
            BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_UNSUPPORT, BaseResp.ErrCode.ERR_COMM};

    /** Starts the entry activity with the intent that WeChat sends for this answer. */
    private static void answer(Class<? extends Activity> entry, BaseResp resp, int errCode) {
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", resp.getType());
        // setup() runs create through resume; the activity must have called finish by the end.
        assertTrue(Robolectric.buildActivity(entry, intent).setup().get().isFinishing());
    }

    @Test
    public void weChatAnswersReachTheGame() {
        WeChatApi.register(RuntimeEnvironment.getApplication());
        SendAuth.Resp auth = new SendAuth.Resp();
        // Only the successful auth answer passes the code on, as SetAuthResult(0,"c0de").
        auth.code = "c0de";
        for (int errCode : ERRORS) {
            answer(WXEntryActivity.class, auth, errCode);
        }
        for (int errCode : ERRORS) {
            answer(WXEntryActivity.class, new SendMessageToWX.Resp(), errCode);
        }
        // Pay results map differently: user cancel gives SetPayResult(2) and auth denied gives
        // SetPayResult(1), the reverse of their places in ERRORS.
        for (int errCode : new int[] {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL,
                BaseResp.ErrCode.ERR_AUTH_DENIED}) {
            answer(WXPayEntryActivity.class, new PayResp(), errCode);
        }
        assertEquals(Arrays.asList("JsAndroidBridge.SetAuthResult(0,\"c0de\")", "JsAndroidBridge.SetAuthResult(1)",
                "JsAndroidBridge.SetAuthResult(2)", "JsAndroidBridge.SetAuthResult(3)", "JsAndroidBridge.SetAuthResult(4)",
                "JsAndroidBridge.SetShareResult(0)", "JsAndroidBridge.SetShareResult(1)", "JsAndroidBridge.SetShareResult(2)",
                "JsAndroidBridge.SetShareResult(3)", "JsAndroidBridge.SetShareResult(4)",
                "JsAndroidBridge.SetPayResult(0)", "JsAndroidBridge.SetPayResult(2)", "JsAndroidBridge.SetPayResult(1)"),
                scripts());
    }
}
