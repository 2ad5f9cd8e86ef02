/*
 * Loads the promotion info from "/einit" and applies it once per config. When PrefStore has a
 * cached PromotionInfo, isEnabled applies it and returns false. Otherwise it returns true.
 * handleResponse caches the parsed fields under short JSON keys in "key_init_config", passes
 * "content" to the listener and then applies the config. applyConfig connects this loader to
 * AppLogLoader by choosing between scheduling it, doing nothing and starting AppLog directly.
 */
package analytics;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitConfigLoader extends RetryReporter {

    public static final InitConfigLoader instance = new InitConfigLoader();

    @Override
    public boolean isEnabled() {
        PromotionInfo info = PrefStore.getInitConfig();
        if (info == null) {
            return true;
        }
        applyConfig(info);
        return false;
    }

    @NonNull
    @Override
    public String getEventKey() {
        return "InitConfigLoader";
    }

    @NonNull
    @Override
    public String getEventPath() {
        return SdkState.getBaseUrl() + "/einit";
    }

    @Override
    public boolean handleResponse(@NonNull JSONObject json) {
        PromotionInfo info = PromotionInfo.fromJson(json);

        JSONObject stored = null;
        try {
            stored = new JSONObject();
            // Fields that are null are dropped by JSONObject.put instead of being stored as null.
            stored.put("ma", info.mediaAccount);
            stored.put("channel", info.channel);
            stored.put("cpid", info.cpid);
            stored.put("aid", info.aid);
            stored.put("cid", info.creativeId);
            stored.put("promotion_name", info.promotionName);
            stored.put("project_name", info.projectName);
            stored.put("ad_cpname", info.adCpName);
            stored.put("ad_aname", info.adAName);
            stored.put("content", info.content);
            stored.put("jkey", info.jkey);
            stored.put("jappkey", info.jappKey);
        } catch (JSONException e) {
            e.printStackTrace();
            stored = null;
        }
        if (stored != null) {
            PrefStore.getPrefs().edit().putString("key_init_config", stored.toString()).apply();
        }

        AppLogListener listener = SdkState.config != null ? SdkState.config.listener : null;
        if (listener != null) {
            listener.onExtraConfigLoad(info.content);
        }

        // Runs even when caching failed, so this launch still uses the fresh info.
        applyConfig(info);
        return true;
    }

    public static void applyConfig(PromotionInfo config) {
        // Nothing happens unless enableRetry is set in a non-null SdkState.config.
        if (!(SdkState.config != null && SdkState.config.enableRetry)) return;

        // Empty or null jkey hands off to AppLogLoader with attempt 0. The string "0" turns AppLog
        // off. Any other key starts AppLog only after PrefStore reports that event as having
        // happened, and otherwise does nothing.
        if (TextUtils.isEmpty(config.jkey)) {
            AppLogLoader.instance.postWhenVisible(0);
        } else if ("0".equals(config.jkey)) {
            // Do nothing.
        } else if (PrefStore.hasEventHappened(config.jkey)) {
            AppLogLoader.instance.startAppLog(config.jappKey);
        }
    }
}
