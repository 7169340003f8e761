package standin;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;

/**
 * Stand-in, not part of the app: the policy API (api/getPolicyInfo, api/queryConfigByKey) and the
 * policy page host under /m/. Points the settings policy.api and policy.pages at the server.
 * getPolicyInfo answers code 200 with a page path for the app's privacy and agreement ids, 404
 * otherwise; the property standin.policy.code, when set, makes it answer that code instead.
 */
final class PolicyPages {
    private static final String PRIVACY = "meteorological.map.weather";
    private static final String AGREEMENT = "meteorological.map.weather.UserRule";

    private PolicyPages() {
    }

    static void register(HttpServer server, String base) {
        server.createContext("/m/api/getPolicyInfo", exchange -> {
            Map<String, String> fields = StandInServer.fields(exchange);
            String id = fields.get("umengid");
            String page = PRIVACY.equals(id) ? "privacy" : AGREEMENT.equals(id) ? "agreement" : null;
            int code = Integer.parseInt(System.getProperty("standin.policy.code", page == null ? "404" : "200"));
            String json = code == 200
                    ? "{\"code\":200,\"msg\":\"success\",\"obj\":{\"pageUrl\":\"pages/" + page + "_" + fields.get("channelId") + ".html\"}}"
                    : "{\"code\":" + code + ",\"msg\":\"no policy\",\"obj\":null}";
            StandInServer.send(exchange, 200, "application/json", json);
        });
        server.createContext("/m/api/queryConfigByKey", exchange -> {
            String key = StandInServer.fields(exchange).get("key");
            StandInServer.send(exchange, 200, "application/json", "{\"code\":200,\"msg\":\"success\",\"vacation\":0,\"closeAd\":0,\"obj\":{\""
                    + (key == null ? "" : key) + "\":\"0\"}}");
        });
        server.createContext("/m/pages/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/m/pages/".length());
            String title = name.startsWith("privacy_") ? "隐私政策" : name.startsWith("agreement_") ? "用户协议" : null;
            if (title == null) {
                StandInServer.send(exchange, 404, "text/plain", "not found");
                return;
            }
            StandInServer.send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title><script>function setCompany(n){document.getElementById('company').textContent=n;}"
                    + "function textModify(n){document.getElementById('app').textContent=n;}</script></head><body><h3>" + title
                    + "（服务器版）</h3><p><span id=\"app\"></span> 由 <span id=\"company\"></span> 提供。</p></body></html>");
        });
        System.setProperty("policy.api", base + "m/");
        System.setProperty("policy.pages", base + "m/");
    }
}
