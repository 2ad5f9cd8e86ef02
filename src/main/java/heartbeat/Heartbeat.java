/*
 * Posts xh_heartbeat at most once per local calendar day, keeping the time of the last post in
 * PrefStore.
 */
package heartbeat;

import java.util.Calendar;

import analytics.PrefStore;
import analytics.ReportDispatcher;

/** xh_heartbeat at most once per calendar day (same store key as logging.DiagnosticLog). */
public final class Heartbeat {
    public static void report() {
        // A stored 0 means no heartbeat has been posted yet.
        long old = PrefStore.getPrefs().getLong("key_heartbeat_trigger_time", 0L);
        long now = System.currentTimeMillis();
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(old);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(now);
        // The days are compared by year and day of year. A post at 23:59 followed by a call at
        // 00:01 counts as a new day, while two calls at 08:00 and 22:00 of the same day post once.
        if (old == 0L || a.get(Calendar.YEAR) != b.get(Calendar.YEAR)
                || a.get(Calendar.DAY_OF_YEAR) != b.get(Calendar.DAY_OF_YEAR)) {
            // The time is saved before posting, so a second call the same day is skipped.
            PrefStore.getPrefs().edit().putLong("key_heartbeat_trigger_time", now).apply();
            ReportDispatcher.post("xh_heartbeat", now, null);
        }
    }
}
