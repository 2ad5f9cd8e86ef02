/*
 * Runnable that triggers ReportDispatcher.scheduleUpload each time it runs.
 */
package analytics;

public final class FlushRunnable implements Runnable {
    public FlushRunnable() {}

    @Override
    public final void run() {
        ReportDispatcher.scheduleUpload();
    }
}
