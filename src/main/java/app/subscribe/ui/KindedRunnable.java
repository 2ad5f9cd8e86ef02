/*
 * Runnable whose work is picked by an integer kind, with target cast to match. Kind 0 runs the
 * ProductAdapter's reset callback when one is set. Any other kind flushes target as a
 * DiagnosticLog, and an Exception from the flush is logged through ErrorLog instead of leaving
 * run.
 */
package app.subscribe.ui;

import com.base.subscribe.module.product.adapter.ProductAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import logging.DiagnosticLog;
import logging.ErrorLog;

public final class KindedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public KindedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ProductAdapter productAdapter = (ProductAdapter) this.target;
                Function0<Unit> resetAdapterCallback = productAdapter.getResetAdapterCallback();
                // A null callback leaves nothing to reset, so the runnable just returns.
                if (resetAdapterCallback != null) {
                    resetAdapterCallback.invoke();
                }
                return;
            default:
                try {
                    DiagnosticLog.flush((DiagnosticLog) this.target);
                    return;
                } catch (Exception e) {
                    ErrorLog.loge(e);
                    return;
                }
        }
    }
}
