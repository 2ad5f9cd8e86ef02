/*
 * Funnels every RecyclerView adapter change notification into one no-argument callback. Each of
 * the six overrides first lets the superclass handle the notification and then invokes the same
 * callback once, dropping the positions, counts and payload it was given.
 */
package app.subscribe.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Run synchronously after each notification on whatever thread the adapter dispatched it. The
     * observer keeps no range data, so a callback that needs the changed items must read them from
     * the adapter.
     */
    public final Function0 callback;

    public AdapterChangeObserver(Function0 callback) {
        this.callback = callback;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onChanged() {
        // The superclass call always comes before the callback in every override, so the base
        // bookkeeping is done before the callback runs.
        super.onChanged();
        this.callback.invoke();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        this.callback.invoke();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        this.callback.invoke();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        this.callback.invoke();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        this.callback.invoke();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        this.callback.invoke();
    }
}
