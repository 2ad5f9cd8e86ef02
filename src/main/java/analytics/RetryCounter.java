/*
 * Mutable holder for a single int count that starts at zero.
 */
package analytics;

public final class RetryCounter {
    public int count;
}
