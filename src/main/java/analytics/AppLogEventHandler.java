/*
 * Handles results of AppLog event requests and retries events stored in the applog_event table.
 * retryPendingEvents reads up to five stored rows and sends each as a key/value body to the host's
 * /jevent path. Its EventReportCallback success path deletes the row and passes the response data
 * to handleEventResult. handleEventResult forwards successful results to AppLog.onEventV3, then
 * posts the result values with a success or fail marker through ReportDispatcher.
 */
package analytics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

public final class AppLogEventHandler {
    /**
     * Expects result shaped as {status, data: {key, value}}; if any of these is missing or of the
     * wrong type, the JSONException is caught and logged, and nothing is posted.
     */
    public static void handleEventResult(JSONObject result, Integer eventType) {
        try {
            int status = result.getInt("status");
            JSONObject data = result.getJSONObject("data");
            String key = data.getString("key");
            JSONObject value = data.getJSONObject("value");

            HashMap<String, Object> resultMap;
            String jevent;
            if (status == 1) {
                AppLogger.log("AppLogReporter", "handleEvent success, status=1, call AppLog.onEventV3. eventKey=", key, "resultValue=", value, "eventType=", eventType);
                // The AppLog call is gated by a loader switch, but the ReportDispatcher post below
                // happens regardless of it; a null eventType falls back to 1.
                if (AppLogLoader.isEnabled("AppLogReporter.parseResult#onEventV3")) {
                    AppLog.onEventV3(key, value, eventType != null ? eventType : 1);
                }
                resultMap = AppInfoUtils.jsonToMap(value);
                jevent = "success";
            } else {
                AppLogger.log("AppLogReporter", "handleEvent success, status=0, ignore");
                resultMap = AppInfoUtils.jsonToMap(value);
                jevent = "fail";
            }
            // A "jevent" key already present in value is overwritten with success or fail.
            HashMap<String, Object> eventParams = new HashMap<>(resultMap);
            eventParams.put("jevent", jevent);
            // An empty key skips both the post and onEventReported, even though AppLog may already
            // have received the event above.
            if (!TextUtils.isEmpty(key)) {
                ReportDispatcher.post(key, System.currentTimeMillis(), eventParams);
                SdkState.onEventReported(key);
            }
        } catch (JSONException e) {
            AppLogger.log("AppLogReporter", "handleEvent success, parse result fail, ignore");
        }
    }

    public static void retryPendingEvents() {
        EventDatabase db = EventDatabase.getInstance(SdkState.context);
        ArrayList<AppLogEvent> events = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = db.openDatabase();
        if (sqLiteDatabase != null) {
            try {
                // At most five rows are read per call and no order is requested; further rows wait
                // for a later call.
                String limit = "5";
                try (Cursor cursor = sqLiteDatabase.query("applog_event", null, null, null, null, null, null, limit)) {
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
                                String eventExtra = cursor.getString(cursor.getColumnIndex("event_extra_events"));
                                AppLogEvent event = new AppLogEvent();
                                try {
                                    // A row whose extra JSON is malformed or lacks key or value is
                                    // skipped without deletion, so it stays in the table; a
                                    // missing type defaults to 1.
                                    JSONObject json = new JSONObject(eventExtra);
                                    event.key = json.getString("key");
                                    event.value = json.getJSONObject("value");
                                    event.type = json.optInt("type", 1);
                                    event.rowId = rowId;
                                    events.add(event);
                                } catch (JSONException e) {
                                }
                            } while (cursor.moveToNext());
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // Rows collected before a failure in the query or cursor loop are still sent, because the
        // outer catch swallows the exception.
        if (events.isEmpty()) {
            AppLogger.log("AppLogReporter", "retry handle AppLog events, no events");
        } else {
            for (AppLogEvent event : events) {
                AppLogger.log("AppLogReporter", "retry send AppLog event,", event);
                String key = event.key;
                JSONObject value = event.value;
                Integer type = event.type;
                // Runs only when the server answers ret 200; it deletes just this row by its
                // rowId, so a failed send leaves the row for the next retry.
                ResultCallback successCallback = new ResultCallback() {
                    @Override
                    public final void onResult(Object result) {
                        JSONObject json = (JSONObject) result;
                        EventDatabase db = EventDatabase.getInstance(SdkState.context);
                        long id = event.rowId;
                        db.deleteEvents("applog_event", Collections.singletonList(id));
                        AppLogEventHandler.handleEventResult(json, event.type);
                    }
                };
                // Receives the request body with a type field added by EventReportCallback and
                // only logs it.
                ResultCallback failCallback = new ResultCallback() {
                    @Override
                    public final void onResult(Object result) {
                        JSONObject json = (JSONObject) result;
                        AppLogger.log("AppLogReporter", "retry fail,", json);
                    }
                };
                JSONObject requestBody = new JSONObject();
                try {
                    requestBody.put("key", key);
                    requestBody.put("value", value);
                } catch (JSONException e) {
                }
                String baseUrl = SdkState.getHost();
                String eventUrl = ReportParams.buildUrl(SdkState.context, baseUrl + "/jevent");
                // The event type is passed in the EventReportCallback's retryCount slot and is
                // written into the body as type on failure.
                HttpRequest request = new HttpRequest(eventUrl, requestBody, new EventReportCallback(successCallback, requestBody, type, failCallback));
                request.executeAsync();
            }
        }
    }

    /**
     * One stored event row; rowId stays -1 until it is filled from the cursor.
     */
    public static final class AppLogEvent {
        public long rowId = -1;
        public String key;
        public JSONObject value;
        public int type;

        @Override
        public final String toString() {
            return "AppLogEvent{rowId=" + this.rowId + ", key='" + this.key + "', value=" + this.value + ", type=" + this.type + '}';
        }
    }
}
