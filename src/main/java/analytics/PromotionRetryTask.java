package analytics;

/** Performs a deferred promotion-plan attempt queued by {@link PromotionLoadTask}. */
public final class PromotionRetryTask implements Runnable {

    public final PromotionPlanLoader owner;
    public final int attempt;

    public PromotionRetryTask(PromotionPlanLoader owner, int attempt) {
        this.owner = owner;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        // Sends without checking isReporting again.
        owner.sendWithRetry(attempt);
    }
}
