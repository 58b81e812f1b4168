/*
 * Sets up Umeng analytics in two steps: preInit turns logging off, pre-initializes, switches page
 * tracking to manual and enables process events, while init fully initializes for a phone device
 * with the app key.
 */
package app.sdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengAnalytics {
    public static void init(Context context) {
        UMConfigure.init(context, null, null, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
    }
    public static void preInit(Context context) {
        UMConfigure.setLogEnabled(false);

        UMConfigure.preInit(context, null, null);

        // 页面统计改为手动采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        UMConfigure.setProcessEvent(true);
    }
}
