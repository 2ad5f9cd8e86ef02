/*
 * Owns a single background handler thread named behavior_report, created lazily on the first flush
 * request.
 */
package analytics;

import android.os.Handler;
import android.os.HandlerThread;


public final class BehaviorReportHandler {
    public static final FlushRunnable flushRunnable = new FlushRunnable();
    public static Handler handler;
    public static final BehaviorFlushTask flushTask = new BehaviorFlushTask();
    public static boolean isFlushing = false;

    public static synchronized void flushBehaviorEvents() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("behavior_report");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        // Before initialization nothing is queued; after it, removing the pending flushTask before
        // posting keeps at most one queued copy, so bursts of calls collapse into one flush.
        if (SdkState.initialized) {
            Handler handler = BehaviorReportHandler.handler;
            BehaviorFlushTask task = flushTask;
            handler.removeCallbacks(task);
            handler.post(task);
        }
    }
}
