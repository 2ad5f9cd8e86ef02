/*
 * Sends an ad-tracking record when the result callback fires. The record holds the key, the send
 * timestamp and the optional ext map. The host comes from SdkState.config with a built-in
 * fallback, the URL is built by ReportParams.buildUrl, and the record is posted as a one-element
 * JSON array.
 */
package analytics;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 广告追踪上报任务
 */
public final class AdTrackTask implements ResultCallback {
    public final String key;
    public final Map ext;

    @Override
    public final void send(Object result) {
        Integer code = (Integer) result;
        // The payload is always a JSON array holding exactly one object.
        List<Map<String, Object>> jsonData = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("key", key);
        // The timestamp is taken when send runs, not when the task is constructed.
        data.put("ts", System.currentTimeMillis());
        // A null ext leaves out the "ext" key entirely rather than sending null.
        if (ext != null) {
            data.put("ext", this.ext);
        }
        jsonData.add(data);
        Application application = SdkState.application;
        // The base comes from config.host, or the default when that is null or empty.
        // "/adtrack" is appended to it.
        String host = SdkState.config != null
                ? SdkState.config.host : null;
        if (TextUtils.isEmpty(host)) {
            host = "https://ads.analytics.example";
        }
        String url = ReportParams.buildUrl(application, host + "/adtrack");
        new HttpRequest(url, new JSONArray(jsonData), new EmptyCallback()).executeAsync();
    }

    public AdTrackTask(String key, Map ext) {
        this.key = key;
        this.ext = ext;
    }
}
