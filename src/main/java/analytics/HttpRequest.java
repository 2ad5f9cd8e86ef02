/*
 * Sends one JSON request with HttpURLConnection and reports the result through ResponseCallback.
 * executeAsync runs a POST on SdkState.executor. send writes the body, reads the reply only on
 * HTTP 200 and parses it as a JSONObject. Every outcome, including errors, is posted to
 * SdkState.mainHandler, so callbacks always run on the main thread.
 */
package analytics;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Executes a single HTTP request against an SDK endpoint and dispatches the
 * parsed JSON body back on the main thread.
 */
public final class HttpRequest {

    public interface ResponseCallback {
        void onSuccess(@NonNull JSONObject response);
        void onFailure(int retCode);
    }

    public final String url;
    public final JSONObject body;
    public final JSONArray arrayBody;
    public final ResponseCallback callback;

    /**
     * Exactly one of body and arrayBody is non-null, depending on which constructor was used.
     */
    public HttpRequest(String url, JSONObject body, ResponseCallback callback) {
        this.url = url;
        this.body = body;
        this.arrayBody = null;
        this.callback = callback;
    }

    public HttpRequest(String url, JSONArray body, ResponseCallback callback) {
        this.url = url;
        this.body = null;
        this.arrayBody = body;
        this.callback = callback;
    }

    /**
     * Always a POST. Other methods have to call send directly on a thread that may block.
     */
    public void executeAsync() {
        SdkState.executor.execute(() -> {
            send("POST");
        });
    }

    public void send(String method) {
        try {
            URL urlObj = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
            // Output is enabled only for POST, since the body is written only in that case.
            connection.setDoOutput("POST".equals(method));
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod(method);
            // 30 s limits for both connecting and reading. A timeout throws, and the catch block
            // reports it as -1.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Content-Encoding", "identity");
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json");

            // No additional headers are configured.
            for (Map.Entry<String, String> entry : new HashMap<String, String>().entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // Opens the connection before the body is written. getOutputStream still works after
            // connect.
            connection.connect();
            if ("POST".equals(method)) {
                // Stays empty when neither body is set, so a POST then sends zero bytes.
                String payload = "";
                if (body != null) {
                    payload = body.toString();
                } else if (arrayBody != null) {
                    payload = arrayBody.toString();
                }
                TextUtils.isEmpty(payload);
                OutputStream out = connection.getOutputStream();
                OutputStreamWriter writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
                writer.write(payload);
                writer.flush();
                writer.close();
                out.close();
            }
            int code = connection.getResponseCode();

            // Only 200 counts as success. Any other status, including other 2xx codes, is passed
            // to onFailure.
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                StringWriter sw = new StringWriter();
                try (Reader r = new InputStreamReader(in)) {
                    char[] buf = new char[4096];
                    int c;
                    while ((c = r.read(buf)) != -1) {
                        sw.write(buf, 0, c);
                    }
                } finally {
                    // Disconnects even when reading fails. The exception still propagates to the
                    // outer catch.
                    connection.disconnect();
                }
                String rawResponse = sw.toString();
                SdkState.isLogEnabled();
                // A body that is not a JSON object throws here, so onFailure(-1) is called instead
                // of onSuccess.
                JSONObject json = new JSONObject(rawResponse);
                SdkState.mainHandler.post(() -> callback.onSuccess(json));
            } else {
                SdkState.isLogEnabled();
                SdkState.mainHandler.post(() -> callback.onFailure(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (SdkState.isLogEnabled()) {
                e.getMessage();
            }
            // -1 marks any exception, such as a bad URL, a network error, a timeout or a parse
            // error, as distinct from HTTP status codes.
            SdkState.mainHandler.post(() -> callback.onFailure(-1));
        }
    }
}
