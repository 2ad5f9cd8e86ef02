// Stand-in for the app's team server (/api/timecamera/...): users, teams, invite codes, members,
// photos, in memory (server.state). A user is known by the login token the app sends (header
// "token", or "authorization"); an unknown token answers HTTP 403 (team/query, asked before any
// sign-in, needs none). Sign-in takes an auth code once:
// "wechat/authorize" plays WeChat's side and issues one for the device's WeChat user (header "adid"),
// which the WeChat stand-in (stubs/billing) hands the app. A team is made when its owner's team
// order is paid (PayApi.markPaid, test code), or by createTeam (test code); the owner's next renews it.
// Envelope {"ret":200,"result":...,"serverTime":...}; 9200 no such team, 9201 team disbanded,
// 9203 name taken / not the owner.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TeamApi {
    static final String USERS = "team.users";      // token -> user
    static final String TEAMS = "team.teams";      // invite code -> team
    static final String CODES = "team.authCodes";  // sign-in service auth code -> user id
    static final String PHOTOS = "team.photos";    // list of photos
    static final String WECHAT = "team.wechat";    // device id -> user id of its WeChat user
    private static final String BASE = "/api/timecamera/";
    private static final Gson GSON = new Gson();

    private TeamApi() {
    }

    public static void register(LocalServer server) {
        // The time server (NetworkApi.getTrueTime) reads only serverTime.
        server.register("/", r -> ok(null));
        server.state.putIfAbsent(USERS, new ConcurrentHashMap<String, Map<String, Object>>());
        server.state.putIfAbsent(TEAMS, new ConcurrentHashMap<String, Map<String, Object>>());
        server.state.putIfAbsent(CODES, new ConcurrentHashMap<String, Long>());
        server.state.putIfAbsent(PHOTOS, new ArrayList<Map<String, Object>>());
        server.state.putIfAbsent(WECHAT, new ConcurrentHashMap<String, Long>());
        server.register("/wechat/authorize", r -> {
            @SuppressWarnings("unchecked")
            Map<String, Long> wechat = (Map<String, Long>) server.state.get(WECHAT);
            Long id = wechat.computeIfAbsent(r.headers.getOrDefault("adid", ""), k -> 1000L + wechat.size());
            String code = UUID.randomUUID().toString().replace("-", "");
            codes(server).put(code, id);
            System.out.println("[server] WeChat auth code for user " + id + ": " + code);
            return GSON.toJson(Map.of("code", code));
        });
        server.register(BASE + "user/login", r -> {
            Long id = codes(server).remove(String.valueOf(body(r).get("credentials")));
            if (id == null) {
                return fail(401);
            }
            for (Map.Entry<String, Map<String, Object>> e : users(server).entrySet()) {
                if (id.equals(e.getValue().get("id"))) {
                    return ok(info(server, e.getKey()));
                }
            }
            return ok(info(server, signIn(server, id, "user" + id)));
        });
        server.register(BASE + "user/info", r -> ok(info(server, token(server, r))));
        server.register(BASE + "user/logout", r -> {
            users(server).remove(token(server, r));
            return ok(null);
        });
        server.register(BASE + "user/update", r -> {
            user(server, r).put("teamNickname", String.valueOf(body(r).get("teamNickname")));
            return ok(true);
        });
        server.register(BASE + "team/update", r -> {
            Map<String, Object> team = ownTeam(server, r);
            if (team == null) {
                return fail(9203);
            }
            String name = String.valueOf(body(r).get("name"));
            for (Map<String, Object> t : teams(server).values()) {
                if (t != team && name.equals(t.get("name"))) {
                    return fail(9203);
                }
            }
            team.put("name", name);
            return ok(true);
        });
        server.register(BASE + "team/share", r -> {
            Map<String, Object> team = team(server, user(server, r));
            if (team == null) {
                return fail(9200);
            }
            return ok(Map.of("code", team.get("code"), "link", "http://127.0.0.1:" + server.port() + "/join?code=" + team.get("code")));
        });
        server.register(BASE + "team/query", r -> {
            Map<String, Object> team = teams(server).get(String.valueOf(r.param("teamCode")).toUpperCase());
            if (team == null) {
                return fail(9200);
            }
            Map<String, Object> owner = byId(server, (Long) team.get("ownerId"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("name", team.get("name"));
            result.put("code", team.get("code"));
            // Asked before any sign-in (a code copied on the phone): no token needed.
            Map<String, Object> me = users(server).get(String.valueOf(r.headers.get("token")));
            result.put("isOwner", owner == me ? 1 : 0);
            result.put("owner", Map.of("nickname", owner.get("nickname"), "teamNickname", owner.get("teamNickname")));
            return ok(result);
        });
        server.register(BASE + "team/member/join", r -> {
            Map<String, Object> user = user(server, r);
            Map<String, Object> team = teams(server).get(String.valueOf(body(r).get("code")).toUpperCase());
            if (team == null) {
                return fail(9200);
            }
            if (Boolean.TRUE.equals(team.get("disbanded"))) {
                return fail(9201);
            }
            if (team(server, user) == null) {
                if (members(team).size() + 1 >= ((Number) team.get("maxMembers")).intValue()) {
                    return fail(9202);
                }
                members(team).add((Long) user.get("id"));
            }
            return ok(null);
        });
        server.register(BASE + "team/member/quit", r -> {
            Map<String, Object> user = user(server, r);
            Map<String, Object> team = team(server, user);
            if (team == null || user.get("id").equals(team.get("ownerId"))) {
                return fail(9203);
            }
            members(team).remove(user.get("id"));
            return ok(null);
        });
        server.register(BASE + "team/member/remove", r -> {
            Map<String, Object> team = ownTeam(server, r);
            if (team == null) {
                return fail(9203);
            }
            members(team).remove(Long.valueOf(((Number) body(r).get("userId")).longValue()));
            return ok(true);
        });
        server.register(BASE + "team/photo/upload", r -> {
            Map<String, Object> user = user(server, r);
            Map<String, Object> team = team(server, user);
            if (team == null) {
                return fail(9200);
            }
            Map<String, Object> b = body(r);
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("team", team.get("code"));
            photo.put("userId", user.get("id"));
            photo.put("filename", b.get("filename"));
            photo.put("size", String.valueOf(b.get("imageBase64")).length());
            photo.put("createTime", ((Number) b.get("createTime")).longValue());
            photo.put("location", b.get("location"));
            synchronized (photos(server)) {
                photo.put("url", "http://127.0.0.1:" + server.port() + "/photo/" + photos(server).size() + "/" + b.get("filename"));
                photos(server).add(photo);
            }
            return ok(null);
        });
        server.register(BASE + "team/photo/list", r -> {
            Map<String, Object> team = team(server, user(server, r));
            if (team == null) {
                return fail(9200);
            }
            long ts = Long.parseLong(r.param("ts"));
            int page = Integer.parseInt(r.param("curPage"));
            int size = Integer.parseInt(r.param("pageSize"));
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (photos(server)) {
                for (int i = photos(server).size() - 1; i >= 0; i--) {
                    Map<String, Object> p = photos(server).get(i);
                    long time = (Long) p.get("createTime");
                    if (team.get("code").equals(p.get("team")) && time <= ts) {
                        Map<String, Object> member = byId(server, (Long) p.get("userId"));
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)));
                        row.put("time", new SimpleDateFormat("HH:mm").format(new Date(time)));
                        row.put("location", p.get("location"));
                        row.put("photoList", List.of(Map.of("url", p.get("url"))));
                        row.put("memberInfo", Map.of("teamNickname", String.valueOf(member.get("teamNickname")),
                                "avatar", String.valueOf(member.get("avatar"))));
                        rows.add(row);
                    }
                }
            }
            int from = Math.min(rows.size(), (page - 1) * size);
            return ok(Map.of("curPage", page, "pageSize", size, "data", rows.subList(from, Math.min(rows.size(), from + size))));
        });
    }

    /** A signed-in team user (as a sign-in service's code would make); returns its login token. Tests only. */
    public static String signIn(LocalServer server, long id, String nickname) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("nickname", nickname);
        user.put("teamNickname", nickname);
        user.put("avatar", "");
        String token = "t" + id + "-" + System.nanoTime();
        users(server).put(token, user);
        return token;
    }

    /** The team an owner's paid team order makes; returns its invite code. Tests only. */
    public static String createTeam(LocalServer server, String ownerToken, String name, int maxMembers, long vipExpireTime) {
        Map<String, Object> owner = users(server).get(ownerToken);
        // Six letters and digits, the form the app's code dialogs accept.
        int n = teams(server).size();
        String code = String.format("%c%c%04d", 'A' + n % 26, 'A' + (int) ((Long) owner.get("id") % 26), (n * 7919L + (Long) owner.get("id")) % 10000);
        Map<String, Object> team = new ConcurrentHashMap<>();
        team.put("code", code);
        if (name != null) {
            team.put("name", name);
        }
        team.put("ownerId", owner.get("id"));
        team.put("maxMembers", maxMembers);
        team.put("vipExpireTime", vipExpireTime);
        team.put("members", new ArrayList<Long>());
        teams(server).put(code, team);
        return code;
    }

    /**
     * A paid team order of a term (ms, -1 forever): its user, if signed in and in no team, owns a new
     * team without a name; an owner's order renews their team by the term.
     */
    static void paid(LocalServer server, long userId, int maxMembers, long term) {
        for (Map.Entry<String, Map<String, Object>> e : users(server).entrySet()) {
            Map<String, Object> team = team(server, e.getValue());
            if (e.getValue().get("id").equals(userId) && team == null) {
                createTeam(server, e.getKey(), null, maxMembers, term == -1 ? -1 : System.currentTimeMillis() + term);
                return;
            }
            if (e.getValue().get("id").equals(userId) && team.get("ownerId").equals(userId)) {
                long expire = ((Number) team.get("vipExpireTime")).longValue();
                team.put("vipExpireTime", term == -1 || expire == -1 ? -1 : Math.max(expire, System.currentTimeMillis()) + term);
                return;
            }
        }
    }

    private static Map<String, Object> info(LocalServer server, String token) {
        Map<String, Object> user = users(server).get(token);
        Map<String, Object> team = team(server, user);
        Map<String, Object> userInfo = new LinkedHashMap<>(user);
        long expire = team == null ? 0 : ((Number) team.get("vipExpireTime")).longValue();
        userInfo.put("teamVipExpireTime", expire);
        userInfo.put("vipStatus", expire == -1 || expire > System.currentTimeMillis() ? 2 : 0);
        Map<String, Object> teamInfo = null;
        if (team != null) {
            Map<String, Object> owner = byId(server, (Long) team.get("ownerId"));
            List<Map<String, Object>> members = new ArrayList<>();
            for (Long id : new ArrayList<>(members(team))) {
                Map<String, Object> m = byId(server, id);
                members.add(Map.of("id", id, "teamNickname", String.valueOf(m.get("teamNickname")), "avatar", String.valueOf(m.get("avatar"))));
            }
            teamInfo = new LinkedHashMap<>();
            teamInfo.put("code", team.get("code"));
            teamInfo.put("name", team.get("name"));
            teamInfo.put("isOwner", owner == user ? 1 : 0);
            teamInfo.put("maxMembers", team.get("maxMembers"));
            teamInfo.put("members", members);
            teamInfo.put("owner", owner);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("loginToken", token);
        result.put("teamInfo", teamInfo);
        result.put("userInfo", userInfo);
        return result;
    }

    private static String token(LocalServer server, LocalServer.Request r) throws LocalServer.Reply {
        String token = r.headers.get("token");
        if (token == null) {
            token = r.headers.get("authorization");
        }
        if (token == null || !users(server).containsKey(token)) {
            throw new LocalServer.Reply(403, fail(403));
        }
        return token;
    }

    private static Map<String, Object> user(LocalServer server, LocalServer.Request r) throws LocalServer.Reply {
        return users(server).get(token(server, r));
    }

    private static Map<String, Object> ownTeam(LocalServer server, LocalServer.Request r) throws LocalServer.Reply {
        Map<String, Object> user = user(server, r);
        Map<String, Object> team = team(server, user);
        return team != null && user.get("id").equals(team.get("ownerId")) ? team : null;
    }

    private static Map<String, Object> team(LocalServer server, Map<String, Object> user) {
        for (Map<String, Object> t : teams(server).values()) {
            if (user.get("id").equals(t.get("ownerId")) || members(t).contains(user.get("id"))) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> byId(LocalServer server, Long id) {
        for (Map<String, Object> u : users(server).values()) {
            if (id.equals(u.get("id"))) {
                return u;
            }
        }
        return Map.of("id", id, "nickname", "", "teamNickname", "", "avatar", "");
    }

    @SuppressWarnings("unchecked")
    private static List<Long> members(Map<String, Object> team) {
        return (List<Long>) team.get("members");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> users(LocalServer server) {
        return (Map<String, Map<String, Object>>) server.state.get(USERS);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> teams(LocalServer server) {
        return (Map<String, Map<String, Object>>) server.state.get(TEAMS);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Long> codes(LocalServer server) {
        return (Map<String, Long>) server.state.get(CODES);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> photos(LocalServer server) {
        return (List<Map<String, Object>>) server.state.get(PHOTOS);
    }

    private static Map<String, Object> body(LocalServer.Request r) {
        Map<String, Object> map = r.body.startsWith("{")
                ? GSON.fromJson(r.body, new TypeToken<Map<String, Object>>() { }.getType()) : null;
        return map == null ? new LinkedHashMap<>() : map;
    }

    static String ok(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", 200);
        reply.put("result", result);
        reply.put("serverTime", System.currentTimeMillis());
        return GSON.newBuilder().serializeNulls().create().toJson(reply);
    }

    static String fail(int ret) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", ret);
        reply.put("serverTime", System.currentTimeMillis());
        return GSON.toJson(reply);
    }
}
