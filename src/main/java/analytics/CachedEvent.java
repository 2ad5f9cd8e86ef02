/*
 * Immutable record of one stored event: row id, name, parameter map and creation time.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

public final class CachedEvent {
    public final long id;
    public final String eventName;
    public final Map<String, Object> params;
    public final long createdAt;

    /**
     * Argument order (timestamp, name, id, params) differs from the field order.
     */
    public CachedEvent(long timestamp, String eventName, long id, HashMap params) {
        this.createdAt = timestamp;
        this.eventName = eventName;
        this.id = id;
        this.params = params;
    }
}
