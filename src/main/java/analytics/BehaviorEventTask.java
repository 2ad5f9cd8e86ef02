/*
 * Runnable that, when run, inserts one behavior event (key, timestamp, params) into the
 * behavior_event table of the shared EventDatabase, passing an EventReportTask built from the same
 * key and params to insertEvent.
 */
package analytics;

import java.util.Map;

public final class BehaviorEventTask implements Runnable {
    public final long timestamp;
    public final String eventKey;
    public final Map eventParams;

    public BehaviorEventTask(String eventKey, long timestamp, Map eventParams) {
        this.eventKey = eventKey;
        this.timestamp = timestamp;
        this.eventParams = eventParams;
    }

    @Override
    public final void run() {
        String eventKey = this.eventKey;
        long timestamp = this.timestamp;
        Map eventParams = this.eventParams;
        EventDatabase.getInstance(SdkState.context).insertEvent("behavior_event", eventKey, timestamp, eventParams, new EventReportTask(eventKey, eventParams));
    }
}
