/*
 * Mutable holder for a single integer plan state passed to listeners.
 */
package analytics;

public final class PlanState {
    public int state;
}
