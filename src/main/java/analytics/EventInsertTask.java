/*
 * Runnable that writes one report_event row on the handler thread and passes an AdTrackTask built
 * from the same key and extras as the insert callback.
 */
package analytics;

import java.util.Map;

/**
 * 写入单个事件到DB
 */
public final class EventInsertTask implements Runnable {

    public final String key;
    public final long timestamp;
    public final Map extras;

    public EventInsertTask(final String key, final long ts, final Map params) {
        this.key = key;
        this.timestamp = ts;
        this.extras = params;
    }

    @Override
    public final void run() {
        String t = key;
        long o = timestamp;
        Map ex = extras;
        EventDatabase dbHelper = EventDatabase.getInstance(SdkState.application);
        dbHelper.insertEvent("report_event", t, o, ex, new AdTrackTask(key, extras));
    }
}
