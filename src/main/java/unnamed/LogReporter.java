/*
 * Static helper that sends a type and a message as a "log" record through StatReporter.send.
 */
package unnamed;

/**
 * 日志上报（如广告链成环时的调试日志）
 */
public final class LogReporter {
    private LogReporter() {
    }

    public static void report(int type, String message) {
        StatReporter.send("log", "type", type, "message", message);
    }
}
