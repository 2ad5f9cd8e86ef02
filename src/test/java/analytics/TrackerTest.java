/*
 * Starts Tracker against local addresses and reads back the events it writes to the report_event
 * table, to see which device checks fire. The one test turns ADB on and developer settings off,
 * then expects the ADB event and no developer-mode event.
 */
package analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Tracker state lives in statics, and nulling the database, preferences and dispatcher
        // handler lets each init build them again.
        EventDatabase.instance = null;
        PrefStore.prefs = null;
        ReportDispatcher.handler = null;
    }

    private Map<String, CachedEvent> initAndReadEvents() throws Exception {
        Tracker.init(app, new AppLogConfig("t", null, null, null, false, false, false, null,
                "http://127.0.0.1:1", null, null, false, "http://127.0.0.1:1"));
        Map<String, CachedEvent> events = new HashMap<>();
        // Polls up to 50 times, 100 ms apart (about 5 s), and stops early once xh_maybe_emulator
        // is stored. Events are keyed by name, so a repeated name keeps its latest row.
        for (int i = 0; i < 50 && !events.containsKey("xh_maybe_emulator"); i++) {
            Thread.sleep(100);
            for (Object o : EventDatabase.getInstance(app).queryEvents("report_event", null)) {
                events.put(((CachedEvent) o).eventName, (CachedEvent) o);
            }
        }
        return events;
    }

    @Test
    public void adbCheckReadsAdbSetting() throws Exception {
        // The ADB flag is written to both the Global and the Secure table, so the check sees 1
        // whichever table it reads.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        Map<String, CachedEvent> events = initAndReadEvents();
        assertTrue(events.keySet().toString(), events.containsKey("xh_is_adb_enabled"));
        assertFalse(events.containsKey("xh_is_development_enabled"));
    }
}
