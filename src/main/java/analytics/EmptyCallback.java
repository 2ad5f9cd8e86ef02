package analytics;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * No-op callback that ignores both the response and the failure.
 */
public final class EmptyCallback implements HttpRequest.ResponseCallback {

    /**
     * For requests whose outcome does not matter. HttpRequest posts both calls through the main
     * handler.
     */
    @Override
    public void onSuccess(@NonNull JSONObject json) {
        // Intentionally ignored.
    }

    @Override
    public void onFailure(int retCode) {
        // Intentionally ignored.
    }
}
