/*
 * Host callbacks for SDK initialization, app status JSON returning a boolean, optional extra
 * config text, and a loaded promotion plan.
 */
package analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface AppLogListener {
    void onInitialized();

    boolean handleAppStatus(@NonNull JSONObject status);

    void onExtraConfigLoad(@Nullable String config);

    void onPromotionPlanLoaded(@NonNull PlanState planState);
}
