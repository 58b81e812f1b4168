import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prinefen.fish.ui.AppActivity;
import com.prinefen.fish.ui.GameTestSupport;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the engine's part. It launches the app under Robolectric, reads bridge calls
 * from the file named by -Dcalls (one a line: the tag, then a space and the JSON content, or the
 * tag alone), sends each through JsAndroidBridge.CallNative and prints "TAG -> reply", and the
 * activities that the call started. Scripts sent back to the game show as
 * "I/CocosJs: JsAndroidBridge...." lines.
 * <p>
 * mvn -q test -Dtest=GameHost -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    private static final long WAIT_MILLIS = 15000;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        GameTestSupport.keepNetworkLocal();
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            String tag = space < 0 ? line.trim() : line.substring(0, space);
            String content = space < 0 ? null : line.substring(space + 1);
            Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
            System.out.println(tag + " -> " + GameTestSupport.call(tag, content));
            settle(before);
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("started " + started);
            }
        }
    }

    /**
     * Runs what the call posted to the main looper, until the threads that it started are done
     * or waiting, or the time is up.
     */
    private static void settle(Set<Thread> before) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                busy |= !before.contains(thread) && thread.getState() == Thread.State.RUNNABLE;
            }
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(100);
        }
    }
}
