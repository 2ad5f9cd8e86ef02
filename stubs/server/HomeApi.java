// Stand-in for the app's time server (NetworkApi.getTrueTime): GET /time answers this machine's
// clock as the server time, {"ret":200,"serverTime":<ms>}.
package server;

public final class HomeApi {
    private HomeApi() {
    }

    public static void register(LocalServer server) {
        server.register("/time", request -> "{\"ret\":200,\"serverTime\":" + System.currentTimeMillis() + "}");
    }
}
