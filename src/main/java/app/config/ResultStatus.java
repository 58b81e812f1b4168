package app.config;

/**
 * Alipay's result codes, as PayTask reports them in resultStatus.
 */
public enum ResultStatus {
    SUCCESS(9000, "支付成功"),
    CANCELED(6001, "用户中途取消");

    public final int status;
    public final String memo;

    ResultStatus(int status, String memo) {
        this.status = status;
        this.memo = memo;
    }

    /**
     * @return the entry with this code, or null when there is none
     */
    public static ResultStatus fromStatus(int status) {
        for (ResultStatus resultStatus : values()) {
            if (resultStatus.status == status) {
                return resultStatus;
            }
        }
        return null;
    }
}
