/*
 * Tracks the activity lifecycle to keep weak references to accepted activities, count those
 * created, and report when the app enters or leaves the foreground. onActivityCreated and
 * onActivityDestroyed maintain createdCount and activityRefs. The first accepted activity triggers
 * SdkState initialisation and, when enabled, a start event and a referrer report.
 * onActivityStarted and onActivityStopped move startedCount across zero, which flips
 * ForegroundState.foreground, notifies listeners and, on entering the foreground, starts upload
 * and retry work. onActivityResumed runs the one-shot pendingTask when the resumed class is in the
 * configured exclusion list.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xhroi.report.sdk.AppStatusActivity;

import logging.DiagnosticLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities accepted by the gate in onActivityCreated and not yet destroyed; other
     * activities never change it.
     */
    public int createdCount = 0;
    /**
     * Started-minus-stopped count: the change from 0 to 1 means foreground, and the change from 1
     * to 0 means background.
     */
    public int startedCount = 0;
    /**
     * Weak references let tracked activities be garbage collected; readReferrer skips cleared
     * references and finishAllActivities leaves them in the list.
     */
    public final LinkedList<WeakReference<Activity>> activityRefs = new LinkedList<>();
    /**
     * One-shot task that is run on the next resume of an excluded class and then cleared.
     */
    public AppStatusLauncher pendingTask = null;
    public Class<? extends Activity> lastActivityClass = null;
    /**
     * Each element is cast to ForegroundListener when notified; one catch wraps the whole loop, so
     * a failing element stops notification of the elements after it.
     */
    public final ArrayList listeners = new ArrayList<>();
    @Nullable
    public Boolean firstLaunch = null;
    /**
     * Launcher class name, resolved lazily; once set, even to an empty string, the lookup is not
     * repeated.
     */
    public String launcherClassName = null;

    // Reports the referrer of the launcher activity, if one is tracked
    public final void readReferrer() {
        try {
            for (WeakReference<Activity> ref : activityRefs) {
                Activity activity = ref.get();
                if (activity == null) continue;
                // Resolves the launcher class once from the package manager's launch intent; later
                // calls reuse the cached value.
                if (this.launcherClassName == null) {
                    try {
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                        if (intent != null) {
                            ComponentName component = intent.getComponent();
                            if (component != null) {
                                this.launcherClassName = component.getClassName();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Storing an empty name after a failed lookup stops the lookup from running on
                // every call, and it matches no activity class.
                if (this.launcherClassName == null) {
                    this.launcherClassName = "";
                }
                // Only the first live activity whose class is the launcher is reported; every
                // other activity is skipped.
                if (!TextUtils.equals(activity.getClass().getName(), this.launcherClassName)) {
                    continue;
                }
                try {
                    // The referrer is read by reflection from a private framework field; any
                    // failure, such as the field being absent, is swallowed and no event is
                    // posted.
                    Field referrerField = Activity.class.getDeclaredField("mReferrer");
                    referrerField.setAccessible(true);
                    String referrer = (String) referrerField.get(activity);
                    HashMap referrerMap = new HashMap();
                    referrerMap.put("referrer", referrer);
                    ReportDispatcher.post("xh_launch_referrer", System.currentTimeMillis(), referrerMap);
                } catch (Throwable ignored) {
                }
                // Returns after the first launcher match whether or not posting succeeded, so each
                // call posts at most one referrer event.
                return;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Activities pass when they are AppStatusActivity instances or when SdkFlags.enabled is
        // false; any other activity is finished at once and never tracked.
        if (activity instanceof AppStatusActivity || !SdkFlags.enabled) {
            activityRefs.add(new WeakReference<>(activity));
            // The post-increment runs this branch only for the first accepted activity while the
            // count is zero, for example again after every counted activity was destroyed.
            if (createdCount++ == 0) {
                if (SdkState.enabled) {
                    SdkState.init();
                    SdkState.track("xh_start", null, false);
                    readReferrer();
                } else {
                    firstLaunch = true;
                    SdkState.init();
                }
            }
            if (SdkState.enabled) {
                DiagnosticLog.reportHeartbeat();
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Runs only on the change from 0 to 1, that is, on the first start after the app was fully
        // in the background.
        if (startedCount == 0) {
            ForegroundState.foreground = true;
            // A throwing listener stops notification of later listeners but does not skip the
            // upload and retry steps below.
            try {
                for (Object listener : listeners) {
                    ((ForegroundListener) listener).onForegroundChanged(true);
                }
            } catch (Exception ignored) {
            }
            ReportDispatcher.scheduleUpload();
            BehaviorReportHandler.flushBehaviorEvents();
            AppLogEventHandler.retryPendingEvents();
        }
        // Incremented after the check so that the first start still sees zero.
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        lastActivityClass = activity.getClass();
        List excludedClasses;
        // A missing config or a missing list is treated as empty, so no class matches and
        // pendingTask stays queued.
        if (SdkState.config == null) {
            excludedClasses = new ArrayList();
        } else {
            excludedClasses = SdkState.config.excludedClasses;
            if (excludedClasses == null) {
                excludedClasses = new ArrayList();
            }
        }
        if (excludedClasses.contains(activity.getClass())) {
            AppStatusLauncher task = pendingTask;
            if (task != null) {
                task.run();
                pendingTask = null;
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The pre-decrement means the background state is entered when the last started activity
        // stops.
        if (--startedCount == 0) {
            ForegroundState.foreground = false;
            try {
                for (Object listener : listeners) {
                    ((ForegroundListener) listener).onForegroundChanged(false);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    public final void finishAllActivities() {
        // Walks from the end of the list toward the start, newest first, finishing each live
        // activity and removing its reference.
        ListIterator iterator = activityRefs.listIterator(activityRefs.size());
        while (iterator.hasPrevious()) {
            WeakReference<Activity> ref = (WeakReference<Activity>) iterator.previous();
            if (ref != null && ref.get() != null) {
                ref.get().finish();
                iterator.remove();
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Uses the same condition as onActivityCreated, so createdCount only drops for activities
        // that were counted.
        if (activity instanceof AppStatusActivity || !SdkFlags.enabled) {
            createdCount--;
        }
        Iterator iterator = activityRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = (WeakReference<Activity>) iterator.next();
            // Compares by identity and removes only the first matching reference.
            if (ref != null && ref.get() == activity) {
                iterator.remove();
                break;
            }
        }
    }
}
