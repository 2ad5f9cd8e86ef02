/*
 * Ends an upload started by EventUploadTask: on failure it clears the in-flight flag and retries
 * after thirty seconds, and on success it deletes the sent rows and schedules the next batch at
 * once.
 */
package analytics;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class UploadCallback implements HttpRequest.ResponseCallback {

    public final List ids;

    public UploadCallback(ArrayList ids) {
        this.ids = ids;
    }

    @Override
    public final void onFailure(int errorCode) {
        ReportDispatcher.uploadRunning = false;
        ReportDispatcher.handler.postDelayed(ReportDispatcher.retryTask, 30000L);
    }

    @Override
    public final void onSuccess(@NonNull JSONObject response) {
        ReportDispatcher.uploadRunning = false;
        EventDatabase db = EventDatabase.getInstance(SdkState.application);
        db.deleteEvents("report_event", ids);
        // Scheduling again at once drains the remaining rows twenty at a time until a query
        // returns none.
        ReportDispatcher.scheduleUpload();
    }
}
