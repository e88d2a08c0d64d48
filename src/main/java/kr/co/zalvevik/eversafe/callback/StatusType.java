package kr.co.zalvevik.eversafe.callback;

/**
 * Status codes that EversafeManager's handler passes to Reporter.reportCode; each equals the
 * handler message that reports it.
 */
public final class StatusType {
    public static final int STARTED = 0;
    public static final int CHECKING = 1;
    public static final int CHECKED = 2;
    public static final int UPDATING = 3;
    public static final int UPDATED = 4;
    public static final int RESTARTED = 5;
    public static final int STOPPED = 9;

    private StatusType() {
    }
}
