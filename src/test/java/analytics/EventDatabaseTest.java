package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventDatabaseTest {
    @Test
    public void queriedEventKeepsRowIdAndTimeApart() {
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
    public void adbCheckReadsAdbSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventDatabase.instance = null;
        PrefStore.prefs = null;
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        Tracker.init(app, new AppLogConfig("t", null, null, null, false, false, false, null,
                "http://127.0.0.1:1", null, null, false, "http://127.0.0.1:1"));
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < 50 && !keys.contains("xh_device"); i++) {
            Thread.sleep(100);
            keys.clear();
            for (Object o : EventDatabase.getInstance(app).queryEvents("report_event", null)) {
                keys.add(((CachedEvent) o).eventName);
            }
        }
        assertTrue(keys.toString(), keys.contains("xh_is_adb_enabled"));
        assertTrue(!keys.contains("xh_is_development_enabled"));
    }

    @Test
    public void failedBehaviourFlushRetriesBehaviourFlush() {
        HandlerThread thread = new HandlerThread("t");
        thread.start();
        BehaviorReportHandler.handler = new Handler(thread.getLooper());
        new BehaviorSendCallback(new ArrayList()).onFailure(-1);
        assertTrue(BehaviorReportHandler.handler.hasCallbacks(BehaviorReportHandler.flushTask));
        thread.quit();
    }
}
