/*
 * Two Robolectric checks on the analytics store and its retry path. In the first, an event written
 * to EventDatabase reads back with its row id and creation time in separate fields, and it is gone
 * after a delete by id. In the second, a failed behaviour send queues the flush task again on
 * BehaviorReportHandler's handler.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EventDatabaseTest {
    @Test
    public void queriedEventKeepsRowIdAndTimeApart() {
        // Clearing the static singleton makes getInstance open a fresh database, so the one
        // inserted row is expected to carry id 1.
        EventDatabase.instance = null;
        EventDatabase db = EventDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.insertEvent("report_event", "a", 1234567L, null, r -> { });
        CachedEvent event = (CachedEvent) db.queryEvents("report_event", null).get(0);
        assertEquals(1L, event.id);
        assertEquals(1234567L, event.createdAt);
        db.deleteEvents("report_event", Collections.singletonList(event.id));
        assertTrue(db.queryEvents("report_event", null).isEmpty());
    }

    @Test
    public void failedBehaviourFlushRetriesBehaviourFlush() {
        HandlerThread thread = new HandlerThread("t");
        thread.start();
        // A handler on a thread of its own lets the test ask afterwards whether flushTask is
        // waiting in its queue.
        BehaviorReportHandler.handler = new Handler(thread.getLooper());
        new BehaviorSendCallback(new ArrayList()).onFailure(-1);
        assertTrue(BehaviorReportHandler.handler.hasCallbacks(BehaviorReportHandler.flushTask));
        thread.quit();
    }
}
