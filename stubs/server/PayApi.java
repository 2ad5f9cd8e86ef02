// Stand-in for the app's pay server (user and VIP status, products, plan, orders, subscriptions,
// records, refunds). Orders are created UNPAID and nothing here pays them: a user is VIP only
// through a PAID order, which only test code can set (state "pay.orders"); a paid team order
// (customBusinessType 120-123) with a team "userId" makes or renews that user's team (TeamApi), and no
// personal VIP. The device is the "adid" header; it is signed in when the login endpoints stored
// "login.user.<adid>".
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayApi {
    static final String ORDERS = "pay.orders";
    static final String PLAN = "pay.plan";
    private static final long DAY = 24L * 3600 * 1000;
    private static final Gson GSON = new Gson();

    private PayApi() {
    }

    public static void register(LocalServer server) {
        server.state.putIfAbsent(ORDERS, Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        server.state.putIfAbsent(PLAN, "PLAN1");
        server.register("/api/v1/user/info", r -> ok(user(server, r)));
        server.register("/api/v1/sku/list", r -> ok(skus(r.param("page"), "true".equals(r.param("defaultPage")))));
        server.register("/api/v1/functional/find/group/code",
                r -> ok(Map.of("planTypeToCodeMap", Map.of("DMAFJQVBVO", server.state.get(PLAN)))));
        server.register("/api/v1/functional/find/code", r -> ok(Map.of("code", server.state.get(PLAN))));
        server.register("/api/v1/sku/config", r -> ok(Map.of("agreeButton", false)));
        server.register("/api/v1/user/sign/info", r -> ok(List.of(Map.of("isSign", renewing(server, r, null) != null))));
        server.register("/api/v1/user/subscribe/record", r -> ok(records(server, r)));
        server.register("/api/v1/sku/payment/subscribe/info", r -> ok(subscribeInfo(server, r)));
        server.register("/api/v1/sku/payment/order", r -> ok(createOrder(server, r)));
        server.register("/api/v1/sku/payment/order/status", r -> ok(order(server, r.param("payOrderId"))));
        server.register("/api/v1/sku/payment/unsubscribe", r -> ok(stopRenewal(renewing(server, r, r.param("payChannel")))));
        server.register("/api/v1/sku/payment/unsubscribe/agreement", r -> {
            Object id = body(r).get("agreementId");
            Map<String, Object> order = id == null ? null : order(server, String.valueOf(((Number) id).longValue()));
            return ok(stopRenewal(order != null && device(r).equals(order.get("device")) ? order : null));
        });
        server.register("/api/v1/refund/refundAndFeedback", r -> {
            Map<String, Object> order = order(server, String.valueOf(body(r).get("payOrderId")));
            if (order == null || !device(r).equals(order.get("device")) || !"PAID".equals(order.get("status"))) {
                return fail(400, "no paid order");
            }
            order.put("refundOrderStatus", 0);
            return ok(true);
        });
        server.register("/api/v1/vip/stop/time", r -> {
            for (Map<String, Object> o : orders(server, device(r))) {
                o.put("expireAt", System.currentTimeMillis());
            }
            return ok(true);
        });
        // The debug "add VIP days" tool is a licence key: the server always refuses it.
        server.register("/api/v1/vip/add/day", r -> fail(403, "refused"));
        server.register("/api/v1/user/logout", r -> signOff(server, r));
        server.register("/api/v1/user/unregister", r -> signOff(server, r));
    }

    static String ok(Object result) {
        return envelope(result, 200, "");
    }

    static String fail(int code, String info) {
        return envelope(null, code, info);
    }

    private static String envelope(Object result, int code, String info) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("code", code);
        message.put("messageInfo", info);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        reply.put("message", message);
        return GSON.toJson(reply);
    }

    private static String device(LocalServer.Request r) {
        String adid = r.headers.get("adid");
        return adid == null ? "" : adid;
    }

    private static Map<String, Object> body(LocalServer.Request r) {
        Map<String, Object> map = r.body.startsWith("{")
                ? GSON.fromJson(r.body, new TypeToken<Map<String, Object>>() { }.getType()) : null;
        return map == null ? new LinkedHashMap<>() : map;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> orders(LocalServer server, String device) {
        List<Map<String, Object>> all = (List<Map<String, Object>>) server.state.get(ORDERS);
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (all) {
            for (Map<String, Object> o : all) {
                if (device == null || device.equals(o.get("device"))) {
                    mine.add(o);
                }
            }
        }
        return mine;
    }

    private static Map<String, Object> order(LocalServer server, String id) {
        for (Map<String, Object> o : orders(server, null)) {
            if (String.valueOf(o.get("payOrderId")).equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static Map<String, Object> user(LocalServer server, LocalServer.Request r) {
        String device = device(r);
        Map<String, Object> user = new LinkedHashMap<>();
        Object login = server.state.get("login.user." + device);
        user.put("id", device);
        if (login != null) {
            Map<?, ?> fields = login instanceof Map ? (Map<?, ?>) login : Map.of("id", String.valueOf(login));
            Object id = fields.get("id") != null ? fields.get("id") : fields.get("phone");
            user.put("id", String.valueOf(id));
            user.put("paymentThirdPlatformUserId", String.valueOf(id));
            Object nick = fields.get("nickName") != null ? fields.get("nickName") : fields.get("phone");
            user.put("nickName", nick == null ? null : String.valueOf(nick));
        }
        long expireAt = 0;
        boolean forever = false;
        for (Map<String, Object> o : orders(server, device)) {
            // Personal VIP comes from VIP products; a team order (120-123) makes or renews a team.
            int type = ((Number) ((Map<?, ?>) o.get("sku")).get("customBusinessType")).intValue();
            if ("PAID".equals(o.get("status")) && (type < 120 || type > 123)) {
                expireAt = Math.max(expireAt, ((Number) o.get("expireAt")).longValue());
                forever |= Boolean.TRUE.equals(o.get("forever")) && expireAt > System.currentTimeMillis();
            }
        }
        boolean vip = expireAt > System.currentTimeMillis();
        user.put("vipLevel", vip ? 1 : 0);
        user.put("isForeverVip", forever);
        user.put("vipExpireTimeTimestamp", expireAt);
        user.put("expireTime", vip ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(expireAt)) : null);
        return user;
    }

    static List<Map<String, Object>> skus(String page, boolean defaultPage) {
        try {
            Map<String, List<Map<String, Object>>> pages = GSON.fromJson(
                    Files.readString(Path.of("stubs/server/pay_products.json"), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            List<Map<String, Object>> list = pages.get(page == null ? "page1" : page);
            return list == null && defaultPage ? pages.get("page1") : list == null ? List.of() : list;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> createOrder(LocalServer server, LocalServer.Request r) throws LocalServer.Reply {
        Map<String, Object> body = body(r);
        Object skuId = body.get("skuId");
        Map<String, Object> sku = null;
        for (Map<String, Object> s : skus("page1", true)) {
            if (s.get("id").equals(skuId)) {
                sku = s;
            }
        }
        if (sku == null) {
            throw new LocalServer.Reply(200, fail(404, "no such sku"));
        }
        Map<String, Object> order = new LinkedHashMap<>();
        // Order ids stay small: JSON numbers (the agreementId of a cancel) come back as doubles.
        order.put("payOrderId", String.valueOf(100000 + orders(server, null).size()));
        order.put("skuId", skuId);
        order.put("status", "UNPAID");
        order.put("device", device(r));
        order.put("sku", sku);
        order.put("createdAt", System.currentTimeMillis());
        // A team order names its team user (PayHelper.payForTeam); paying it makes that user's team.
        Object userId = body.get("customData") instanceof Map ? ((Map<?, ?>) body.get("customData")).get("userId") : null;
        if (userId != null) {
            order.put("userId", ((Number) userId).longValue());
        }
        ((List<Map<String, Object>>) server.state.get(ORDERS)).add(order);
        return Map.of("payOrderId", order.get("payOrderId"), "skuId", skuId, "status", 0);
    }

    /** Marks an order paid, as the billing service's notice would; only tests call this. */
    public static void markPaid(LocalServer server, String payOrderId) {
        Map<String, Object> order = order(server, payOrderId);
        Map<?, ?> sku = (Map<?, ?>) order.get("sku");
        boolean forever = ((Number) sku.get("customBusinessType")).intValue() == 4;
        long now = System.currentTimeMillis();
        order.put("status", "PAID");
        order.put("paidAt", now);
        order.put("forever", forever);
        order.put("renewal", ((Number) sku.get("skuType")).intValue() == 2);
        order.put("expireAt", forever ? now + 36500 * DAY : now + ((Number) sku.get("days")).longValue() * DAY);
        order.put("refundOrderStatus", 3);
        int type = ((Number) sku.get("customBusinessType")).intValue();
        if (type >= 120 && type <= 123 && order.get("userId") != null) {
            Map<?, ?> limits = GSON.fromJson(String.valueOf(sku.get("client")), Map.class);
            TeamApi.paid(server, (Long) order.get("userId"), ((Number) limits.get("maxMembers")).intValue(),
                    type == 123 ? -1 : ((Number) sku.get("days")).longValue() * DAY);
        }
    }

    private static Map<String, Object> renewing(LocalServer server, LocalServer.Request r, String channel) {
        for (Map<String, Object> o : orders(server, device(r))) {
            Object payChannel = ((Map<?, ?>) o.get("sku")).get("payChannel");
            if (Boolean.TRUE.equals(o.get("renewal"))
                    && (channel == null || ((Number) payChannel).intValue() == Integer.parseInt(channel))) {
                return o;
            }
        }
        return null;
    }

    private static Map<String, Object> subscribeInfo(LocalServer server, LocalServer.Request r) {
        Map<String, Object> order = renewing(server, r, r.param("payChannel"));
        Map<String, Object> info = new LinkedHashMap<>();
        if (order != null) {
            Map<?, ?> sku = (Map<?, ?>) order.get("sku");
            info.put("amount", ((Number) sku.get("subscribePrice")).longValue());
            info.put("payChannel", ((Number) sku.get("payChannel")).intValue());
            info.put("nextTime", ((Number) order.get("expireAt")).longValue());
            info.put("renewalStatus", 1);
            info.put("subId", order.get("payOrderId"));
        }
        return info;
    }

    private static boolean stopRenewal(Map<String, Object> order) {
        if (order == null) {
            return false;
        }
        order.put("renewal", false);
        return true;
    }

    private static List<Map<String, Object>> records(LocalServer server, LocalServer.Request r) {
        List<Map<String, Object>> records = new ArrayList<>();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Map<String, Object> o : orders(server, device(r))) {
            if (!"PAID".equals(o.get("status"))) {
                continue;
            }
            Map<?, ?> sku = (Map<?, ?>) o.get("sku");
            long expireAt = ((Number) o.get("expireAt")).longValue();
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("title", sku.get("name"));
            record.put("vipStartTimeStr", format.format(new java.util.Date(((Number) o.get("paidAt")).longValue())));
            record.put("vipEndTimeStr", format.format(new java.util.Date(expireAt)));
            record.put("payTimeStr", record.get("vipStartTimeStr"));
            record.put("channel", ((Number) sku.get("payChannel")).intValue());
            record.put("transactionId", o.get("payOrderId"));
            record.put("payOrderId", o.get("payOrderId"));
            record.put("vipExpireStatus", expireAt > System.currentTimeMillis() ? 0 : 1);
            record.put("refundOrderStatus", o.get("refundOrderStatus"));
            record.put("skuDays", ((Number) sku.get("days")).intValue());
            records.add(record);
        }
        return records;
    }

    private static String signOff(LocalServer server, LocalServer.Request r) {
        server.state.remove("login.user." + device(r));
        return ok(true);
    }
}
