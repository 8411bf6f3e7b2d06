/*
 * Part of the stand-in for the app's backend (see stubserver.AppServer): what the administrators
 * keep (dictionaries, home modules, ads, procedure guides, the phone directory, help-the-poor
 * departments, cadres and households) and the user's own records kept against it (phone numbers,
 * tally entries, help records).
 */
package stubserver.app;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ServiceApi {

    /** The tally book's categories, as the app's tiles send them. */
    static final String TALLY_KIND = "记人情";
    static final String TALLY_CLASS = "人情类别";

    private ServiceApi() {
    }

    public static void register(Map<String, Endpoint> api) {
        api.put("common/getDictionaryList.do", ServiceApi::getDictionaryList);
        api.put("module/getHomeModule.do", ServiceApi::getHomeModule);
        api.put("advertise/getAdvertise.do", ServiceApi::getAdvertise);
        api.put("getappGuideList.do", ServiceApi::getGuideList);
        api.put("getAppGuidDetail.do", ServiceApi::getGuidDetail);
        api.put("tel/getTelClass.do", ServiceApi::getTelClass);
        api.put("tel/getTelAllList.do", ServiceApi::getTelAllList);
        api.put("relationAccount/getAccount.do", ServiceApi::getAccount);
        api.put("relationAccount/getMyRelationAccountTotal.do", ServiceApi::getAccountTotal);
        api.put("relationAccount/addRelationAccount.do", ServiceApi::addAccount);
        api.put("relationAccount/updateRelationAccount.do", ServiceApi::updateAccount);
        api.put("relationAccount/delRelationAccount.do", ServiceApi::delAccount);
        api.put("fupin/getfupinDynamicList.do", ServiceApi::getfupinDynamicList);
        api.put("fupin/getPoorList.do", ServiceApi::getPoorList);
        api.put("fupin/getDynamicByCadre.do", ServiceApi::getDynamicByCadre);
        api.put("fupin/getCadreList.do", ServiceApi::getCadreList);
        api.put("fupin/getFupinCadreByDept.do", ServiceApi::getFupinCadreByDept);
        api.put("fupin/addfupinDynamic.do", ServiceApi::addfupinDynamic);
    }

    // ---------------------------------------------------------------- dictionary, home, ads

    /** Entries of one module (vcJobKind) and class (vcDCClass) in nOrder, those for area's part of the tree. */
    static List<Rec> dictionary(Store s, String kind, String cls, String area) {
        List<Rec> out = new ArrayList<>();
        for (Rec d : Store.byOrder(s.table("dictionary"), "nOrder")) {
            if ((kind == null || kind.equals(d.str("vcJobKind"))) && (cls == null || cls.equals(d.str("vcDCClass")))
                    && Store.reaches(d.str("vcAreaCode"), area)) {
                out.add(d);
            }
        }
        return out;
    }

    static boolean inDictionary(Store s, String kind, String cls, String name) {
        for (Rec d : dictionary(s, kind, cls, null)) {
            if (name.equals(d.str("vcDCName"))) {
                return true;
            }
        }
        return false;
    }

    private static List<Rec> dictionaryRows(Store s, String kind, String cls, String area) {
        List<Rec> rows = new ArrayList<>();
        for (Rec d : dictionary(s, kind, cls, area)) {
            Rec o = d.pick("nId", "vcJobKind", "nOrder", "vcDCName", "vcDCClass");
            o.put("vcImgURL", s.url(d.str("vcImgURL")));
            rows.add(o);
        }
        return rows;
    }

    static Object getDictionaryList(Req r) {
        List<Rec> rows = dictionaryRows(r.store, r.s("vcJobKind"), r.s("vcDCClass"), r.area("vcAreaCode"));
        return Reply.rows(rows, rows.size());
    }

    static Object getHomeModule(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec m : Store.byOrder(r.store.table("modules"), "nSort")) {
            if (m.i("bUse") == 1) {
                Rec o = m.pick("nId", "vcModule", "vcJumpLink");
                o.put("vcIconUrl", r.store.url(m.str("vcIconUrl")));
                o.putAll(m.pick("bUse", "nSort", "nNeedLogin", "vcMemo", "nClassId", "nHtml"));
                rows.add(o);
            }
        }
        return Reply.rows(rows, rows.size());
    }

    static Object getAdvertise(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec a : Store.byOrder(r.store.table("adverts"), "nOrder")) {
            if (a.i("bUse") == 1) {
                Rec o = a.pick("bUse", "nOrder", "vcTitle");
                o.put("vcPicUrl", r.store.url(a.str("vcPicUrl")));
                o.putAll(a.pick("nId", "dtReg", "vcAreaCode", "vcAreaName"));
                rows.add(o);
            }
        }
        return Reply.rows(rows, rows.size());
    }

    // ---------------------------------------------------------------- procedure guides

    static Object getGuideList(Req r) {
        String area = r.area("vcAreaCode");
        List<Rec> rows = new ArrayList<>();
        for (Rec g : Store.byOrder(r.store.table("guides"), "nOrder")) {
            if (Store.within(g.str("vcAreaCode"), area, 6)) {
                Rec o = g.pick("nId");
                o.put("vcPicUrl", r.store.url(g.str("vcPicUrl")));
                o.putAll(g.pick("vcDeptName", "vcAreaCode", "vcAreaName", "dtReg", "nOrder"));
                rows.add(o);
            }
        }
        return Reply.rows(rows, rows.size());
    }

    static List<Rec> guideItems(Store s, long guideId) {
        List<Rec> out = new ArrayList<>();
        for (Rec i : Store.byOrder(s.table("guideItems"), "nOrder")) {
            if (i.l("nGuideId") == guideId) {
                out.add(i);
            }
        }
        return out;
    }

    static Object getGuidDetail(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec i : guideItems(r.store, r.l("nId", 0))) {
            rows.add(i.pick("nId", "nGuideId", "vcTitle", "vcContent", "dtReg"));
        }
        return Reply.rows(rows, rows.size());
    }

    // ---------------------------------------------------------------- phone directory

    static Object getTelClass(Req r) {
        List<Rec> rows = dictionaryRows(r.store, "便民电话", "电话分类", null);
        return Reply.rows(rows, rows.size());
    }

    /** Numbers in the requester's county, by class and search text; paged by Page/Rows. */
    static Object getTelAllList(final Req r) {
        String area = r.area("vcAreaCode");
        String cls = r.s("vcClass");
        String search = r.s("searchContent");
        List<Rec> all = new ArrayList<>();
        for (Rec t : Store.byOrder(r.store.table("tels"), "nId")) {
            if (Store.within(t.str("vcAreaCode"), area, 6) && (cls == null || cls.equals(t.str("vcKind")))
                    && (search == null || (t.str("vcName") + " " + t.str("vcTel") + " " + t.str("vcTel1") + " "
                    + t.str("vcTel2") + " " + t.str("vcMemo")).contains(search))) {
                all.add(t);
            }
        }
        return Reply.paged(all, r, new Reply.Row() {
            @Override
            public Rec of(Rec t) {
                Rec o = t.pick("nId", "nUserId", "vcKind", "vcAreaCode", "vcTel", "vcName");
                o.put("vcPicUrl", r.store.url(t.strings("pics").isEmpty() ? null : t.strings("pics").get(0)));
                o.putAll(t.pick("vcMemo", "vcTel1", "vcTel2", "vcAreaName"));
                return o;
            }
        });
    }

    // ---------------------------------------------------------------- tally book

    private static Rec myAccount(Req r, Rec u) {
        Rec a = r.store.find("accounts", r.l("nId", 0));
        if (a == null || a.l("nUserId") != u.l("nId")) {
            throw new Req.Refused("记录不存在");
        }
        return a;
    }

    /** Checks and copies the form's fields into a; vcPicUrl is kept when the form has none. */
    private static void fill(Req r, Rec a) {
        String type = r.need("vcType", "请选择类别");
        if (!inDictionary(r.store, TALLY_KIND, TALLY_CLASS, type)) {
            throw new Req.Refused("类别不存在");
        }
        String income = r.need("vcIncome", "请选择收入或支出");
        if (!"收入".equals(income) && !"支出".equals(income)) {
            throw new Req.Refused("请选择收入或支出");
        }
        BigDecimal fee;
        try {
            fee = new BigDecimal(r.need("mFee", "请输入金额"));
        } catch (NumberFormatException e) {
            throw new Req.Refused("金额格式不正确");
        }
        if (fee.signum() <= 0) {
            throw new Req.Refused("金额必须大于0");
        }
        long day = Store.parseTime(r.need("dtReg", "请选择日期"));
        if (day == 0) {
            throw new Req.Refused("日期格式不正确");
        }
        a.with("vcType", type).with("vcIncome", income).with("mFee", fee.stripTrailingZeros().toPlainString())
                .with("dtReg", day).with("vcMemo", r.s("vcMemo"));
        if (r.s("vcPicUrl") != null) {
            a.put("pics", Store.keys(r.s("vcPicUrl")));
        }
    }

    private static boolean inYear(Rec a, String year) {
        return year == null || !year.matches("\\d{4}") || Store.year(a.l("dtReg")) == Integer.parseInt(year);
    }

    static Object getAccount(final Req r) {
        long me = r.me().l("nId");
        String year = r.s("year");
        String type = r.s("vcType");
        String income = r.s("vcIncome");
        List<Rec> all = new ArrayList<>();
        for (Rec a : Store.newest(r.store.table("accounts"))) {
            if (a.l("nUserId") == me && inYear(a, year) && (type == null || type.equals(a.str("vcType")))
                    && (income == null || income.equals(a.str("vcIncome")))) {
                all.add(a);
            }
        }
        return Reply.paged(all, r, new Reply.Row() {
            @Override
            public Rec of(Rec a) {
                Rec o = a.pick("mFee", "dtReg", "vcType", "nUserId", "nId", "vcMemo");
                List<String> urls = r.store.urls(a.strings("pics"));
                o.put("vcPicUrl", urls.isEmpty() ? null : urls.get(0));
                o.put("vcIncome", a.str("vcIncome"));
                o.put("vcPicUrls", urls);
                return o;
            }
        });
    }

    static Object getAccountTotal(Req r) {
        long me = r.me().l("nId");
        String year = r.s("year");
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (Rec a : r.store.table("accounts")) {
            if (a.l("nUserId") == me && inYear(a, year)) {
                BigDecimal fee = new BigDecimal(a.str("mFee"));
                if ("收入".equals(a.str("vcIncome"))) {
                    in = in.add(fee);
                } else {
                    out = out.add(fee);
                }
            }
        }
        return Reply.object(new Rec().with("InComeTotal", in.stripTrailingZeros().toPlainString())
                .with("OutComeTotal", out.stripTrailingZeros().toPlainString()));
    }

    static Object addAccount(Req r) {
        Rec u = r.me();
        Rec a = new Rec().with("nUserId", u.l("nId")).with("pics", new ArrayList<String>());
        fill(r, a);
        r.store.insert("accounts", a);
        return Reply.ok("记账成功");
    }

    static Object updateAccount(Req r) {
        Rec a = myAccount(r, r.me());
        Rec changed = new Rec();
        changed.putAll(a);
        fill(r, changed);
        a.putAll(changed);
        return Reply.ok("修改成功");
    }

    static Object delAccount(Req r) {
        Rec a = myAccount(r, r.me());
        r.store.table("accounts").remove(a);
        return Reply.ok("删除成功");
    }

    // ---------------------------------------------------------------- help-the-poor

    private static Reply.Row dynamicRow(final Store s) {
        return new Reply.Row() {
            @Override
            public Rec of(Rec x) {
                Rec o = x.pick("nId", "vcContent");
                List<String> urls = s.urls(x.strings("pics"));
                o.put("vcPicUrl", first(urls));
                o.put("vcPicUrls", urls);
                o.putAll(x.pick("nCadreId", "dtReg", "nDeptId"));
                Rec cadre = s.find("cadres", x.l("nCadreId"));
                o.put("vcCadreName", cadre == null ? null : cadre.str("vcName"));
                o.put("vcAreaCode", x.str("vcAreaCode"));
                Rec dept = s.find("depts", x.l("nDeptId"));
                o.put("vcDeptName", dept == null ? null : dept.str("vcDeptName"));
                return o;
            }
        };
    }

    private static String first(List<String> urls) {
        return urls.isEmpty() ? "" : urls.get(0);
    }

    static Object getfupinDynamicList(Req r) {
        String area = r.area("vcAreaCode");
        List<Rec> all = new ArrayList<>();
        for (Rec x : Store.newest(r.store.table("dynamics"))) {
            if (Store.within(x.str("vcAreaCode"), area, 6)) {
                all.add(x);
            }
        }
        return Reply.paged(all, r, dynamicRow(r.store));
    }

    /** One cadre's records; without nCadreId, those of the requester's county. */
    static Object getDynamicByCadre(Req r) {
        String cadre = r.s("nCadreId");
        String area = r.user == null ? null : r.user.str("vcAreaCode");
        List<Rec> all = new ArrayList<>();
        for (Rec x : Store.newest(r.store.table("dynamics"))) {
            if (cadre != null ? cadre.equals(x.str("nCadreId")) : Store.within(x.str("vcAreaCode"), area, 6)) {
                all.add(x);
            }
        }
        return Reply.paged(all, r, dynamicRow(r.store));
    }

    static Object getPoorList(Req r) {
        String area = r.area("vcAreaCode");
        int type = r.i("nAreaType", 0);
        int depth = type == 2 ? 12 : type == 1 ? 9 : 6;
        List<Rec> all = new ArrayList<>();
        for (Rec p : Store.byOrder(r.store.table("poors"), "nId")) {
            if (Store.within(p.str("vcAreaCode"), area, depth)) {
                all.add(p);
            }
        }
        return Reply.paged(all, r, new Reply.Row() {
            @Override
            public Rec of(Rec p) {
                return p.pick("nId", "vcName", "bSex", "nAge", "vcAddr", "vcReason", "vcAreaCode", "nHelper", "vcStatus");
            }
        });
    }

    /** The help-the-poor departments (the app lists them as units). */
    static Object getCadreList(Req r) {
        String area = r.area("vcAreaCode");
        List<Rec> all = new ArrayList<>();
        for (Rec d : Store.byOrder(r.store.table("depts"), "nId")) {
            if (Store.within(d.str("vcAreaCode"), area, 6)) {
                all.add(d);
            }
        }
        return Reply.paged(all, r, new Reply.Row() {
            @Override
            public Rec of(Rec d) {
                return d.pick("nId", "vcAreaCode", "vcDeptName");
            }
        });
    }

    static Object getFupinCadreByDept(Req r) {
        Rec dept = r.store.find("depts", r.l("nDeptId", 0));
        if (dept == null) {
            throw new Req.Refused("部门不存在");
        }
        List<Rec> cadres = new ArrayList<>();
        for (Rec c : Store.byOrder(r.store.table("cadres"), "nId")) {
            if (c.l("nDeptId") == dept.l("nId")) {
                Rec o = c.pick("vcAreaCode", "nId", "bSex", "vcName", "nDeptId");
                o.put("vcDeptName", dept.str("vcDeptName"));
                o.putAll(c.pick("bAdmin", "vcMobile"));
                cadres.add(o);
            }
        }
        int dynamics = 0;
        for (Rec x : r.store.table("dynamics")) {
            if (x.l("nDeptId") == dept.l("nId")) {
                dynamics++;
            }
        }
        return Reply.object(new Rec().with("fupinCadreNum", cadres.size()).with("dynamicNum", dynamics)
                .with("CadreUsers", cadres));
    }

    /** Only a cadre (a user whose mobile is a cadre's) publishes; the record goes under their department. */
    static Object addfupinDynamic(Req r) {
        Rec u = r.me();
        Rec cadre = null;
        for (Rec c : r.store.table("cadres")) {
            if (c.str("vcMobile") != null && c.str("vcMobile").equals(u.str("vcMobile"))) {
                cadre = c;
            }
        }
        if (cadre == null) {
            throw new Req.Refused("只有扶贫干部可以发布扶贫动态");
        }
        String content = r.need("vcContent", "请输入内容");
        r.store.insert("dynamics", new Rec().with("nCadreId", cadre.l("nId")).with("nDeptId", cadre.l("nDeptId"))
                .with("vcContent", content).with("pics", Store.keys(r.s("vcPicUrl")))
                .with("vcAreaCode", cadre.str("vcAreaCode")));
        return Reply.ok("发布成功");
    }
}
