/*
 * Formats epoch-millisecond times using SimpleDateFormat instances cached by pattern in a
 * per-thread map. Each thread builds and reuses its own formatters, and no formatter is shared
 * between threads.
 */
package app.subscribe.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public abstract class DateFormatCache {
    public static final ThreadLocalHashMap formatCache = new ThreadLocalHashMap();

    public static String formatDate(String pattern, long time) {
        ThreadLocalHashMap threadLocalHashMap = formatCache;
        Map map = (Map) threadLocalHashMap.get();
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) map.get(pattern);
        // The first call with a pattern on a thread builds the formatter with the default locale,
        // and later calls on that thread reuse it.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat(pattern);
            map.put(pattern, simpleDateFormat);
        }
        return simpleDateFormat.format(new Date(time));
    }
}
