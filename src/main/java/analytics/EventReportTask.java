/*
 * Sends a single event, made of its id and optional attributes, when the result callback fires. It
 * is posted as a one-element JSON array to a fixed endpoint built by ReportParams.buildUrl. Unlike
 * AdTrackTask, the host cannot be configured and no timestamp is added.
 */
package analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 上报事件任务
 */
public final class EventReportTask implements ResultCallback {
    public final String eventId;
    public final Map attributes;

    @Override
    public final void send(Object result) {
        Integer code = (Integer) result;
        List<Map<String, Object>> jsonData = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("eventId", eventId);
        // Null attributes leave out the "attributes" key instead of sending null.
        if (attributes != null) {
            data.put("attributes", attributes);
        }
        jsonData.add(data);
        // The endpoint is hard-coded, so config.host has no effect on this task.
        String url = ReportParams.buildUrl(SdkState.application, "https://events.analytics.example/");
        new HttpRequest(url, new JSONArray(jsonData), new EmptyCallback()).executeAsync();
    }

    public EventReportTask(String eventId, Map attributes) {
        this.eventId = eventId;
        this.attributes = attributes;
    }
}
