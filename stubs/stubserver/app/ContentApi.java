/*
 * Part of the stand-in for the app's backend (see stubserver.AppServer): what users publish and what
 * the lists read back: news and forum posts, jobs, second-hand goods, shops and their comments,
 * questions, answers and collections, blind-date profiles and carpool rides. Author names and
 * avatars are joined in at read time, so a profile change shows everywhere.
 */
package stubserver.app;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContentApi {

    private ContentApi() {
    }

    public static void register(Map<String, Endpoint> api) {
        api.put("news/getNewClass.do", ContentApi::getNewClass);
        api.put("news/getNewsByClass.do", ContentApi::getNewsByClass);
        api.put("news/getNews.do", ContentApi::getNews);
        api.put("news/submitNews.do", ContentApi::submitNews);
        api.put("myinfo/getNewListByUserId.do", ContentApi::getNewListByUserId);
        api.put("job/getJobList.do", ContentApi::getJobList);
        api.put("job/submitJob.do", ContentApi::submitJob);
        api.put("myinfo/getJobListByUserId.do", ContentApi::getJobListByUserId);
        api.put("forsale/searchForsale.do", ContentApi::searchForsale);
        api.put("forsale/getForsaleKind.do", ContentApi::getForsaleKind);
        api.put("forsale/submitForsale.do", ContentApi::submitForsale);
        api.put("myinfo/getForsaleByUserId.do", ContentApi::getForsaleByUserId);
        api.put("store/getStoreList.do", ContentApi::getStoreList);
        api.put("store/getStoreComment.do", ContentApi::getStoreComment);
        api.put("store/subMitStore.do", ContentApi::subMitStore);
        api.put("getQuestionList.do", ContentApi::getQuestionList);
        api.put("getMyCollectByQuestion.do", ContentApi::getMyCollectByQuestion);
        api.put("getMyQuestion.do", ContentApi::getMyQuestion);
        api.put("getMyAnswer.do", ContentApi::getMyAnswer);
        api.put("getAnsWerList.do", ContentApi::getAnsWerList);
        api.put("submitAnswer.do", ContentApi::submitAnswer);
        api.put("submitQuestion.do", ContentApi::submitQuestion);
        api.put("getMyCollectByQuestionId.do", ContentApi::getMyCollectByQuestionId);
        api.put("collect/addCollectService.do", ContentApi::addCollectService);
        api.put("collect/delCollectService.do", ContentApi::delCollectService);
        api.put("myinfo/getQuestionByUserId.do", ContentApi::getQuestionByUserId);
        api.put("lover/getSeekLoverList.do", ContentApi::getSeekLoverList);
        api.put("myinfo/getSeekLoverByUserId.do", ContentApi::getSeekLoverByUserId);
        api.put("lover/addSeekLover.do", ContentApi::addSeekLover);
        api.put("appCarRent/addCarRent.do", ContentApi::addCarRent);
        api.put("appCarRent/getCarRentList.do", ContentApi::getCarRentList);
    }

    /** Records of table for which test holds, newest first. */
    private static List<Rec> select(Store s, String table, Filter test) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : Store.newest(s.table(table))) {
            if (test.keep(x)) {
                out.add(x);
            }
        }
        return out;
    }

    private interface Filter {
        boolean keep(Rec x);
    }

    private static boolean same(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    private static boolean contains(String wanted, String... values) {
        if (wanted == null) {
            return true;
        }
        for (String v : values) {
            if (v != null && v.contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** Depth of an nAreaType: 0 county, 1 township, 2 village. */
    private static int depth(int nAreaType) {
        return nAreaType == 2 ? 12 : nAreaType == 1 ? 9 : 6;
    }

    /** The area's name as the user knows it (their own full name when it is their area). */
    private static String areaName(Req r, String code) {
        if (code == null) {
            return null;
        }
        if (r.s("vcAreaName") != null) {
            return r.s("vcAreaName");
        }
        if (r.user != null && code.equals(r.user.str("vcAreaCode"))) {
            return r.user.str("vcAreaName");
        }
        Rec a = r.store.area(code);
        return a == null ? null : a.str("name");
    }

    private static String first(List<String> urls) {
        return urls.isEmpty() ? "" : urls.get(0);
    }

    // ---------------------------------------------------------------- news and posts

    static Object getNewClass(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec d : ServiceApi.dictionary(r.store, "新闻", "新闻分类", null)) {
            rows.add(d.pick("vcDCName"));
        }
        return Reply.rows(rows, rows.size());
    }

    static Rec newsRow(Store s, Rec n) {
        Rec o = n.pick("vcTitle");
        o.put("vcUserName", n.str("vcUserName") != null ? n.str("vcUserName") : s.nickName(n.l("nUserId")));
        List<String> images = s.urls(n.strings("pics"));
        o.put("vcIconUrl", first(images));
        o.putAll(n.pick("nId", "nReading", "nComment", "dtReg"));
        o.put("images", images);
        return o;
    }

    private static Reply.Row newsRow(final Store s) {
        return new Reply.Row() {
            @Override
            public Rec of(Rec n) {
                return newsRow(s, n);
            }
        };
    }

    static Object getNewsByClass(Req r) {
        final String cls = r.s("vcClass");
        return Reply.paged(select(r.store, "news", new Filter() {
            @Override
            public boolean keep(Rec n) {
                return same(cls, n.str("vcClass"));
            }
        }), r, newsRow(r.store));
    }

    /** The home feed: up to 10 of the newest items this device has not been sent yet. */
    static Object getNews(Req r) {
        String device = r.s("DeviceCode");
        List<Rec> rows = new ArrayList<>();
        for (Rec n : Store.newest(r.store.table("news"))) {
            if (rows.size() == 10) {
                break;
            }
            if (device != null && seen(r.store, device, n)) {
                continue;
            }
            rows.add(newsRow(r.store, n));
            if (device != null) {
                r.store.table("newsSeen").add(new Rec().with("vcDevice", device).with("nNewsId", n.l("nId")));
            }
        }
        return Reply.rows(rows, rows.size());
    }

    private static boolean seen(Store s, String device, Rec n) {
        for (Rec x : s.table("newsSeen")) {
            if (x.l("nNewsId") == n.l("nId") && device.equals(x.str("vcDevice"))) {
                return true;
            }
        }
        return false;
    }

    static Object submitNews(Req r) {
        Rec u = r.me();
        String title = r.need("vcTittle", "请输入标题");
        String content = r.need("vcContent", "请输入内容");
        String cls = r.need("vcClass", "请选择圈子");
        if (!ServiceApi.inDictionary(r.store, "新闻", "新闻分类", cls)) {
            throw new Req.Refused("圈子不存在");
        }
        r.store.insert("news", new Rec().with("nUserId", u.l("nId")).with("vcTitle", title).with("vcContent", content)
                .with("vcClass", cls).with("pics", Store.keys(r.s("vcIcons"))).with("nReading", 0L).with("nComment", 0L));
        UserApi.dailyTask(r.store, u, "发布帖子");
        return Reply.ok("发布成功");
    }

    static Object getNewListByUserId(Req r) {
        final long userId = r.l("userId", 0);
        return Reply.paged(select(r.store, "news", new Filter() {
            @Override
            public boolean keep(Rec n) {
                return n.l("nUserId") == userId;
            }
        }), r, newsRow(r.store));
    }

    // ---------------------------------------------------------------- jobs

    /** JobBean carries its list in object. */
    private static Object jobs(Req r, List<Rec> all) {
        List<Rec> rows = new ArrayList<>();
        for (Rec j : Reply.page(all, r.page(), r.rows())) {
            Rec o = j.pick("nId", "vcContent", "vcKind", "vcType", "nReading", "vcLinkTel", "nUserId", "dtReg");
            o.put("vcNickName", r.store.nickName(j.l("nUserId")));
            o.put("vcHeadURL", r.store.headUrl(j.l("nUserId")));
            rows.add(o);
        }
        Map<String, Object> m = Reply.object(rows);
        m.put("count", all.size());
        return m;
    }

    static Object getJobList(Req r) {
        final String area = r.area("vcAreaCode");
        final String type = r.s("vcType");
        final String kind = r.s("vcKind");
        return jobs(r, select(r.store, "jobs", new Filter() {
            @Override
            public boolean keep(Rec j) {
                return Store.within(j.str("vcAreaCode"), area, 6) && same(type, j.str("vcType")) && same(kind, j.str("vcKind"));
            }
        }));
    }

    static Object getJobListByUserId(Req r) {
        final long userId = r.l("userId", 0);
        return jobs(r, select(r.store, "jobs", new Filter() {
            @Override
            public boolean keep(Rec j) {
                return j.l("nUserId") == userId;
            }
        }));
    }

    /** vcType carries the category and vcKind 招聘/求职, as the app's two callers send them. */
    static Object submitJob(Req r) {
        Rec u = r.me();
        String type = r.need("vcType", "请选择职位类别");
        if (!ServiceApi.inDictionary(r.store, "招聘求职", "职位类别", type)) {
            throw new Req.Refused("职位类别不存在");
        }
        String kind = r.need("vcKind", "请选择招聘或求职");
        if (!"招聘".equals(kind) && !"求职".equals(kind)) {
            throw new Req.Refused("请选择招聘或求职");
        }
        String tel = r.need("vcLinkTel", "请输入联系电话");
        String content = r.need("vcContent", "请输入详细信息");
        r.store.insert("jobs", new Rec().with("nUserId", u.l("nId")).with("vcAreaCode", r.area("vcAreaCode"))
                .with("vcType", type).with("vcKind", kind).with("vcLinkTel", tel).with("vcAddr", r.s("vcAddr"))
                .with("vcContent", content).with("vcMapLat", r.s("vcMapLat")).with("vcMapLon", r.s("vcMapLon"))
                .with("nReading", 0L));
        return Reply.ok("发布成功");
    }

    // ---------------------------------------------------------------- second-hand goods

    private static Reply.Row goodsRow(final Store s) {
        return new Reply.Row() {
            @Override
            public Rec of(Rec g) {
                Rec o = g.pick("vcSellPrice", "vcOrigPrice", "nCheck", "vcTitle", "nVote", "vcDescribe", "dtReg", "nId",
                        "nComment", "nRead", "nTopShow", "nUserId", "vcTag", "vcLinkTel", "vcAddress", "vcMapLat",
                        "vcMapLon", "vcAreaCode", "vcAreaName");
                List<String> urls = s.urls(g.strings("pics"));
                o.put("vcPicUrl", first(urls));
                o.put("urlArray", urls);
                o.put("vcNickName", s.nickName(g.l("nUserId")));
                o.put("vcHeadURL", s.headUrl(g.l("nUserId")));
                return o;
            }
        };
    }

    static Object searchForsale(Req r) {
        final String kind = r.s("vcKind");
        final String area = r.area("vcAreaCode");
        final int depth = depth(r.i("nAreaType", 0));
        final String search = r.s("vcSearch");
        return Reply.paged(select(r.store, "forsale", new Filter() {
            @Override
            public boolean keep(Rec g) {
                return same(kind, g.str("vcTag")) && Store.within(g.str("vcAreaCode"), area, depth)
                        && contains(search, g.str("vcTitle"), g.str("vcDescribe"));
            }
        }), r, goodsRow(r.store));
    }

    static Object getForsaleByUserId(Req r) {
        final long userId = r.l("userId", 0);
        return Reply.paged(select(r.store, "forsale", new Filter() {
            @Override
            public boolean keep(Rec g) {
                return g.l("nUserId") == userId;
            }
        }), r, goodsRow(r.store));
    }

    static Object getForsaleKind(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec d : ServiceApi.dictionary(r.store, "二手市场", "商品分类", null)) {
            rows.add(d.pick("nId", "vcJobKind", "nOrder", "vcDCName", "vcDCClass", "vcImgURL"));
        }
        return Reply.rows(rows, rows.size());
    }

    static Object submitForsale(Req r) {
        Rec u = r.me();
        String tag = r.need("vcTag", "请选择分类");
        if (!ServiceApi.inDictionary(r.store, "二手市场", "商品分类", tag)) {
            throw new Req.Refused("分类不存在");
        }
        String title = r.need("vcTitle", "请输入标题");
        String tel = r.need("vcLinkTel", "请输入联系电话");
        Double sell = r.d("vcSellPrice");
        if (sell == null) {
            throw new Req.Refused("请输入价格");
        }
        Double orig = r.d("vcOrigPrice");
        String area = r.area("vcAreaCode");
        r.store.insert("forsale", new Rec().with("nUserId", u.l("nId")).with("vcTag", tag).with("vcTitle", title)
                .with("vcDescribe", r.s("vcDescribe")).with("vcSellPrice", sell).with("vcOrigPrice", orig == null ? -1d : orig)
                .with("vcLinkTel", tel).with("vcAddress", r.s("vcAddress")).with("vcMapLat", r.s("vcMapLat"))
                .with("vcMapLon", r.s("vcMapLon")).with("vcAreaCode", area).with("vcAreaName", areaName(r, area))
                .with("pics", Store.keys(r.s("vcPicUrl"))).with("nCheck", 1L).with("nVote", 0L).with("nComment", 0L)
                .with("nRead", 0L).with("nTopShow", 0L));
        return Reply.ok("发布成功");
    }

    // ---------------------------------------------------------------- shops

    private static int comments(Store s, Rec shop) {
        int n = 0;
        for (Rec c : s.table("storeComments")) {
            if (c.l("nStoreId") == shop.l("nId")) {
                n++;
            }
        }
        return n;
    }

    static Object getStoreList(final Req r) {
        final String search = r.s("vcSearch");
        final String area = r.area("vcAreaCode");
        final int depth = depth(r.i("nAreaType", 0));
        final String type = r.s("vcType");
        return Reply.paged(select(r.store, "stores", new Filter() {
            @Override
            public boolean keep(Rec x) {
                return x.i("nStatus") == 1 && same(type, x.str("vcType")) && Store.within(x.str("vcAreaCode"), area, depth)
                        && contains(search, x.str("vcStoreName"), x.str("vcContent"));
            }
        }), r, new Reply.Row() {
            @Override
            public Rec of(Rec x) {
                Rec o = x.pick("nId", "nUserId", "vcStoreName", "vcAreaCode", "vcAreaName", "vcAddr", "vcLinkTel", "vcType",
                        "vcOpenTime", "vcMapLat", "vcMapLon", "nStatus", "nReading", "vcContent");
                o.put("nDynamics", comments(r.store, x));
                o.put("dtReg", x.l("dtReg"));
                List<String> urls = r.store.urls(x.strings("pics"));
                o.put("vcPicUrl", first(urls));
                o.put("vcPicUrls", urls);
                return o;
            }
        });
    }

    static Object getStoreComment(final Req r) {
        final long shop = r.l("nId", 0);
        return Reply.paged(select(r.store, "storeComments", new Filter() {
            @Override
            public boolean keep(Rec c) {
                return c.l("nStoreId") == shop;
            }
        }), r, new Reply.Row() {
            @Override
            public Rec of(Rec c) {
                Rec o = c.pick("nId", "nStoreId", "nUserId", "dtReg", "vcContent");
                o.put("vcNickName", r.store.nickName(c.l("nUserId")));
                o.put("vcHeadURL", r.store.headUrl(c.l("nUserId")));
                return o;
            }
        });
    }

    /** A shop is listed at once (no review step here). */
    static Object subMitStore(Req r) {
        Rec u = r.me();
        String name = r.need("vcStoreName", "请输入店铺名称");
        String type = r.need("vcType", "请选择店铺分类");
        if (!ServiceApi.inDictionary(r.store, "周边商铺", "商铺分类", type)) {
            throw new Req.Refused("店铺分类不存在");
        }
        List<String> pics = Store.keys(r.s("vcPicUrl"));
        if (pics.isEmpty()) {
            throw new Req.Refused("请上传店铺照片");
        }
        String addr = r.need("vcAddr", "请输入店铺地址");
        String tel = r.need("vcLinkTel", "请输入联系电话");
        String area = r.area("vcAreaCode");
        r.store.insert("stores", new Rec().with("nUserId", u.l("nId")).with("vcStoreName", name).with("vcType", type)
                .with("vcAreaCode", area).with("vcAreaName", areaName(r, area)).with("vcAddr", addr).with("vcLinkTel", tel)
                .with("vcOpenTime", r.s("vcOpenTime")).with("vcContent", r.s("vcContent")).with("vcMapLat", r.s("vcMapLat"))
                .with("vcMapLon", r.s("vcMapLon")).with("pics", pics).with("nStatus", 1L).with("nReading", 0L));
        return Reply.ok("提交成功");
    }

    // ---------------------------------------------------------------- questions, answers, collections

    private static Reply.Row questionRow(final Store s) {
        return new Reply.Row() {
            @Override
            public Rec of(Rec q) {
                Rec o = q.pick("nId", "vcTitle");
                List<String> urls = s.urls(q.strings("pics"));
                o.put("vcPicUrl", first(urls));
                o.putAll(q.pick("vcAreaCode", "vcAreaName", "vcDescribe", "nUserId", "nRead", "nShare", "nCollect", "nAnswer"));
                o.put("nickName", s.nickName(q.l("nUserId")));
                o.put("vcHeadUrl", s.headUrl(q.l("nUserId")));
                o.put("dtReg", q.l("dtReg"));
                o.put("vcPicUrls", urls);
                return o;
            }
        };
    }

    static Object getQuestionList(Req r) {
        final String area = r.area("vcAreaCode");
        return Reply.paged(select(r.store, "questions", new Filter() {
            @Override
            public boolean keep(Rec q) {
                return Store.within(q.str("vcAreaCode"), area, 6);
            }
        }), r, questionRow(r.store));
    }

    static Object getMyQuestion(Req r) {
        final long me = r.me().l("nId");
        return Reply.paged(select(r.store, "questions", new Filter() {
            @Override
            public boolean keep(Rec q) {
                return q.l("nUserId") == me;
            }
        }), r, questionRow(r.store));
    }

    static Object getQuestionByUserId(Req r) {
        final long userId = r.l("userId", 0);
        return Reply.paged(select(r.store, "questions", new Filter() {
            @Override
            public boolean keep(Rec q) {
                return q.l("nUserId") == userId;
            }
        }), r, questionRow(r.store));
    }

    /** The questions I answered, the latest answered first. */
    static Object getMyAnswer(Req r) {
        long me = r.me().l("nId");
        Map<Long, Rec> questions = new LinkedHashMap<>();
        for (Rec a : Store.newest(r.store.table("answers"))) {
            Rec q = a.l("nUserId") == me ? r.store.find("questions", a.l("nQuesId")) : null;
            if (q != null && !questions.containsKey(q.l("nId"))) {
                questions.put(q.l("nId"), q);
            }
        }
        return Reply.paged(new ArrayList<>(questions.values()), r, questionRow(r.store));
    }

    /** The questions I collected, the latest collected first. */
    static Object getMyCollectByQuestion(Req r) {
        long me = r.me().l("nId");
        List<Rec> questions = new ArrayList<>();
        for (Rec c : Store.newest(r.store.table("collects"))) {
            Rec q = c.l("nUserId") == me ? r.store.find("questions", c.l("nCollectId")) : null;
            if (q != null) {
                questions.add(q);
            }
        }
        return Reply.paged(questions, r, questionRow(r.store));
    }

    /** Answers, newest first; opening a question (its first page) counts a read. */
    static Object getAnsWerList(final Req r) {
        final long qid = r.l("nId", 0);
        Rec q = r.store.find("questions", qid);
        if (q != null && r.page() == 1) {
            q.put("nRead", q.l("nRead") + 1);
        }
        return Reply.paged(select(r.store, "answers", new Filter() {
            @Override
            public boolean keep(Rec a) {
                return a.l("nQuesId") == qid;
            }
        }), r, new Reply.Row() {
            @Override
            public Rec of(Rec a) {
                Rec o = a.pick("nId");
                o.put("vcPicUrl", first(r.store.urls(a.strings("pics"))));
                o.putAll(a.pick("vcAnswer", "nQuesId", "nUserId", "dtReg", "nFlag"));
                o.put("nickName", r.store.nickName(a.l("nUserId")));
                o.put("vcHeadUrl", r.store.headUrl(a.l("nUserId")));
                o.put("vcPicUrls", "");
                return o;
            }
        });
    }

    static Object submitAnswer(Req r) {
        Rec u = r.me();
        Rec q = r.store.find("questions", r.l("nQuesId", 0));
        if (q == null) {
            throw new Req.Refused("问题不存在");
        }
        String text = r.need("vcAnswer", "请输入回答内容");
        r.store.insert("answers", new Rec().with("nQuesId", q.l("nId")).with("nUserId", u.l("nId")).with("vcAnswer", text)
                .with("nFlag", "0"));
        q.put("nAnswer", q.l("nAnswer") + 1);
        if (q.l("nUserId") != u.l("nId")) {
            UserApi.notify(r.store, q.l("nUserId"), "论坛通知", "有人回答了你的问题",
                    u.str("vcNickName") + " 回答了你的问题「" + q.str("vcTitle") + "」：" + text, u.str("vcNickName"));
        }
        return Reply.ok("回答成功");
    }

    static Object submitQuestion(Req r) {
        Rec u = r.me();
        String title = r.need("vcTitle", "请输入问题");
        String area = r.area("vcAreaCode");
        r.store.insert("questions", new Rec().with("nUserId", u.l("nId")).with("vcTitle", title)
                .with("vcDescribe", r.s("vcDescribe")).with("pics", Store.keys(r.s("vcPicUrl"))).with("vcAreaCode", area)
                .with("vcAreaName", areaName(r, area)).with("nRead", 0L).with("nShare", 0L).with("nCollect", 0L)
                .with("nAnswer", 0L));
        return Reply.ok("提问成功");
    }

    private static Rec collect(Store s, long userId, long questionId) {
        for (Rec c : s.table("collects")) {
            if (c.l("nUserId") == userId && c.l("nCollectId") == questionId) {
                return c;
            }
        }
        return null;
    }

    static Object getMyCollectByQuestionId(Req r) {
        long qid = r.l("nId", 0);
        int n = r.user != null && collect(r.store, r.user.l("nId"), qid) != null ? 1 : 0;
        return Reply.object(new Rec().with("nCollect", n));
    }

    private static Rec collectable(Req r, String idField) {
        String type = r.s("vcType");
        if (type != null && !"问答".equals(type)) {
            throw new Req.Refused("不支持的收藏类型");
        }
        Rec q = r.store.find("questions", r.l(idField, 0));
        if (q == null) {
            throw new Req.Refused("问题不存在");
        }
        return q;
    }

    /** The question's id comes as nCollectId here, and as nId in delCollectService. */
    static Object addCollectService(Req r) {
        Rec u = r.me();
        Rec q = collectable(r, "nCollectId");
        if (collect(r.store, u.l("nId"), q.l("nId")) == null) {
            r.store.insert("collects", new Rec().with("nUserId", u.l("nId")).with("nCollectId", q.l("nId"))
                    .with("vcType", "问答"));
            q.put("nCollect", q.l("nCollect") + 1);
        }
        return Reply.ok("收藏成功");
    }

    static Object delCollectService(Req r) {
        Rec u = r.me();
        Rec q = collectable(r, "nId");
        Rec c = collect(r.store, u.l("nId"), q.l("nId"));
        if (c != null) {
            r.store.table("collects").remove(c);
            q.put("nCollect", Math.max(0, q.l("nCollect") - 1));
        }
        return Reply.ok("已取消收藏");
    }

    // ---------------------------------------------------------------- blind dates

    private static Reply.Row loverRow(final Store s) {
        return new Reply.Row() {
            @Override
            public Rec of(Rec x) {
                Rec o = x.pick("dtBirthday", "nUserId", "nId", "vcAddr", "vcAreaCode", "bSex", "vcAreaName", "vcHeight",
                        "vcMobile");
                o.put("vcNickName", s.nickName(x.l("nUserId")));
                List<String> urls = s.urls(x.strings("pics"));
                String head = s.headUrl(x.l("nUserId"));
                o.put("vcPicUrl", head != null ? head : first(urls));
                o.putAll(x.pick("vcWeChat", "vcContent"));
                o.put("vcPicUrls", urls);
                return o;
            }
        };
    }

    static Object getSeekLoverList(Req r) {
        final String area = r.area("vcAreaCode");
        final int sex = r.i("bSex", 0);
        return Reply.paged(select(r.store, "seekLovers", new Filter() {
            @Override
            public boolean keep(Rec x) {
                return (sex == 0 || x.i("bSex") == sex) && Store.within(x.str("vcAreaCode"), area, 6);
            }
        }), r, loverRow(r.store));
    }

    static Object getSeekLoverByUserId(Req r) {
        final long userId = r.l("userId", 0);
        List<Rec> all = select(r.store, "seekLovers", new Filter() {
            @Override
            public boolean keep(Rec x) {
                return x.l("nUserId") == userId;
            }
        });
        List<Rec> rows = new ArrayList<>();
        for (Rec x : all) {
            rows.add(loverRow(r.store).of(x));
        }
        return Reply.rows(rows, rows.size());
    }

    /** One profile a user: publishing again replaces the earlier one. */
    static Object addSeekLover(Req r) {
        Rec u = r.me();
        String sex = r.need("bSex", "请选择性别");
        if (!"1".equals(sex) && !"2".equals(sex)) {
            throw new Req.Refused("请选择性别");
        }
        long birthday = Store.parseTime(r.need("dtBirthday", "请选择出生日期"));
        if (birthday == 0) {
            throw new Req.Refused("出生日期格式不正确");
        }
        int height = r.i("vcHeight", 0);
        if (height <= 0) {
            throw new Req.Refused("请选择身高");
        }
        String mobile = r.need("vcMobile", "请输入手机号");
        List<String> pics = Store.keys(r.s("vcPicUrl"));
        if (pics.isEmpty()) {
            throw new Req.Refused("请上传照片");
        }
        String area = r.area("vcAreaCode");
        Rec x = null;
        for (Rec old : r.store.table("seekLovers")) {
            if (old.l("nUserId") == u.l("nId")) {
                x = old;
            }
        }
        if (x == null) {
            x = r.store.insert("seekLovers", new Rec().with("nUserId", u.l("nId")));
        }
        x.with("bSex", Long.parseLong(sex)).with("dtBirthday", birthday).with("vcHeight", (long) height)
                .with("vcWeChat", r.s("vcWeChat")).with("vcMobile", mobile).with("vcAddr", r.s("vcAddr"))
                .with("vcContent", r.s("vcContent")).with("pics", pics).with("vcAreaCode", area)
                .with("vcAreaName", areaName(r, area)).with("dtReg", System.currentTimeMillis());
        return Reply.ok("发布成功");
    }

    // ---------------------------------------------------------------- carpool

    /** CarRentListBean: its own envelope with the list in objects, dtReg as a string. */
    static Object getCarRentList(Req r) {
        final String type = r.s("searchType");
        final String from = r.s("searchFromCity");
        final String to = r.s("searchToCity");
        List<Rec> all = select(r.store, "carRents", new Filter() {
            @Override
            public boolean keep(Rec x) {
                return same(type, x.str("vcRentType")) && contains(from, x.str("vcFromCity")) && contains(to, x.str("vcToCity"));
            }
        });
        List<Rec> objects = new ArrayList<>();
        for (Rec x : Reply.page(all, r.page(), r.rows())) {
            Rec o = x.pick("nReadCount").with("nRentNum", x.l("nId"));
            o.putAll(x.pick("vcPassCityOne"));
            o.put("dtReg", Store.format(x.l("dtReg"), "yyyy-MM-dd HH:mm:ss"));
            o.putAll(x.pick("vcLinkName", "vcPassCityTwo", "dtDeparture", "vcRentType", "vcCarType", "vcFromCity", "nSeats",
                    "vcLinkPhone", "vcMemo", "vcToCity"));
            objects.add(o);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("vcRes", "查询成功");
        m.put("nRes", 1);
        m.put("objects", objects);
        return m;
    }

    /** dtDeparture comes as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss". */
    static Object addCarRent(Req r) {
        Rec u = r.me();
        String type = r.need("vcRentType", "请选择车主或乘客");
        if (!"车主".equals(type) && !"乘客".equals(type)) {
            throw new Req.Refused("请选择车主或乘客");
        }
        String from = r.need("vcFromCity", "请输入出发地");
        String to = r.need("vcToCity", "请输入目的地");
        long departure = Store.parseTime(r.need("dtDeparture", "请选择出发时间"));
        if (departure == 0) {
            throw new Req.Refused("出发时间格式不正确");
        }
        String phone = r.need("vcLinkPhone", "请输入联系电话");
        r.store.insert("carRents", new Rec().with("nUserId", u.l("nId")).with("vcRentType", type).with("vcFromCity", from)
                .with("vcToCity", to).with("vcPassCityOne", r.s("vcPassCityOne")).with("vcPassCityTwo", r.s("vcPassCityTwo"))
                .with("dtDeparture", departure).with("nSeats", r.s("nSeats")).with("vcCarType", r.s("vcCarType"))
                .with("vcMemo", r.s("vcMemo")).with("vcLinkName", r.s("vcLinkName") != null ? r.s("vcLinkName") : u.str("vcNickName"))
                .with("vcLinkPhone", phone).with("vcAreaCode", r.area("vcAreaCode")).with("nReadCount", 0L));
        return Reply.ok("发布成功");
    }
}
