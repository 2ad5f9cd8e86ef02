/*
 * Response handler for a batch upload of behavior events: success deletes the sent rows and
 * flushes again to drain what remains, failure reposts the flush task after 30 seconds; both clear
 * BehaviorReportHandler.isFlushing.
 */
package analytics;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class BehaviorSendCallback implements HttpRequest.ResponseCallback {
    public final List events;

    @Override
    public final void onSuccess(@NonNull JSONObject result) {
        BehaviorReportHandler.isFlushing = false;
        EventDatabase.getInstance(SdkState.context).deleteEvents("behavior_event", this.events);
        BehaviorReportHandler.flushBehaviorEvents();
    }

    @Override
    public final void onFailure(int errorCode) {
        BehaviorReportHandler.isFlushing = false;
        // Relies on BehaviorReportHandler.handler having been created by flushBehaviorEvents.
        BehaviorReportHandler.handler.postDelayed(BehaviorReportHandler.flushTask, 30000L);
    }

    public BehaviorSendCallback(ArrayList list) {
        this.events = list;
    }
}
