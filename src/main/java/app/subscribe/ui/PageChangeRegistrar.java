/*
 * Single-method contract for registering a DotIndicatorScrollHandler as a page change listener.
 */
package app.subscribe.ui;

public interface PageChangeRegistrar {
    void addOnPageChangeListener(DotIndicatorScrollHandler dotIndicatorScrollHandler);
}
