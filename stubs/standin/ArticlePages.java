package standin;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in, not part of the app: article pages for ArticleDetailActivity, at article/<name>.html,
 * each with the article in a .single-content block (a picture with an inline style, a link and a
 * .reply-read footer inside it) among page parts outside it.
 */
final class ArticlePages {
    private ArticlePages() {
    }

    static void register(HttpServer server, String base) {
        server.createContext("/article/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/article/".length());
            if (!name.matches("[\\w-]+\\.html")) {
                StandInServer.send(exchange, 404, "text/html", "<html><body>404</body></html>");
                return;
            }
            StandInServer.send(exchange, 200, "text/html", "<html><head><title>" + name + "</title></head><body>"
                    + "<div class=\"nav\">导航</div>"
                    + "<div class=\"single-content\">"
                    + "<p>春季天气多变，出门前请查看天气预报。</p>"
                    + "<img src=\"" + base + "article/pic.png\" style=\"width:320px;height:200px\">"
                    + "<p>更多内容见<a href=\"" + base + "article/more.html\">天气知识</a>。</p>"
                    + "<div class=\"reply-read\">阅读 100</div>"
                    + "</div>"
                    + "<div class=\"footer\">页脚</div></body></html>");
        });
    }
}
