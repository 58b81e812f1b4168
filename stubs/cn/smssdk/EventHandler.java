// Stand-in for Mob's SMS event handler: the base of what SMSSDK calls back.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }

    public void beforeEvent(int event, Object data) {
    }

    public void onRegister() {
    }

    public void onUnregister() {
    }
}
