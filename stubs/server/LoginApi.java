// Stand-in for the app's login server (phone + SMS code). Sending makes a six-digit code for the
// number (a second one within a minute is refused with "H4002"), prints it in the server's log and
// keeps the text sent to the number (the phone's inbox, "sms/inbox?phone=", '*' for a masked digit);
// login checks it and keeps the signed-in user for the device (header "adid") in state under
// "login.user.<device id>", where the pay endpoints read it.
package server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LoginApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long RESEND_MILLIS = 60_000;

    private LoginApi() {
    }

    public static void register(LocalServer server) {
        server.register("/api/v1/user/send/login/sms", request -> {
            String phone = phone(request);
            if (phone == null) {
                return reply(400, "invalid phone number");
            }
            // H4002: a second code asked for within a minute of the last one (state "login.sent.<phone>").
            Long sent = (Long) server.state.get("login.sent." + phone);
            if (sent != null && System.currentTimeMillis() - sent < RESEND_MILLIS) {
                return reply(401, "H4002");
            }
            server.state.put("login.sent." + phone, System.currentTimeMillis());
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            server.state.put("login.code." + phone, code);
            System.out.println("[server] login code for " + phone + ": " + code);
            server.state.put("sms." + phone, "您的登录验证码是 " + code + "，请勿告诉他人。");
            return reply(200, "success");
        });
        server.register("/sms/inbox", request -> {
            String shown = request.param("phone").replace("*", "\\d");
            String last = "";
            for (Map.Entry<String, Object> sms : server.state.entrySet()) {
                if (sms.getKey().startsWith("sms.") && sms.getKey().substring(4).matches(shown)) {
                    last = (String) sms.getValue();
                }
            }
            return "{\"text\":\"" + last + "\"}";
        });
        server.register("/api/v1/user/login", request -> {
            String phone = phone(request);
            String code = field(request.body, "verifyCode");
            if (phone == null) {
                return reply(400, "invalid phone number");
            }
            // A code that was never sent, was replaced by a newer one or was used already.
            if (code == null || !code.equals(server.state.get("login.code." + phone))) {
                return reply(401, "wrong or expired code");
            }
            server.state.remove("login.code." + phone);
            Map<String, String> user = new LinkedHashMap<>();
            user.put("phone", phone);
            user.put("tk", request.param("tk"));
            user.put("pkg", request.param("pkg"));
            server.state.put("login.user." + request.headers.getOrDefault("adid", ""), user);
            return reply(200, "success");
        });
    }

    /** The number from the body's "phoneNumber" (Base64 of the digits, as the app sends it). */
    private static String phone(LocalServer.Request request) {
        String entry = field(request.body, "phoneNumber");
        if (entry == null) {
            return null;
        }
        try {
            String phone = new String(Base64.getDecoder().decode(entry), StandardCharsets.UTF_8);
            return phone.matches("1\\d{10}") ? phone : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json == null ? "" : json);
        if (!m.find()) {
            return null;
        }
        // JSON string escapes (Gson writes "=" as a \\u escape).
        Matcher u = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(m.group(1));
        StringBuilder out = new StringBuilder();
        while (u.find()) {
            u.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(u.group(1), 16))));
        }
        return u.appendTail(out).toString();
    }

    private static String reply(int code, String info) {
        return "{\"message\":{\"code\":" + code + ",\"messageInfo\":\"" + info + "\"}}";
    }
}
