package stubserver;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The media portal's web pages: articles (/wap/showplay.php, and showplayatc.php for those with
 * a vote), other linked pages (/wap/page.php), live events (/wap/live.php), the convenience
 * services (/wap/service.php) and the sky classroom (/do/ketang_api/index.php). Links between
 * articles are relative, so a page keeps the host it was loaded from.
 */
class PortalPages {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static StringBuilder head(String title) {
        return new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(esc(title)).append("</title></head><body>");
    }

    private static String time(long seconds) {
        return TIME.format(Instant.ofEpochSecond(seconds).atZone(Content.ZONE));
    }

    private static Portal.Article article(StubServer.Req r) {
        return Portal.articles.get(r.i("aid", r.i("id", 0)));
    }

    private static String missing(String what) {
        return head(what).append("<p>").append(esc(what)).append("</p></body></html>").toString();
    }

    /**
     * An article: title, source and time, its video, its text, the vote of an article that has one
     * (withVote), its comments and the other articles of its column.
     */
    static Object article(StubServer.Req r, boolean withVote) {
        Portal.Article a = article(r);
        if (a == null) {
            return missing("内容不存在或已删除");
        }
        StringBuilder html = head(a.title).append("<h2>").append(esc(a.title)).append("</h2><p class=\"meta\">")
                .append(esc(a.author.isEmpty() ? "本站" : a.author)).append(" ").append(time(a.time))
                .append(" 阅读 ").append(a.hits).append("</p>");
        if (!a.vodid.isEmpty()) {
            html.append("<video controls src=\"").append(esc(a.vodid)).append("\" poster=\"")
                    .append(esc(a.pics.isEmpty() ? "" : a.pics.get(0))).append("\"></video>");
        }
        html.append(a.content);
        if (withVote && !"0".equals(a.ifvote)) {
            html.append("<h4>您怎么看？</h4><ul><li>支持</li><li>一般</li><li>需要改进</li></ul>");
        }
        List<Portal.Comment> comments = Portal.commentsOf(a.id);
        html.append("<h4>评论（").append(comments.size()).append("）</h4><ul>");
        for (Portal.Comment c : comments.subList(0, Math.min(5, comments.size()))) {
            html.append("<li>").append(esc(Portal.name(Store.users.get(c.uid)))).append("：").append(esc(c.content))
                    .append("</li>");
        }
        html.append("</ul><h4>相关阅读</h4><ul>");
        int n = 0;
        for (Portal.Article x : Portal.columnArticles(a.lmid)) {
            if (x.id != a.id && x.connect == 0 && n++ < 5) {
                html.append("<li><a href=\"showplay.php?aid=").append(x.id).append("\">").append(esc(x.title))
                        .append("</a></li>");
            }
        }
        return html.append("</ul></body></html>").toString();
    }

    /** A live event: the stream of the event and its description. */
    static Object live(StubServer.Req r) {
        Portal.Article a = article(r);
        if (a == null || a.connect != 4) {
            return missing("直播不存在或已结束");
        }
        return head(a.title).append("<h2>").append(esc(a.title)).append("</h2><video controls autoplay src=\"")
                .append(Portal.HOST).append("/live/event").append(a.id).append("/index.m3u8\" poster=\"")
                .append(esc(a.pics.isEmpty() ? "" : a.pics.get(0))).append("\"></video><p>").append(esc(a.des))
                .append("</p><p class=\"meta\">开始时间 ").append(time(a.time)).append("</p></body></html>").toString();
    }

    /**
     * A convenience service; id 0 lists them all by group. The services themselves are run by
     * their providers, so a page tells what to prepare and where to go.
     */
    static Object service(StubServer.Req r) {
        int id = r.i("id", 0);
        if (id == 0) {
            StringBuilder html = head("掌上服务").append("<h2>掌上服务</h2>");
            for (Portal.Column c : Portal.children(120)) {
                html.append("<h4>").append(esc(c.name)).append("</h4><ul>");
                for (Portal.Article a : Portal.articles.values()) {
                    if (a.lmid == c.id) {
                        html.append("<li><a href=\"service.php?id=").append(a.id).append("\">").append(esc(a.title))
                                .append("</a></li>");
                    }
                }
                html.append("</ul>");
            }
            return html.append("</body></html>").toString();
        }
        Portal.Article a = Portal.articles.get(id);
        if (a == null || a.connect != 1) {
            return missing("服务不存在");
        }
        Portal.Column c = Portal.columns.get(a.lmid);
        return head(a.title).append("<h2>").append(esc(a.title)).append("</h2><p>").append(esc(a.des))
                .append("</p><p class=\"meta\">").append(esc(c == null ? "" : c.name))
                .append(" · 服务时间 工作日 9:00-17:00</p><p><a href=\"service.php?id=0\">全部服务</a></p></body></html>")
                .toString();
    }

    /**
     * The sky classroom of the account whose session id the page is opened with (the app appends
     * it, sometimes twice): a greeting by user type and the lessons of the classroom column.
     */
    static Object keTang(StubServer.Req r) {
        JsonObject kt = Portal.portal.getAsJsonObject("ketang");
        String title = kt.get("title").getAsString();
        Store.User u = Store.bySid(r.p("sid"));
        StringBuilder html = head(title).append("<h2>").append(esc(title)).append("</h2>");
        if (u == null) {
            return html.append("<p>登录已失效，请返回重新登录后进入。</p></body></html>").toString();
        }
        Portal.Profile p = Portal.profile(u);
        String type = kt.getAsJsonObject("userTypes").has(String.valueOf(p.userType))
                ? kt.getAsJsonObject("userTypes").get(String.valueOf(p.userType)).getAsString() : "";
        html.append("<p>").append(esc(Portal.name(u))).append(type.isEmpty() ? "" : "（" + esc(type) + "）")
                .append("，欢迎进入").append(esc(title)).append("。</p><ul>");
        for (Portal.Article a : Portal.columnArticles(kt.get("lmid").getAsInt())) {
            html.append("<li><a href=\"").append(Portal.HOST).append("/wap/showplay.php?aid=").append(a.id).append("\">")
                    .append(esc(a.title)).append("</a> <span>").append(time(a.time)).append("</span></li>");
        }
        return html.append("</ul></body></html>").toString();
    }
}
