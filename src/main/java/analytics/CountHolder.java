/*
 * Immutable wrapper around a single int value.
 */
package analytics;

public final class CountHolder {
    public final int value;

    public CountHolder(int value) {
        this.value = value;
    }
}
