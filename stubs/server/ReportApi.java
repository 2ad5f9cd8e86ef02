// Stand-in for the app's own event-report endpoint (analytics.EventUploadTask, AdTrackTask):
// POST /adtrack with a JSON array of events; it keeps every event it got in
// state["report.events"] (a list of JSON objects as strings) and answers {"ret":200}.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReportApi {
    public static final String EVENTS = "report.events";

    @SuppressWarnings("unchecked")
    public static List<String> events(LocalServer server) {
        return (List<String>) server.state.computeIfAbsent(EVENTS, k -> Collections.synchronizedList(new ArrayList<String>()));
    }

    public static void register(LocalServer server) {
        server.register("/adtrack", request -> {
            String body = request.body.trim();
            if (!body.startsWith("[")) {
                throw new LocalServer.Reply(400, "{\"ret\":400,\"msg\":\"array expected\"}");
            }
            List<String> events = events(server);
            // Split the top-level array into its objects.
            int depth = 0;
            int start = -1;
            boolean inString = false;
            for (int i = 0; i < body.length(); i++) {
                char c = body.charAt(i);
                if (inString) {
                    if (c == '\\') i++;
                    else if (c == '"') inString = false;
                } else if (c == '"') {
                    inString = true;
                } else if (c == '{') {
                    if (depth++ == 0) start = i;
                } else if (c == '}') {
                    if (--depth == 0) events.add(body.substring(start, i + 1));
                }
            }
            return "{\"ret\":200}";
        });
    }
}
