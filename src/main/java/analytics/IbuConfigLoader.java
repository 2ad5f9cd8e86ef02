/*
 * Loads the "/ibu" configuration once. isEnabled returns true only when enableEncrypt is set and
 * PrefStore has no cached ibu config. handleResponse accepts only result 1, caches "result" and
 * "iss" under "key_ibu_config", notifies the listener's onInitialized and logs "xh_is_ibu".
 */
package analytics;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class IbuConfigLoader extends RetryReporter {

    public static final IbuConfigLoader instance = new IbuConfigLoader();

    @Override
    public boolean isEnabled() {
        boolean enabled = SdkState.config != null && SdkState.config.enableEncrypt;
        if (!enabled) return false;
        boolean missing = PrefStore.getIbuConfig() == null;
        // A cached config makes this return false, so the request stops once a result of 1 has
        // been stored.
        if (missing) SdkState.isLogEnabled();
        return missing;
    }

    @NonNull
    @Override
    public String getEventKey() {
        return "IbuConfigLoader";
    }

    @Override
    public boolean handleResponse(@NonNull JSONObject json) {
        int result = json.optInt("result", 0);
        int iss = json.optInt("iss", 0);

        // Any other result, or a missing one (read as 0), caches nothing and returns false.
        if (result != 1) {
            return false;
        }

        JSONObject stored = null;
        try {
            stored = new JSONObject();
            stored.put("result", result);
            stored.put("iss", iss);
        } catch (JSONException e) {
            e.printStackTrace();
            stored = null;
        }
        if (stored != null) {
            PrefStore.getPrefs().edit().putString("key_ibu_config", stored.toString()).apply();
        }
        AppLogListener listener = SdkState.config != null ? SdkState.config.listener : null;
        if (listener != null) listener.onInitialized();
        SdkState.logEvent("xh_is_ibu", null, false);
        return true;
    }

    @NonNull
    @Override
    public String getEventPath() {
        return SdkState.getBaseUrl() + "/ibu";
    }
}
