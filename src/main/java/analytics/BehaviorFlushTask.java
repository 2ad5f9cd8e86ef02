/*
 * Reads a batch of stored behaviour events and turns each into a JSON object. It posts the whole
 * array asynchronously. A shared flag on BehaviorReportHandler stops a second batch from starting
 * while one is still being sent.
 */
package analytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Sends up to 20 stored behaviour events as [{eventId, attributes}]; BehaviorSendCallback deletes
 * them on success and retries this task on failure.
 */
public final class BehaviorFlushTask implements Runnable {
    @Override
    public final void run() {
        // A run while a batch is still being sent returns before touching the database.
        if (BehaviorReportHandler.isFlushing) {
            return;
        }
        ArrayList events = EventDatabase.getInstance(SdkState.application).queryEvents("behavior_event", "20");
        // With nothing stored, the flag stays unset and no request is made.
        if (events.isEmpty()) {
            return;
        }
        // ids and rows are filled in the same order, so the ids handed to the callback match the
        // objects sent.
        ArrayList ids = new ArrayList();
        ArrayList rows = new ArrayList();
        for (Object o : events) {
            CachedEvent event = (CachedEvent) o;
            Map row = new HashMap();
            row.put("eventId", event.eventName);
            // Null params leave out the attributes key. For example, events "a" (no params) and
            // "b" become [{"eventId":"a"},{"eventId":"b","attributes":{...}}].
            if (event.params != null) {
                row.put("attributes", event.params);
            }
            rows.add(row);
            ids.add(Long.valueOf(event.id));
        }
        // A null config or an empty host falls back to the built-in address.
        String host = SdkState.config != null ? SdkState.config.host : null;
        if (TextUtils.isEmpty(host)) {
            host = "https://events.analytics.example";
        }
        // The flag is set before the request starts, so a run on another thread meanwhile stops at
        // the check above.
        BehaviorReportHandler.isFlushing = true;
        new HttpRequest(ReportParams.buildUrl(SdkState.application, host + "/"), new JSONArray(rows),
                new BehaviorSendCallback(ids)).executeAsync();
    }
}
