/*
 * Starts AppActivity under Robolectric and checks that the application is MyApplication and that
 * MyApplication.appContext is the application context. It then answers GET_PHONEMODEL with brand,
 * model and Android release joined by colons. A start that is marked as not the task root before
 * setup must show the duplicate-start toast and finish.
 */
package com.prinefen.fish.ui;

import static com.prinefen.fish.ui.GameTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;

import com.game.survive.MyApplication;
import com.prinefen.fish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import simple.bean.CallNativeArg;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsUnderMyApplicationAndAnswersTheBridge() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertSame(activity.getApplicationContext(), MyApplication.appContext);

        CallNativeArg model = reply("GET_PHONEMODEL", null);
        assertEquals(0, model.code);
        assertEquals(Build.BRAND + ":" + Build.MODEL + ":Android " + Build.VERSION.RELEASE, model.arg0);
    }

    @Test
    public void aStartThatIsNotTheTaskRootShowsTheToastAndFinishes() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // The flag is set on the unstarted activity, before setup() runs the start that checks it.
        shadowOf(controller.get()).setIsTaskRoot(false);
        AppActivity activity = controller.setup().get();
        assertEquals(activity.getString(R.string.app_exit_by_duplicate_start), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
