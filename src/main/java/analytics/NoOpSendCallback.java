/*
 * Response callback that ignores both success and failure, for sends whose outcome needs no
 * handling.
 */
package analytics;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class NoOpSendCallback implements HttpRequest.ResponseCallback {
    public NoOpSendCallback() {}

    @Override
    public final void onSuccess(@NonNull JSONObject result) {
    }

    @Override
    public final void onFailure(int errorCode) {
    }
}
