/*
 * Part of the stand-in for the app's backend (see stubserver.AppServer): log-in by SMS code,
 * sessions, the user's profile and area, follows and fans, notices and their read marks, sign-in,
 * gold and invite codes, the webmaster application and the app version.
 */
package stubserver.app;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserApi {

    /** How long an SMS code can be used. */
    static final long CODE_VALID_MS = 5 * 60 * 1000L;
    /** The message types the Message tab counts. */
    static final String[] PUSH_TYPES = {"系统通知", "村务通知", "论坛通知"};

    private UserApi() {
    }

    public static void register(Map<String, Endpoint> api) {
        api.put("basic/sendLoginCode.do", UserApi::sendLoginCode);
        api.put("basic/appLoginCode.do", UserApi::appLoginCode);
        api.put("basic/appLogout.do", UserApi::appLogout);
        api.put("basic/getUserInfoByTokenId.do", UserApi::getUserInfoByTokenId);
        api.put("basic/modifyUserInfo.do", UserApi::changeInfo);
        api.put("basic/submitWebmaster.do", UserApi::submitWebmaster);
        api.put("basic/submitCity.do", UserApi::submitCity);
        api.put("getCityList.do", UserApi::getCityList);
        api.put("myinfo/getUserInfoByUserId.do", UserApi::getUserInfoByUserId);
        api.put("myinfo/getFacusSatus.do", UserApi::getFacusSatus);
        api.put("myinfo/addFocus.do", UserApi::addFocus);
        api.put("myinfo/cancelFacusCus.do", UserApi::cancelFacusCus);
        api.put("myinfo/getMyFansAndfocusNum.do", UserApi::getMyFansAndfocusNum);
        api.put("myinfo/getMyFocusList.do", UserApi::getMyFocusList);
        api.put("myinfo/getMyFansList.do", UserApi::getMyFansList);
        api.put("push/getByPushList.do", UserApi::getByPushList);
        api.put("push/getByPushUnRead.do", UserApi::getByPushUnRead);
        api.put("push/readByPushLog.do", UserApi::readByPushLog);
        api.put("webMaster/submitNoteByVillage.do", UserApi::submitNoteByVillage);
        api.put("reward/getRewardSet.do", UserApi::getRewardSet);
        api.put("reward/getMyInviteInfo.do", UserApi::getMyInviteInfo);
        api.put("reward/addCheckIn.do", UserApi::addCheckIn);
        api.put("reward/subMitInVite.do", UserApi::subMitInVite);
    }

    // ---------------------------------------------------------------- log-in

    static Object sendLoginCode(Req r) {
        String mobile = r.s("vcMobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Req.Refused("请输入正确的手机号");
        }
        String code = r.store.newCode(mobile, CODE_VALID_MS);
        // The stand-in for the SMS service: the code goes to the console.
        System.out.println("[AppServer] SMS to " + mobile + ": 您的登录验证码是 " + code + "，5分钟内有效");
        return Reply.ok("验证码已发送");
    }

    static Object appLoginCode(Req r) {
        String mobile = r.need("vcMobile", "请输入手机号");
        String captcha = r.need("CAPTCHA", "请输入验证码");
        String code = r.store.code(mobile);
        if (code == null || !code.equals(captcha)) {
            throw new Req.Refused("验证码错误");
        }
        if (r.store.codeExpired(mobile)) {
            throw new Req.Refused("验证码已过期，请重新获取");
        }
        r.store.useCode(mobile);
        Rec u = r.store.userByMobile(mobile);
        if (u == null) {
            u = r.store.insert("users", new Rec().with("vcMobile", mobile)
                    .with("vcNickName", "用户" + mobile.substring(mobile.length() - 4))
                    .with("vcHeadURL", "seed/avatar/default.png").with("bSex", 0L));
        }
        if (r.s("vcDeviceType") != null) {
            u.put("vcDeviceType", r.s("vcDeviceType"));
        }
        Map<String, Object> m = Reply.object(userBean(r.store, u, r.store.newSession(u)));
        m.put("vcRes", "登录成功");
        return m;
    }

    static Object appLogout(Req r) {
        r.store.endSession(r.tokenId);
        return Reply.ok("已退出登录");
    }

    static Object getUserInfoByTokenId(Req r) {
        return Reply.object(userBean(r.store, r.me(), r.tokenId));
    }

    /** The UserBean shape (nId as a string); the password is never sent. */
    static Rec userBean(Store s, Rec u, String tokenId) {
        Rec o = new Rec().with("nId", u.str("nId")).with("tokenId", tokenId);
        o.putAll(u.pick("unionid", "qqId", "wbId", "vcNickName", "vcAreaCode", "vcAreaName", "vcMobile"));
        o.put("vcHeadURL", s.url(u.str("vcHeadURL")));
        o.putAll(u.pick("bSex", "vcDeviceType", "dtReg", "vcTag"));
        return o;
    }

    // ---------------------------------------------------------------- profile and area

    static Object changeInfo(Req r) {
        Rec u = r.me();
        String nick = r.s("vcNickName");
        String head = r.s("vcHeadURL");
        if (nick == null && head == null) {
            throw new Req.Refused("没有要修改的内容");
        }
        if (nick != null) {
            if (nick.length() > 20) {
                throw new Req.Refused("昵称不能超过20个字");
            }
            u.put("vcNickName", nick);
        }
        if (head != null) {
            u.put("vcHeadURL", head);
        }
        return Reply.ok("修改成功");
    }

    static Object submitWebmaster(Req r) {
        Rec u = r.me();
        String name = r.need("vcName", "请输入姓名");
        String idNo = r.need("vcIdNo", "请输入身份证号");
        if (!idNo.matches("\\d{17}[\\dXx]")) {
            throw new Req.Refused("身份证号格式不正确");
        }
        String tel = r.need("vcLinkTel", "请输入联系电话");
        r.store.insert("webmasters", new Rec().with("nUserId", u.l("nId")).with("vcName", name).with("vcIdNo", idNo)
                .with("nSex", (long) r.i("nSex", 0)).with("vcLinkTel", tel).with("vcAreaCode", r.s("vcAreaCode"))
                .with("vcAreaName", r.s("vcAreaName")).with("nStatus", 0L));
        return Reply.ok("申请已提交，请等待审核");
    }

    static Object submitCity(Req r) {
        Rec u = r.me();
        String code = r.need("vcAreaCode", "请选择地区");
        Rec area = r.store.area(code);
        if (area == null) {
            throw new Req.Refused("地区不存在");
        }
        u.put("vcAreaCode", code);
        u.put("vcAreaName", r.s("vcAreaName") != null ? r.s("vcAreaName") : area.str("name"));
        return Reply.ok("地区设置成功");
    }

    static Object getCityList(Req r) {
        String parent = r.s("areaId") == null ? "000000000000" : r.s("areaId");
        List<Rec> rows = new ArrayList<>();
        for (Rec a : Store.byOrder(r.store.table("areas"), "areaId")) {
            if (parent.equals(a.str("superId"))) {
                rows.add(a.pick("areaId", "name", "superId"));
            }
        }
        return Reply.rows(rows, rows.size());
    }

    static Object getUserInfoByUserId(Req r) {
        Rec u = r.store.user(r.l("userId", 0));
        if (u == null) {
            throw new Req.Refused("用户不存在");
        }
        Rec o = u.pick("nId", "vcNickName", "vcAreaCode", "vcAreaName");
        o.put("vcHeadURL", r.store.url(u.str("vcHeadURL")));
        o.putAll(u.pick("bSex", "vcDeviceType", "dtReg"));
        return Reply.object(o);
    }

    // ---------------------------------------------------------------- follows and fans

    static boolean follows(Store s, long userId, long focusId) {
        for (Rec f : s.table("focus")) {
            if (f.l("nUserId") == userId && f.l("nFocusId") == focusId) {
                return true;
            }
        }
        return false;
    }

    static Object getFacusSatus(Req r) {
        long target = r.l("nFocusId", 0);
        int focus = r.user != null && follows(r.store, r.user.l("nId"), target) ? 1 : 0;
        return Reply.object(new Rec().with("isFocus", focus));
    }

    static Object addFocus(Req r) {
        Rec u = r.me();
        long target = r.l("nFocusId", 0);
        if (r.store.user(target) == null) {
            throw new Req.Refused("用户不存在");
        }
        if (target == u.l("nId")) {
            throw new Req.Refused("不能关注自己");
        }
        if (!follows(r.store, u.l("nId"), target)) {
            r.store.insert("focus", new Rec().with("nUserId", u.l("nId")).with("nFocusId", target));
        }
        return Reply.ok("关注成功");
    }

    static Object cancelFacusCus(Req r) {
        Rec u = r.me();
        long target = r.l("nFocusId", 0);
        List<Rec> focus = r.store.table("focus");
        for (int i = focus.size() - 1; i >= 0; i--) {
            if (focus.get(i).l("nUserId") == u.l("nId") && focus.get(i).l("nFocusId") == target) {
                focus.remove(i);
            }
        }
        return Reply.ok("已取消关注");
    }

    static Object getMyFansAndfocusNum(Req r) {
        long userId = r.s("userId") != null ? r.l("userId", 0) : r.me().l("nId");
        int fans = 0;
        int focus = 0;
        for (Rec f : r.store.table("focus")) {
            if (f.l("nFocusId") == userId) {
                fans++;
            }
            if (f.l("nUserId") == userId) {
                focus++;
            }
        }
        return Reply.object(new Rec().with("nFans", fans).with("nfocus", focus));
    }

    static Object getMyFocusList(Req r) {
        return followList(r, "nUserId", "nFocusId");
    }

    static Object getMyFansList(Req r) {
        return followList(r, "nFocusId", "nUserId");
    }

    /** The users on the other side of userId's follows, newest first; isUnFocus from the viewer's side. */
    private static Object followList(Req r, String side, String other) {
        long userId = r.s("userId") != null ? r.l("userId", 0) : r.me().l("nId");
        List<Rec> users = new ArrayList<>();
        for (Rec f : Store.newest(r.store.table("focus"))) {
            Rec u = f.l(side) == userId ? r.store.user(f.l(other)) : null;
            if (u != null) {
                users.add(u);
            }
        }
        final Req req = r;
        return Reply.paged(users, r, new Reply.Row() {
            @Override
            public Rec of(Rec u) {
                Rec o = u.pick("dtReg", "bSex", "nId");
                o.put("vcHeadURL", req.store.url(u.str("vcHeadURL")));
                o.putAll(u.pick("vcNickName", "vcTag", "vcDeviceType", "vcAreaCode", "vcAreaName"));
                o.put("isUnFocus", req.user == null || !follows(req.store, req.user.l("nId"), u.l("nId")));
                return o;
            }
        });
    }

    // ---------------------------------------------------------------- notices

    /** A notice for one user (vcUserId), for an area and everything below it, or for everyone. */
    static boolean visible(Rec msg, Rec user) {
        if (msg.str("vcUserId") != null) {
            return user != null && msg.str("vcUserId").equals(user.str("nId"));
        }
        return Store.reaches(msg.str("vcAreaCode"), user == null ? null : user.str("vcAreaCode"));
    }

    static boolean read(Store s, Rec msg, Rec user) {
        for (Rec m : s.table("pushReads")) {
            if (m.l("nMsgId") == msg.l("nId") && m.l("nUserId") == user.l("nId")) {
                return true;
            }
        }
        return false;
    }

    static Object getByPushList(Req r) {
        String type = r.s("vcType");
        List<Rec> rows = new ArrayList<>();
        for (Rec m : Store.newest(r.store.table("pushMsgs"))) {
            if ((type == null || type.equals(m.str("vcType"))) && visible(m, r.user)) {
                Rec o = new Rec().with("nID", m.l("nId"));
                o.putAll(m.pick("vcType", "vcTitle", "vcContent"));
                o.put("vcStates", r.user != null && read(r.store, m, r.user) ? "已读" : "未读");
                o.putAll(m.pick("vcUserId", "dtReg", "vcRegister"));
                rows.add(o);
            }
        }
        return Reply.rows(rows, rows.size());
    }

    static Object getByPushUnRead(Req r) {
        Rec u = r.me();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (String t : PUSH_TYPES) {
            unread.put(t, 0);
        }
        for (Rec m : r.store.table("pushMsgs")) {
            if (visible(m, u) && !read(r.store, m, u)) {
                Integer n = unread.get(m.str("vcType"));
                unread.put(m.str("vcType"), n == null ? 1 : n + 1);
            }
        }
        List<Rec> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : unread.entrySet()) {
            rows.add(new Rec().with("vcType", e.getKey()).with("unRead", e.getValue()));
        }
        return Reply.rows(rows, rows.size());
    }

    static Object readByPushLog(Req r) {
        Rec u = r.me();
        Rec m = r.store.find("pushMsgs", r.l("nId", 0));
        if (m == null || !visible(m, u)) {
            throw new Req.Refused("消息不存在");
        }
        if (!read(r.store, m, u)) {
            r.store.insert("pushReads", new Rec().with("nUserId", u.l("nId")).with("nMsgId", m.l("nId")));
        }
        return Reply.ok("已读");
    }

    /** A message of type to one user (e.g. 论坛通知 when someone answers their question). */
    static void notify(Store s, long userId, String type, String title, String content, String from) {
        s.insert("pushMsgs", new Rec().with("vcType", type).with("vcTitle", title).with("vcContent", content)
                .with("vcUserId", String.valueOf(userId)).with("vcRegister", from));
    }

    static Object submitNoteByVillage(Req r) {
        Rec u = r.me();
        String title = r.need("vcTitle", "请输入标题");
        String content = r.need("vcContent", "请输入内容");
        String code = r.area("vcAreaCode");
        if (code == null) {
            throw new Req.Refused("请先选择地区");
        }
        Rec area = r.store.area(code);
        if (area == null) {
            throw new Req.Refused("地区不存在");
        }
        r.store.insert("pushMsgs", new Rec().with("vcType", "村务通知").with("vcTitle", title).with("vcContent", content)
                .with("vcAreaCode", code).with("vcAreaName", r.s("vcAreaName") != null ? r.s("vcAreaName") : area.str("name"))
                .with("vcRegister", u.str("vcNickName")).with("nUserIdFrom", u.l("nId")));
        return Reply.ok("发布成功");
    }

    // ---------------------------------------------------------------- sign-in, gold, invites

    private static Set<String> checkInDays(Store s, Rec u) {
        Set<String> days = new HashSet<>();
        for (Rec c : s.table("checkIns")) {
            if (c.l("nUserId") == u.l("nId")) {
                days.add(c.str("vcDay"));
            }
        }
        return days;
    }

    private static String day(long ms) {
        return Store.format(ms, "yyyy-MM-dd");
    }

    /** Consecutive days signed in, ending today or (when not yet signed today) yesterday. */
    private static int streak(Set<String> days, boolean today) {
        long t = System.currentTimeMillis() - (today ? 0 : 86400000L);
        int n = 0;
        while (days.contains(day(t))) {
            n++;
            t -= 86400000L;
        }
        return n;
    }

    static Object getRewardSet(Req r) {
        Rec u = r.me();
        Rec set = r.store.single("rewardSet");
        Set<String> days = checkInDays(r.store, u);
        boolean today = days.contains(day(System.currentTimeMillis()));
        int streak = streak(days, today);
        int done = today ? (streak - 1) % 7 + 1 : streak % 7;
        List<Rec> checkin = new ArrayList<>();
        List<Rec> rules = recs(set.get("checkin"));
        for (int i = 0; i < rules.size(); i++) {
            checkin.add(new Rec().with("nStatus", i < done ? 1 : 0).with("vcType", rules.get(i).str("vcType"))
                    .with("vcRule", rules.get(i).str("vcRule")).with("nGold", rules.get(i).l("nGold")));
        }
        List<Rec> work = new ArrayList<>();
        for (Rec w : recs(set.get("work"))) {
            work.add(w.pick("vcType", "vcRule", "nGold"));
        }
        Rec o = new Rec().with("ischeckin", new Rec().with("isCheckIn", today ? 1 : 0)).with("work", work)
                .with("checkin", checkin);
        return Reply.object(o);
    }

    @SuppressWarnings("unchecked")
    private static List<Rec> recs(Object list) {
        return list instanceof List ? (List<Rec>) list : new ArrayList<Rec>();
    }

    static Object addCheckIn(Req r) {
        Rec u = r.me();
        Set<String> days = checkInDays(r.store, u);
        long now = System.currentTimeMillis();
        if (days.contains(day(now))) {
            throw new Req.Refused("今天已经签到过了");
        }
        List<Rec> rules = recs(r.store.single("rewardSet").get("checkin"));
        int streak = streak(days, false) + 1;
        long gold = rules.isEmpty() ? 0 : rules.get((streak - 1) % rules.size()).l("nGold");
        r.store.insert("checkIns", new Rec().with("nUserId", u.l("nId")).with("vcDay", day(now)));
        Rec w = r.store.wallet(u);
        w.put("nGold", w.l("nGold") + gold);
        return Reply.ok("签到成功，获得" + gold + "金币");
    }

    /** The gold of the task named type (e.g. 邀请码, 发布帖子) in the reward settings. */
    static long taskGold(Store s, String type) {
        for (Rec w : recs(s.single("rewardSet").get("work"))) {
            if (type.equals(w.str("vcType"))) {
                return w.l("nGold");
            }
        }
        return 0;
    }

    /** Pays a daily task once a day. */
    static void dailyTask(Store s, Rec u, String type) {
        long gold = taskGold(s, type);
        String today = day(System.currentTimeMillis());
        for (Rec d : s.table("taskLog")) {
            if (d.l("nUserId") == u.l("nId") && type.equals(d.str("vcType")) && today.equals(d.str("vcDay"))) {
                return;
            }
        }
        s.insert("taskLog", new Rec().with("nUserId", u.l("nId")).with("vcType", type).with("vcDay", today));
        Rec w = s.wallet(u);
        w.put("nGold", w.l("nGold") + gold);
    }

    static Object getMyInviteInfo(Req r) {
        Rec w = r.store.wallet(r.me());
        return Reply.object(w.pick("nId", "nUserId", "nGold", "mCash", "vcMyInvite", "vcOtherInvite", "dtReg", "dtExe"));
    }

    static Object subMitInVite(Req r) {
        Rec u = r.me();
        String code = r.need("vcInvite", "请输入邀请码");
        Rec mine = r.store.wallet(u);
        if (mine.str("vcOtherInvite") != null) {
            throw new Req.Refused("您已经填写过邀请码了");
        }
        if (code.equalsIgnoreCase(mine.str("vcMyInvite"))) {
            throw new Req.Refused("不能填写自己的邀请码");
        }
        Rec theirs = r.store.walletByInvite(code);
        if (theirs == null) {
            throw new Req.Refused("邀请码不存在");
        }
        long gold = taskGold(r.store, "邀请码");
        mine.put("vcOtherInvite", theirs.str("vcMyInvite"));
        mine.put("nGold", mine.l("nGold") + gold);
        theirs.put("nGold", theirs.l("nGold") + gold);
        return Reply.ok("提交成功，获得" + gold + "金币");
    }
}
