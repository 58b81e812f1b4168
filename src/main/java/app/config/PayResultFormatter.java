/*
 * Builds payment result strings shaped as resultStatus={…};memo={…};result={…}, including a
 * ready-made canceled result.
 */
package app.config;

public final class PayResultFormatter {
    public static String resultText;

    /**
     * Null memo or result is appended as "null"; e.g. (1, "ok", "") gives
     * resultStatus={1};memo={ok};result={}.
     */
    public static String formatResult(
            final int resultStatus,
            final String memo,
            final String result
    ) {
        final StringBuilder payLog = new StringBuilder();
        payLog.append("resultStatus={");
        payLog.append(resultStatus);
        payLog.append("};memo={");
        payLog.append(memo);
        payLog.append("};result={");
        payLog.append(result);
        payLog.append("}");
        return payLog.toString();
    }

    /**
     * Looks up the entry for the canceled status and uses its status and memo with an empty
     * result.
     */
    public static String buildCanceledResult() {
        final ResultStatus errorResult =
                ResultStatus.fromStatus(ResultStatus.CANCELED.status);
        return formatResult(
                errorResult.status,
                errorResult.memo,
                ""
        );
    }
}
