/*
 * Runs report work on a single background HandlerThread, which whichever method runs first creates
 * lazily. post queues an insert and, when the SDK is enabled, restarts a one-second delay before
 * uploading, so a burst of events leads to one upload. scheduleUpload queues an upload with no
 * delay. Both methods are synchronized, so only one thread is ever created.
 */
package analytics;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;

public final class ReportDispatcher {
    public static final EventUploadTask uploadTask = new EventUploadTask();
    public static final FlushRunnable retryTask = new FlushRunnable();
    public static Handler handler;
    /**
     * EventUploadTask sets this before sending and UploadCallback clears it.
     */
    public static boolean uploadRunning;

    public static synchronized void post(final String event, final long timestamp, final Map<String, Object> params) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("xh_report");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(new EventInsertTask(event, timestamp, params));
        if (SdkState.enabled) {
            handler.removeCallbacks(uploadTask);
            handler.postDelayed(uploadTask, 1000L);
        }
    }

    public static synchronized void scheduleUpload() {
        if (handler == null) {
            HandlerThread t = new HandlerThread("xh_report");
            t.start();
            handler = new Handler(t.getLooper());
        }
        if (SdkState.enabled) {
            handler.removeCallbacks(uploadTask);
            handler.post(uploadTask);
        }
    }
}
