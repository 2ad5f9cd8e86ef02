/*
 * Base for a report that is retried with growing delays until the server accepts it. Subclasses
 * supply the enable switch, request path, event key and response check. scheduleRetry reads the
 * stored attempt count and either sends at once or posts a delayed task; sendWithRetry bumps that
 * count, sends an empty JSON body and reschedules unless handleResponse accepts the data.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import opengl.uniform.RetryTask;

import org.json.JSONObject;

public abstract class RetryReporter {
    public static boolean isReporting;
    /**
     * Action run once when the app next comes to the foreground, then cleared.
     */
    public Runnable pendingAction;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract boolean isEnabled();

    @NonNull
    public abstract String getEventPath();

    @NonNull
    public abstract String getEventKey();

    public abstract boolean handleResponse(@NonNull JSONObject callback);

    public RetryReporter() {
        this.pendingAction = null;
    }

    public void scheduleRetry(boolean immediate) {
        int retryCount = PrefStore.getEventCount(getEventKey());
        // From 100 attempts on, nothing more is sent or scheduled. Example: a count of 4 gives a
        // 3000 ms delay, 12 gives 15000 ms, and 30 through 99 give 120000 ms.
        if (retryCount < 100) {
            // Back off longer as the stored retry count grows
            long delay;
            if (immediate) {
                delay = 0L;
            } else if (retryCount < 3) {
                delay = 1000L;
            } else if (retryCount < 5) {
                delay = 3000L;
            } else if (retryCount < 10) {
                delay = 10000L;
            } else if (retryCount < 20) {
                delay = 15000L;
            } else if (retryCount < 30) {
                delay = 60000L;
            } else {
                delay = 120000L;
            }
            getEventKey();
            SdkState.isDebugEnabled();
            // An immediate send runs on the calling thread; otherwise a RetryTask carrying the
            // count is posted on the main looper after the delay.
            if (immediate) {
                sendWithRetry(retryCount);
            } else {
                mainHandler.postDelayed(new RetryTask(this, retryCount), delay);
            }
        } else {
            getEventKey();
            SdkState.isDebugEnabled();
        }
    }

    public final void postWhenVisible(long delay) {
        if (this.isEnabled()) {
            mainHandler.postDelayed(new androidx.appcompat.app.a_2(5, this), delay);
            // Each call registers one more listener with the tracker; it fires pendingAction only
            // on a switch to foreground and then clears it, so an assigned action runs at most
            // once.
            ForegroundListener listener = new ForegroundListener() {
                @Override
                public final void onForegroundChanged(boolean isForeground) {
                    if (isForeground && pendingAction != null) {
                        pendingAction.run();
                        pendingAction = null;
                    }
                }
            };
            ActivityTracker tracker = SdkState.activityTracker;
            if (tracker != null) {
                tracker.listeners.add(listener);
            }
        }
    }

    public final void sendWithRetry(int retryCount) {
        String eventKey = this.getEventKey();
        // Stores retryCount + 1 under key_event_count_ plus the event key before sending, so the
        // attempt is counted even if the request never returns.
        PrefStore.getPrefs().edit().putInt("key_event_count_" + eventKey, retryCount + 1).apply();
        PrefStore.setEventTime(this.getEventKey(), System.currentTimeMillis());
        String url = ReportParams.buildUrl(SdkState.context, this.getEventPath() + "?retryCount=" + retryCount);
        new HttpRequest(url, new JSONObject(), new HttpRequest.ResponseCallback() {
            @Override
            public final void onSuccess(@NonNull JSONObject result) {
                if (result.optInt("ret") == 200) {
                    JSONObject data = result.optJSONObject("data");
                    // Only ret 200 with a data object that handleResponse accepts stops retrying;
                    // every other outcome, including a failure, schedules the next delayed try.
                    if (data != null && handleResponse(data)) {
                        return;
                    }
                }
                RetryReporter.this.scheduleRetry(false);
            }

            @Override
            public final void onFailure(int responseCode) {
                RetryReporter.this.scheduleRetry(false);
            }
        }).executeAsync();
    }
}
