/*
 * Part of the IM server's replacement (see stubserver.ImServer): the server's records, kept in
 * memory for the life of the process: users (the app's user id is the IM user id; the app server's
 * user record gives a profile until the user's connect info registers one), connect tokens, groups
 * with their owner and members, each user's blacklist, each user's conversations, and the messages
 * waiting for their recipient's receipt. Also the HTTP operations of the IM API on these records.
 */
package stubserver.im;

import stubserver.AppServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All non-private methods of ImStore synchronize on the store, and call keeps that lock while it
 * uses the private helpers and the other synchronized methods, which simply re-enter it. call
 * rejects a missing caller and answers /connect/info by registering a new token. For every other
 * path it first makes sure the caller has a user record, then dispatches on the path. Paths after
 * /group/add look up groupId and fail with 404 when it is unknown. From /group/update on, the
 * caller must also be a member, and some of those paths also require the group owner. Tokens are
 * kept in two maps, token to owner and owner to token, so registering again drops the old token.
 * Waiting messages are keyed per recipient by the string form of their id, which is the key that
 * confirm and drop remove by. When the last member leaves a group, /group/member/out deletes the
 * group. When the owner leaves and others remain, ownership passes to the member who joined
 * earliest.
 */
public final class ImStore {

    /** An error answer of the API: code and text. */
    public static final class ImError extends Exception {
        public final int code;

        public ImError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        final String id;
        String nickname;
        String avatar;
        Object extra;

        User(String id) {
            this.id = id;
        }
    }

    static final class Group {
        final String id;
        String name;
        String desc;
        String notice;
        String owner;
        final long createAt = System.currentTimeMillis();
        /** member id -> group nickname (or null), in joining order */
        final LinkedHashMap<String, String> members = new LinkedHashMap<String, String>();

        Group(String id) {
            this.id = id;
        }
    }

    static final class Conversation {
        final String peer;
        final int type;
        long time;

        Conversation(String peer, int type) {
            this.peer = peer;
            this.type = type;
        }
    }

    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, String> tokenOwners = new HashMap<String, String>();
    private final Map<String, String> userTokens = new HashMap<String, String>();
    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    private final AtomicInteger groupIds = new AtomicInteger(10000);
    private final Map<String, LinkedHashSet<String>> blacklists = new HashMap<String, LinkedHashSet<String>>();
    private final Map<String, LinkedHashMap<String, Conversation>> conversations = new HashMap<String, LinkedHashMap<String, Conversation>>();
    private final Map<String, LinkedHashMap<String, HashMap<String, Object>>> pending = new HashMap<String, LinkedHashMap<String, HashMap<String, Object>>>();

    // ---- users and tokens ----

    synchronized User user(String id) {
        User user = users.get(id);
        if (user == null) {
            user = new User(id);
            String[] profile = AppServer.profile(id);
            if (profile != null) {
                user.nickname = profile[0];
                user.avatar = profile[1];
            }
            users.put(id, user);
        }
        return user;
    }

    /** Registers (or updates) the caller's profile from its user map and hands out a new token. */
    synchronized String register(String muid, Map<String, Object> profile) {
        User user = user(muid);
        if (profile != null) {
            user.nickname = (String) profile.get("nickname");
            user.avatar = (String) profile.get("avatar");
            user.extra = profile.get("appUserMap");
        }
        String old = userTokens.remove(muid);
        if (old != null) {
            tokenOwners.remove(old);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenOwners.put(token, muid);
        userTokens.put(muid, token);
        return token;
    }

    synchronized String tokenOwner(String token) {
        return token == null ? null : tokenOwners.get(token);
    }

    synchronized HashMap<String, Object> userMap(String id, String groupNickname) {
        User user = user(id);
        HashMap<String, Object> map = ImJson.map("appUserId", user.id, "muid", user.id,
                "nickname", user.nickname, "avatar", user.avatar);
        if (user.extra != null) {
            map.put("appUserMap", user.extra);
        }
        if (groupNickname != null) {
            map.put("groupNickname", groupNickname);
        }
        return map;
    }

    // ---- blacklists ----

    synchronized boolean blocks(String owner, String other) {
        LinkedHashSet<String> list = blacklists.get(owner);
        return list != null && list.contains(other);
    }

    // ---- groups ----

    synchronized Group group(String id) {
        return id == null ? null : groups.get(id);
    }

    synchronized List<String> memberIds(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? new ArrayList<String>() : new ArrayList<String>(group.members.keySet());
    }

    private HashMap<String, Object> groupMap(Group g, boolean withMembers) {
        HashMap<String, Object> map = ImJson.map("id", g.id, "name", g.name, "desc", g.desc, "notice", g.notice,
                "memberSize", g.members.size(), "createAt", g.createAt, "owner", userMap(g.owner, g.members.get(g.owner)));
        if (withMembers) {
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<String, String> member : g.members.entrySet()) {
                list.add(userMap(member.getKey(), member.getValue()));
            }
            map.put("list", list);
        }
        return map;
    }

