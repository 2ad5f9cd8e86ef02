/*
 * Runs a full-size request and a thumbnail request as one unit, keeping a state code for each
 * under the shared requestLock. Callers assign full and thumb, then call begin, pause or clear.
 * The children report back through onRequestSuccess and onRequestFailed, and they ask canSetImage
 * or canNotify* before acting. Each of these decisions goes first to the optional parent, with
 * this coordinator as the requester. A full-size success clears the thumbnail and is forwarded
 * upward.
 */
package request.coordinator;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.utils.c_2;

public final class ThumbnailRequestCoordinator implements RequestCoordinator, Request2 {
    /**
     * Java monitors are reentrant, so a child that calls back into this object on the same thread
     * while the lock is held does not block.
     */
    public final Object requestLock;
    @Nullable
    public final RequestCoordinator parent;
    
    /**
     * Assigned from outside after construction. begin, clear, pause and isAnyResourceSet
     * dereference both fields, so both must be set before any of those calls.
     */
    public volatile Request2 full;
    public volatile Request2 thumb;

    public ThumbnailRequestCoordinator(Object requestLock, @Nullable RequestCoordinator parent) {
        this.requestLock = requestLock;
        this.parent = parent;
    }

    @Override
    public void begin() {
        synchronized (requestLock) {
            isBeginning = true;
            try {
                // The thumbnail is skipped once the full request has succeeded (state 4) or while
                // it is already running.
                if (fullState != 4 && thumbState != 1) {
                    thumbState = 1;
                    thumb.begin();
                }
                // isBeginning is checked again because thumb.begin() can reenter clear() on this
                // thread, and clear() resets it to false; in that case the full request is not
                // started.
                if (isBeginning && fullState != 1) {
                    fullState = 1;
                    full.begin();
                }
            } finally {
                isBeginning = false;
            }
        }
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (requestLock) {
            return thumb.isAnyResourceSet() || full.isAnyResourceSet();
        }
    }

    @Override
    public boolean canSetImage(Request2 request) {
        synchronized (requestLock) {
            // The full request may pass unless it is paused. The thumbnail may pass until the full
            // request has succeeded.
            final boolean parentAllowsCanSetImage = (parent == null || parent.canSetImage(this));
            // Any request that is not full is judged as the thumbnail. With fullState 4, the
            // thumbnail gets false and full gets true; with fullState 2, only full is refused.
            return parentAllowsCanSetImage && (request.equals(full) ? fullState != 2 : fullState != 4);
        }
    }

    /**
     * Returns {@code true} once the full-size request has succeeded.
     */
    @Override
    public boolean isComplete() {
        synchronized (requestLock) {
            return fullState == 4;
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (requestLock) {
            return fullState == 1;
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (requestLock) {
            return fullState == 3;
        }
    }

    @Override
    public boolean isEquivalentTo(Request2 request) {
        if (request instanceof ThumbnailRequestCoordinator) {
            ThumbnailRequestCoordinator other = (ThumbnailRequestCoordinator) request;
            boolean fullRequestsAreEquivalent = full == null ? other.full == null : full.isEquivalentTo(other.full);
            boolean thumbnailRequestsAreEquivalent = thumb == null ? other.thumb == null : thumb.isEquivalentTo(other.thumb);
            return fullRequestsAreEquivalent && thumbnailRequestsAreEquivalent;
        }
        return false;
    }

    /**
     * Marks both the full size and thumbnail requests as cleared and clears both requests.
     */
    @Override
    public void clear() {
        synchronized (requestLock) {
            isBeginning = false;
            // The states are set to cleared before the children are cleared, so callbacks made
            // during those calls already see state 3.
            fullState = 3;
            thumbState = 3;
            thumb.clear();
            full.clear();
        }
    }

    @Override
    public void pause() {
        synchronized (requestLock) {
            if (!c_2.a(thumbState)) {
                thumbState = 2;
                thumb.pause();
            }
            if (!c_2.a(fullState)) {
                fullState = 2;
                full.pause();
            }
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request2 request) {
        synchronized (requestLock) {
            boolean parentAllowsNotify = (parent == null || parent.canNotifyStatusChanged(this));
            // Only the full request may report status, and only while neither child has a
            // resource. isAnyResourceSet takes the lock again, and reentrancy allows this.
            return parentAllowsNotify && request.equals(full) && !isAnyResourceSet();
        }
    }

    @Override
    public boolean canNotifyCleared(Request2 request) {
        synchronized (requestLock) {
            boolean parentAllowsNotify = (parent == null || parent.canNotifyCleared(this));
            // If the parent agrees, the full request may always report clearing, while the
            // thumbnail may do so only until the full request has succeeded.
            return parentAllowsNotify && (request.equals(full) || fullState != 4);
        }
    }

    @Override
    public void onRequestSuccess(Request2 request) {
        synchronized (requestLock) {
            // A thumbnail success is only recorded and not forwarded to the parent; any other
            // request is treated as the full one.
            if (request.equals(thumb)) {
                thumbState = 4;
                return;
            }

            fullState = 4;
            if (parent != null) {
                parent.onRequestSuccess(this);
            }
            if (!c_2.a(thumbState)) {
                thumb.clear();
            }
        }
    }

    @Override
    public void onRequestFailed(Request2 request) {
        synchronized (requestLock) {
            // This test is against full, unlike onRequestSuccess, so any request that is not full
            // is recorded as a failed thumbnail and is not forwarded.
            if (!request.equals(full)) {
                thumbState = 5;
                return;
            }
            fullState = 5;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (requestLock) {
            // Recurses through parent.getRoot until a coordinator with no parent answers with
            // itself.
            return parent != null ? parent.getRoot() : this;
        }
    }

    // States: 1 running, 2 paused, 3 cleared, 4 succeeded, 5 failed.
    @GuardedBy("requestLock")
    public int fullState = 3;
    @GuardedBy("requestLock")
    public int thumbState = 3;

    @GuardedBy("requestLock")
    public boolean isBeginning;
}
