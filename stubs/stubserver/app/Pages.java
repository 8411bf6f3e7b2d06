/*
 * Part of the stand-in for the app's backend (see stubserver.AppServer): the web pages the app opens
 * in its WebView, made as plain HTML from the stored records: an article or post
 * (news/selectNewsInfo.do?nId=), an ad (advertise/getAdvertisePage.do?nId=) and a procedure guide
 * (getappGuidePage.do?nId=).
 */
package stubserver.app;

import java.util.List;
import java.util.Map;

public final class Pages {

    /** Makes a page from the store and the query; null when there is no such record. */
    public interface Page {
        String html(Store s, Map<String, String> query);
    }

    private Pages() {
    }

    public static void register(Map<String, Page> pages) {
        pages.put("news/selectNewsInfo.do", Pages::news);
        pages.put("advertise/getAdvertisePage.do", Pages::advert);
        pages.put("getappGuidePage.do", Pages::guide);
    }

    private static long id(Map<String, String> q) {
        try {
            return Long.parseLong(q.get("nId").trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Stored HTML (an administrator's) as it is; a user's plain text escaped, lines kept. */
    private static String body(Rec r, String field) {
        return r.is("html") ? (r.str(field) == null ? "" : r.str(field)) : esc(r.str(field)).replace("\n", "<br>");
    }

    private static String doc(String title, String inner) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;line-height:1.6;color:#333}"
                + "h1{font-size:20px}.meta{color:#999;font-size:13px}img{max-width:100%;display:block;margin:8px 0}"
                + "</style></head><body>\n" + inner + "\n</body></html>\n";
    }

    private static String images(Store s, List<String> keys) {
        StringBuilder b = new StringBuilder();
        for (String u : s.urls(keys)) {
            b.append("<img src=\"").append(esc(u)).append("\">\n");
        }
        return b.toString();
    }

    /** An article or post; each opening counts a read. */
    static String news(Store s, Map<String, String> q) {
        Rec n = s.find("news", id(q));
        if (n == null) {
            return null;
        }
        n.put("nReading", n.l("nReading") + 1);
        String author = n.str("vcUserName") != null ? n.str("vcUserName") : s.nickName(n.l("nUserId"));
        return doc(n.str("vcTitle"), "<h1>" + esc(n.str("vcTitle")) + "</h1>\n<p class=\"meta\">" + esc(author) + " · "
                + Store.format(n.l("dtReg"), "yyyy-MM-dd HH:mm") + " · " + esc(n.str("vcClass")) + " · 阅读 "
                + n.l("nReading") + "</p>\n<div class=\"content\">" + body(n, "vcContent") + "</div>\n"
                + images(s, n.strings("pics")));
    }

    static String advert(Store s, Map<String, String> q) {
        Rec a = s.find("adverts", id(q));
        if (a == null) {
            return null;
        }
        return doc(a.str("vcTitle"), "<h1>" + esc(a.str("vcTitle")) + "</h1>\n"
                + "<img src=\"" + esc(s.url(a.str("vcPicUrl"))) + "\">\n<div class=\"content\">" + body(a, "vcContent")
                + "</div>");
    }

    /** The app passes the guide row's nId. */
    static String guide(Store s, Map<String, String> q) {
        Rec item = s.find("guideItems", id(q));
        if (item == null) {
            return null;
        }
        return doc(item.str("vcTitle"), "<h1>" + esc(item.str("vcTitle")) + "</h1>\n<div class=\"content\">"
                + body(item, "vcContent") + "</div>");
    }
}
