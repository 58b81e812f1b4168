/*
 * Keeps a static run mode, online by default, and reports whether it is sandbox.
 */
package app.config;

public class AppEnvironment {
    public enum Mode {
        ONLINE,
        SANDBOX
    }

    private static Mode current = Mode.ONLINE;

    public static boolean isSandbox() {
        return current == Mode.SANDBOX;
    }
}
