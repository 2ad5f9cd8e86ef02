package app.subscribe.ui;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Passes each exception a coroutine reports to it on to the given Function1 and drops it silently
 * if the callback is null. Because its key is CoroutineExceptionHandler.Key, combining it into a
 * context overrides an earlier handler.
 */
public final class ThrowableCallbackHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final Function1 callback;

    public ThrowableCallbackHandler(Function1 callback) {
        super(CoroutineExceptionHandler.Key);
        this.callback = callback;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable exception) {
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(exception);
        }
    }
}
