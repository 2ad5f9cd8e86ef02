package analytics;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.camera.camera2.internal.e_2;

public final class BehaviorReportHandler {
    public static final FlushRunnable flushRunnable = new FlushRunnable();
    public static Handler handler;
    public static final e_2 flushTask = new e_2(1);
    public static boolean isFlushing = false;

    public static void flushBehaviorEvents() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("behavior_report");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        if (SdkState.initialized) {
            Handler handler = BehaviorReportHandler.handler;
            e_2 task = flushTask;
            handler.removeCallbacks(task);
            handler.post(task);
        }
    }
}
