/*
 * Fetches the promotion plan from "/abevent" until a non-zero "cid" arrives or the attempts run
 * out. The "key_promotion_plan_load_complete" preference ends both cases, and isEnabled returns
 * true while it is unset. scheduleRetry posts a PromotionLoadTask, which sends at once when
 * RetryReporter.isReporting is set and otherwise stores a PromotionRetryTask as pendingAction.
 * handleResponse passes a PlanState holding "cid" to the listener.
 */
package analytics;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Fetches the ad-promotion plan configuration from the backend. Delivers it to
 * {@link AppLogListener#onPromotionPlanLoaded(PlanState)} once loaded.
 */
public final class PromotionPlanLoader extends RetryReporter {

    public static final PromotionPlanLoader instance = new PromotionPlanLoader();

    @Override
    public boolean isEnabled() {
        boolean done = PrefStore.getPrefs()
                .getBoolean("key_promotion_plan_load_complete", false);
        SdkState.isLogEnabled();
        return !done;
    }

    @NonNull
    @Override
    public String getEventKey() {
        return "PromotionPlanLoader";
    }

    @Override
    public void scheduleRetry(boolean restored) {
        int count = PrefStore.getEventCount("PromotionPlanLoader");
        // Allows counts 0 to 12. At 13 the flag is set and loading stops for good.
        if (count > 12) {
            PrefStore.getPrefs().edit()
                .putBoolean("key_promotion_plan_load_complete", true)
                .apply();
            SdkState.isLogEnabled();
            return;
        }
        long interval = 0;
        if (!restored) {
            // Example: count 3 waits 2 s and count 8 waits 10 s. Restored attempts are sent right
            // away.
            interval = count < 5 ? 2_000 : 10_000;
        }
        SdkState.isLogEnabled();
        if (restored) {
            sendWithRetry(count);
        } else {
            mainHandler.postDelayed(new PromotionLoadTask(this, count), interval);
        }
    }

    @NonNull
    @Override
    public String getEventPath() {
        return SdkState.getBaseUrl() + "/abevent";
    }

    @Override
    public boolean handleResponse(@NonNull JSONObject json) {
        PlanState state = new PlanState();
        state.state = json.optInt("cid", 0);
        if (!json.isNull("ad_cpid")) json.optString("ad_cpid");
        if (!json.isNull("ad_aid")) json.optString("ad_aid");
        if (!json.isNull("ad_cid")) json.optString("ad_cid");
        if (!json.isNull("promotion_name")) json.optString("promotion_name");
        if (!json.isNull("project_name")) json.optString("project_name");
        if (!json.isNull("ad_cpname")) json.optString("ad_cpname");
        if (!json.isNull("ad_aname")) json.optString("ad_aname");
        // A zero or missing "cid" leaves the flag unset, so later retries still happen.
        if (state.state == 0) {
            return false;
        }

        PrefStore.getPrefs().edit()
            .putBoolean("key_promotion_plan_load_complete", true)
            .apply();

        AppLogListener listener = SdkState.config != null ? SdkState.config.listener : null;
        if (listener != null) {
            listener.onPromotionPlanLoaded(state);
        }
        return true;
    }
}
