/*
 * Runnable that calls sendWithRetry on its reporter with the attempt count captured at
 * construction.
 */
package analytics;

public final class RetryRunnable implements Runnable {
    public final RetryReporter reporter;
    public final int retryCount;

    public RetryRunnable(RetryReporter reporter, int retryCount) {
        this.reporter = reporter;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        reporter.sendWithRetry(this.retryCount);
    }
}
