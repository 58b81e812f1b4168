/*
 * Checks the string PayResultFormatter builds from status, memo and result, including a null memo
 * printed as null and the canceled result with status 6001 and an empty result.
 */
package app.config;

import static org.junit.Assert.*;

import org.junit.Test;

public class PayResultFormatterTest {
    @Test
    public void formatsResult() {
        assertEquals("resultStatus={6001};memo={m};result={r}", PayResultFormatter.formatResult(6001, "m", "r"));
        assertEquals("resultStatus={1};memo={null};result={r}", PayResultFormatter.formatResult(1, null, "r"));
    }

    @Test
    public void buildsCanceledResult() {
        assertEquals("resultStatus={6001};memo={" + ResultStatus.CANCELED.memo + "};result={}",
                PayResultFormatter.buildCanceledResult());
    }
}
