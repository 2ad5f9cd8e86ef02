/*
 * Timestamped action carrying one boolean that is fixed at construction.
 */
package app.subscribe.ui;

public final class FlagState extends TimestampedAction {
    public final boolean flag;

    public FlagState(boolean flag) {
        this.flag = flag;
    }
}
