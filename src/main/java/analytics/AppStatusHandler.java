package analytics;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Response callback that acts on the server-side app status: exit the process,
 * crash with an error, or show the status screen.
 */
public final class AppStatusHandler implements HttpRequest.ResponseCallback {

    @Override
    public void onSuccess(@NonNull JSONObject json) {
        // Acts only when the reply's ret is 200. A missing ret reads as 0 and is ignored.
        if (json.optInt("ret") != 200) return;

        JSONObject data = json.optJSONObject("data");
        if (data == null) return;

        final AppLogListener listener =
                SdkState.config != null ? SdkState.config.listener : null;
        // A listener that returns true takes over the status, and the default handling below is
        // skipped.
        if (listener != null && listener.handleAppStatus(data)) return;

        // A missing type reads as 0, which matches no case and does nothing.
        int statusCode = data.optInt("type", 0);
        ActivityTracker tracker = SdkState.activityTracker;

        switch (statusCode) {
            case 1:
                // Finish all activities and exit.
                if (tracker != null) tracker.finishAllActivities();
                // System.exit ends the process, so the break is never reached.
                System.exit(0);
                break;
            case 2:
                // Finish all activities and throw.
                if (tracker != null) tracker.finishAllActivities();
                // The exception escapes onSuccess, which runs from a handler post, so nothing here
                // catches it.
                throw new IllegalStateException("app not support");
            case 3:
                // Show the status screen now, or defer it while the current activity is not one of the listed classes.
                if (tracker != null) {
                    Runnable launcher = new AppStatusLauncher(data);

                    List<Class<?>> excluded = SdkState.config != null ? SdkState.config.excludedClasses : null;
                    if (excluded == null) excluded = new ArrayList<>();
                    if (!excluded.isEmpty()) {
                        Class<?> targetClass = tracker.lastActivityClass;
                        // The launcher is parked in pendingTask instead of running, replacing any
                        // earlier pending task.
                        if (targetClass == null || !excluded.contains(targetClass)) {
                            tracker.pendingTask = launcher;
                            break;
                        }
                    }
                    launcher.run();
                }
                break;
        }
    }

    @Override
    public void onFailure(int retCode) {
    }
}
