/*
 * Adapts an HTTP response to two ResultCallbacks for event sends: a ret of 200 passes the
 * response's data object to the success callback, and a transport failure tags the request body
 * with a type and hands it to the fail callback.
 */
package analytics;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

public final class EventReportCallback implements HttpRequest.ResponseCallback {
    public final ResultCallback failCallback;
    public final Integer retryCount;
    public final JSONObject requestBody;
    public final ResultCallback successCallback;

    public EventReportCallback(ResultCallback successCallback, JSONObject requestBody, Integer retryCount, ResultCallback failCallback) {
        this.successCallback = successCallback;
        this.requestBody = requestBody;
        this.retryCount = retryCount;
        this.failCallback = failCallback;
    }

    @Override
    public final void onSuccess(@NonNull JSONObject result) {
        try {
            // Any other ret value calls neither callback; a missing ret or data field is caught
            // and only logged.
            if (result.getInt("ret") == 200) {
                JSONObject json = result.getJSONObject("data");
                this.successCallback.onResult(json);
            }
        } catch (Exception e) {
            AppLogger.log("AppLogReporter", "sendEvent success, but parse result fail");
        }
    }

    @Override
    public final void onFailure(int responseCode) {
        JSONObject json = this.requestBody;
        AppLogger.log("AppLogReporter", "sendEvent fail, errorCode=", responseCode);
        try {
            // Mutates the shared request body in place; a null retryCount becomes type 1.
            json.put("type", this.retryCount != null ? this.retryCount : 1);
        } catch (JSONException e) {
        }
        this.failCallback.onResult(json);
    }
}
