/*
 * Runnable that calls owner.retry with the attempt number given at construction, so it can be
 * posted to a handler.
 */
package analytics;

public final class RetryTask implements Runnable {
    public final AppLogLoader owner;
    public final int attempt;

    public RetryTask(final AppLogLoader loader, final int count) {
        this.owner = loader;
        this.attempt = count;
    }

    @Override
    public final void run() {
        owner.retry(attempt);
    }
}
