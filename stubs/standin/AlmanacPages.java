package standin;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpServer;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in, not part of the app: the almanac site's day pages "<y>/<y>-<m>-<d>.html", computed for
 * that date with cn.6tail lunar, in the structure Tab2Frament.parseH reads: two div.table-three-div
 * p.t-center blocks (宜, then 忌, one span each) and the info spans of tbody td.tr-p0 (year, 属 animal,
 * lunar date, month, clash, sha direction, day). Any other path answers 404.
 */
final class AlmanacPages {
    private static final Pattern PAGE = Pattern.compile("/almanac/(\\d+)/(\\d+)-(\\d+)-(\\d+)\\.html");

    static void register(HttpServer server, String base) {
        server.createContext("/almanac/", exchange -> {
            String page = page(exchange.getRequestURI().getPath());
            StandInServer.send(exchange, page == null ? 404 : 200, "text/html", page == null ? "not found" : page);
        });
        System.setProperty("almanac.site", base + "almanac/");
    }

    private static String page(String path) {
        Matcher m = PAGE.matcher(path);
        if (!m.matches() || !m.group(1).equals(m.group(2))) return null;
        try {
            LocalDate.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
        } catch (DateTimeException | NumberFormatException e) {
            return null;
        }
        Lunar lunar = Solar.fromYmd(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))).getLunar();
        StringBuilder html = new StringBuilder("<html><body>");
        for (java.util.List<String> list : java.util.Arrays.asList(lunar.getDayYi(), lunar.getDayJi())) {
            html.append("<div class=\"table-three-div\"><p class=\"t-center\">");
            for (String s : list) html.append("<span>").append(s).append("</span>");
            html.append("</p></div>");
        }
        html.append("<table><tbody><tr><td class=\"tr-p0\">");
        String[] info = {lunar.getYearInGanZhi() + "年", "属" + lunar.getYearShengXiao(),
                lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), lunar.getMonthInGanZhi() + "月",
                "冲" + lunar.getDayChongDesc(), "煞" + lunar.getDaySha(), lunar.getDayInGanZhi() + "日"};
        for (String s : info) html.append("<span>").append(s).append("</span>");
        return html.append("</td></tr></tbody></table></body></html>").toString();
    }
}
