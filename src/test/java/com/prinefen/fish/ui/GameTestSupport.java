package com.prinefen.fish.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

import jsonutil.JsonUtils;
import simple.bean.CallNativeArg;
import simple.util.bridge.JsAndroidBridge;

/**
 * What the tests and the start share: the game's side of the bridge, and a network that ends at
 * this machine.
 */
public final class GameTestSupport {
    private GameTestSupport() {
    }

    public static String call(String tag, String content) {
        return JsAndroidBridge.CallNative(tag, content);
    }

    public static CallNativeArg reply(String tag, String content) {
        return JsonUtils.getGson().fromJson(call(tag, content), CallNativeArg.class);
    }

    /** The scripts sent back to the game so far, oldest first. */
    public static List<String> scripts() {
        return logs("CocosJs");
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the game is sent this script, for ten seconds at the most. */
    public static void awaitScript(String script) throws InterruptedException {
        for (int i = 0; i < 500 && !scripts().contains(script); i++) {
            idleMain();
            Thread.sleep(20);
        }
        if (!scripts().contains(script)) {
            throw new AssertionError("not sent: " + script + " in " + scripts());
        }
    }

    /**
     * Loopback hosts are reached directly; every other connection goes to port 9 here, which
     * refuses it at once. Returns the selector that was in place, to restore.
     */
    public static ProxySelector keepNetworkLocal() {
        ProxySelector previous = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if ("localhost".equals(host) || (host != null && host.startsWith("127."))) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                return Collections.singletonList(
                        new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return previous;
    }
}
