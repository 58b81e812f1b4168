// Stand-in for Mob's SMS SDK: no SMS is sent. A code request answers every registered handler
// at once with event 2: result -1 (sent) for a phone of digits; for an empty or non-digit phone
// result 0 and a Throwable whose message is {"status":603}.
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    private static final List<EventHandler> handlers = new ArrayList<>();

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
        handler.onRegister();
    }

    public static synchronized void unregisterAllEventHandler() {
        for (EventHandler handler : handlers) {
            handler.onUnregister();
        }
        handlers.clear();
    }

    public static synchronized void getVerificationCode(String zone, String phone) {
        boolean valid = phone != null && phone.matches("[0-9]+");
        for (EventHandler handler : new ArrayList<>(handlers)) {
            if (valid) {
                handler.afterEvent(2, -1, null);
            } else {
                handler.afterEvent(2, 0, new Throwable("{\"status\":603}"));
            }
        }
    }
}