    private Group existing(Object groupId) throws ImError {
        Group group = groups.get(groupId == null ? null : String.valueOf(groupId));
        if (group == null) {
            throw new ImError(404, "group not found");
        }
        return group;
    }

    private static void requireMember(Group group, String caller) throws ImError {
        if (!group.members.containsKey(caller)) {
            throw new ImError(403, "not a member of the group");
        }
    }

    private static void requireOwner(Group group, String caller) throws ImError {
        if (!caller.equals(group.owner)) {
            throw new ImError(403, "not the group owner");
        }
    }

    private static List<String> ids(Object value) throws ImError {
        List<String> ids = new ArrayList<String>();
        if (value instanceof List) {
            for (Object id : (List<?>) value) {
                if (id != null && !String.valueOf(id).isEmpty()) {
                    ids.add(String.valueOf(id));
                }
            }
        }
        if (ids.isEmpty()) {
            throw new ImError(400, "members are empty");
        }
        return ids;
    }

    private static String text(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    // ---- conversations and waiting messages ----

    synchronized void touchConversation(String owner, String peer, int type, long time) {
        LinkedHashMap<String, Conversation> list = conversations.get(owner);
        if (list == null) {
            list = new LinkedHashMap<String, Conversation>();
            conversations.put(owner, list);
        }
        String key = type + ":" + peer;
        Conversation c = list.get(key);
        if (c == null) {
            c = new Conversation(peer, type);
            list.put(key, c);
        }
        c.time = Math.max(c.time, time);
    }

    /** Keeps a message for its recipient until the recipient confirms it. */
    synchronized void keep(String recipient, HashMap<String, Object> message) {
        LinkedHashMap<String, HashMap<String, Object>> list = pending.get(recipient);
        if (list == null) {
            list = new LinkedHashMap<String, HashMap<String, Object>>();
            pending.put(recipient, list);
        }
        list.put(String.valueOf(message.get("id")), message);
    }

    synchronized List<HashMap<String, Object>> waiting(String recipient) {
        LinkedHashMap<String, HashMap<String, Object>> list = pending.get(recipient);
        return list == null ? new ArrayList<HashMap<String, Object>>() : new ArrayList<HashMap<String, Object>>(list.values());
    }

    synchronized void confirm(String recipient, List<?> ids) {
        LinkedHashMap<String, HashMap<String, Object>> list = pending.get(recipient);
        if (list != null && ids != null) {
            for (Object id : ids) {
                list.remove(String.valueOf(id));
            }
        }
    }

    /** Drops a waiting message (withdrawn); true if it was still waiting. */
    synchronized boolean drop(String recipient, String id) {
        LinkedHashMap<String, HashMap<String, Object>> list = pending.get(recipient);
        return list != null && list.remove(id) != null;
    }

    // ---- the HTTP API ----

    /** Answers one API path for caller; the result goes into the reply's "res". */
    public synchronized Object call(String path, String caller, Map<String, Object> params, ImTcp tcp) throws ImError {
        if (caller == null || caller.isEmpty()) {
            throw new ImError(401, "no user");
        }
        if ("/connect/info".equals(path)) {
            Object profile = params.get("user");
            String token = register(caller, profile instanceof Map ? (Map<String, Object>) profile : null);
            return ImJson.map("token", token, "addr", "127.0.0.1", "port", tcp.port(), "heartbeat", 180,
                    "key", tcp.publicKey());
        }
        user(caller);
        if ("/user/find".equals(path)) {
            String other = text(params, "otherId");
            if (other == null || other.isEmpty()) {
                throw new ImError(400, "user id is empty");
            }
            if (AppServer.profile(other) == null) {
                throw new ImError(404, "user not found");
            }
            return userMap(other, null);
        }
        if ("/blacklist/add".equals(path) || "/blacklist/del".equals(path)) {
            String other = text(params, "otherId");
            if (other == null || other.isEmpty() || other.equals(caller)) {
                throw new ImError(400, "bad user id");
            }
            LinkedHashSet<String> list = blacklists.get(caller);
            if (list == null) {
                list = new LinkedHashSet<String>();
                blacklists.put(caller, list);
            }
            if (path.endsWith("add")) {
                user(other);
                list.add(other);
            } else {
                list.remove(other);
            }
            return new HashMap<String, Object>();
        }
        if ("/blacklist/get".equals(path)) {
            List<Object> list = new ArrayList<Object>();
            LinkedHashSet<String> ids = blacklists.get(caller);
            if (ids != null) {
                for (String id : ids) {
                    list.add(userMap(id, null));
                }
            }
            return ImJson.map("list", list);
        }
        if ("/conversation/list".equals(path)) {
            List<Object> list = new ArrayList<Object>();
            LinkedHashMap<String, Conversation> own = conversations.get(caller);
            if (own != null) {
                for (Conversation c : own.values()) {
                    if (c.type == 2) {
                        list.add(ImJson.map("id", caller + c.peer, "type", 2, "createAt", c.time, "info", userMap(c.peer, null)));
                    } else if (groups.containsKey(c.peer)) {
                        list.add(ImJson.map("id", c.peer, "type", 3, "createAt", c.time, "info", groupMap(groups.get(c.peer), false)));
                    }
                }
            }
            return ImJson.map("list", list);
        }
        if ("/user/groups".equals(path)) {
            List<Object> list = new ArrayList<Object>();
            for (Group g : groups.values()) {
                if (g.members.containsKey(caller)) {
                    list.add(groupMap(g, true));
                }
            }
            return ImJson.map("list", list);
        }
        if ("/group/add".equals(path)) {
            String name = text(params, "name");
            if (name == null || name.trim().isEmpty()) {
                throw new ImError(400, "group name is empty");
            }
            Group g = new Group(String.valueOf(groupIds.incrementAndGet()));
            g.name = name;
            g.desc = text(params, "desc");
            g.notice = text(params, "notice");
            g.owner = caller;
            g.members.put(caller, null);
            if (params.get("members") != null) {
                for (String id : ids(params.get("members"))) {
                    user(id);
                    if (!g.members.containsKey(id)) {
                        g.members.put(id, null);
                    }
                }
            }
            groups.put(g.id, g);
            return groupMap(g, true);
        }
        Group g = existing(params.get("groupId"));
        if ("/group/find".equals(path)) {
            return groupMap(g, false);
        }
        if ("/group/get".equals(path)) {
            return groupMap(g, Integer.valueOf(3).equals(params.get("type")));
        }
        if ("/group/into".equals(path)) {
            if (!g.members.containsKey(caller)) {
                g.members.put(caller, null);
            }
            return groupMap(g, true);
        }
        requireMember(g, caller);
        if ("/group/update".equals(path)) {
            requireOwner(g, caller);
            if (params.containsKey("name")) {
                String name = text(params, "name");
                if (name == null || name.trim().isEmpty()) {
                    throw new ImError(400, "group name is empty");
                }
                g.name = name;
            }
            if (params.containsKey("desc")) {
                g.desc = text(params, "desc");
            }
            if (params.containsKey("notice")) {
                g.notice = text(params, "notice");
            }
            return groupMap(g, true);
        }
        if ("/group/member/update".equals(path)) {
            String member = text(params, "muid");
            if (member == null || member.isEmpty()) {
                member = caller;
            } else if (!member.equals(caller)) {
                requireOwner(g, caller);
            }
            if (!g.members.containsKey(member)) {
                throw new ImError(404, "not a member of the group");
            }
            g.members.put(member, text(params, "nickname"));
            return groupMap(g, true);
        }
        if ("/group/member/add".equals(path)) {
            for (String id : ids(params.get("members"))) {
                user(id);
                if (!g.members.containsKey(id)) {
                    g.members.put(id, null);
                }
            }
            return groupMap(g, true);
        }
        if ("/group/member/del".equals(path)) {
            requireOwner(g, caller);
            List<String> ids = ids(params.get("members"));
            if (ids.contains(g.owner)) {
                throw new ImError(400, "the owner cannot be removed");
            }
            for (String id : ids) {
                g.members.remove(id);
            }
            return groupMap(g, true);
        }
        if ("/group/member/out".equals(path)) {
            g.members.remove(caller);
            if (g.members.isEmpty()) {
                groups.remove(g.id);
            } else if (caller.equals(g.owner)) {
                g.owner = g.members.keySet().iterator().next();
            }
            return new HashMap<String, Object>();
        }
        if ("/group/transfer".equals(path)) {
            requireOwner(g, caller);
            String member = text(params, "memberId");
            if (member == null || !g.members.containsKey(member)) {
                throw new ImError(404, "not a member of the group");
            }
            g.owner = member;
            return groupMap(g, true);
        }
        throw new ImError(404, "no such api: " + path);
    }
}
