package analytics;

/** Sends a promotion-plan attempt now, or leaves it as the loader's pending action. */
public final class PromotionLoadTask implements Runnable {

    public final PromotionPlanLoader owner;
    public final int attempt;

    public PromotionLoadTask(PromotionPlanLoader owner, int attempt) {
        this.owner = owner;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        // When reporting is off, the attempt is not dropped. It is wrapped and stored as
        // pendingAction, replacing any earlier one.
        if (!RetryReporter.isReporting) {
            // Keep the attempt so it can run later.
            owner.pendingAction = new PromotionRetryTask(owner, attempt);
        } else {
            owner.sendWithRetry(attempt);
        }
    }
}
