/*
 * Runnable that opens AppStatusActivity from the application context, passing along the response's
 * "content" string.
 */
package analytics;

import android.content.Intent;
import android.text.TextUtils;

import com.xhroi.report.sdk.AppStatusActivity;

import org.json.JSONObject;

/** Launches the {@link AppStatusActivity}, passing the status content when present. */
public final class AppStatusLauncher implements Runnable {

    public final JSONObject data;

    public AppStatusLauncher(JSONObject data) {
        this.data = data;
    }

    @Override
    public void run() {
        String url = data.optString("content");
        Intent intent = new Intent(SdkState.appContext, AppStatusActivity.class);
        // optString gives "" for a missing key, and the literal "null" string is excluded as well.
        if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
            intent.putExtra("content", url);
        }
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkState.appContext.startActivity(intent);
    }
}
