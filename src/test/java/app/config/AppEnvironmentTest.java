/*
 * Checks that AppEnvironment.isSandbox() returns false.
 */
package app.config;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AppEnvironmentTest {
    @Test
    public void isNotSandbox() {
        assertFalse(AppEnvironment.isSandbox());
    }
}
