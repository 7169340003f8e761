/*
 * Serves four fixed observations keyed by city code and returns the same JSON for a matching
 * request at any time, since its publish times never change; any other location key gets a 404.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in, not part of the app: the weather API's /wtr-v3/weather/all. It answers
 * locationKey=weathercn:<code> from its own small table of observations (below) in the shape the
 * app's XmWeatherModel reads, and 404 for any other location.
 */
final class WeatherApi {
    /** City code, weather code, temperature, feels-like, pressure, wind degrees, first hour, hourly temperatures, hourly codes. */
    private static final String[][] OBSERVATIONS = {
            {"101010100", "0", "3", "1", "1026", "315", "2026-12-15T14:00:00+08:00", "3,3,2,1,0,-1,-2,-2", "0,0,0,1,1,1,2,2"},
            {"101020100", "1", "9", "7", "1021", "45", "2026-12-15T14:00:00+08:00", "9,9,8,8,7,7,6,6", "1,1,1,2,2,7,7,7"},
            {"101280101", "7", "17", "16", "1015", "180", "2026-12-15T14:00:00+08:00", "17,17,16,16,15,15,15,14", "7,7,8,8,3,3,1,1"},
            {"101210101", "2", "8", "6", "1023", "90", "2026-12-15T14:00:00+08:00", "8,8,7,7,6,6,5,5", "2,2,2,14,14,14,2,2"},
    };

    static void register(HttpServer server, String base) {
        server.createContext("/wtr-v3/weather/all", exchange -> {
            String key = StandInServer.fields(exchange).get("locationKey");
            for (String[] o : OBSERVATIONS) {
                if (("weathercn:" + o[0]).equals(key)) {
                    StandInServer.send(exchange, 200, "application/json", json(o));
                    return;
                }
            }
            StandInServer.send(exchange, 404, "application/json", "{\"status\":404,\"message\":\"no data for " + key + "\"}");
        });
        System.setProperty("weather.api", base);
        // On a device Retrofit calls back on the main thread; it knows a device by the VM name, so its
        // platform is settled here as Android's (OkHttp's first, as the JVM's).
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }

    private static String json(String[] o) {
        return "{\"current\":{\"weather\":\"" + o[1] + "\",\"temperature\":{\"unit\":\"℃\",\"value\":\"" + o[2] + "\"},"
                + "\"feelsLike\":{\"unit\":\"℃\",\"value\":\"" + o[3] + "\"},\"pressure\":{\"unit\":\"hPa\",\"value\":\"" + o[4] + "\"},"
                + "\"wind\":{\"direction\":{\"unit\":\"°\",\"value\":\"" + o[5] + "\"}}},"
                + "\"forecastHourly\":{\"temperature\":{\"pubTime\":\"" + o[6] + "\",\"unit\":\"℃\",\"value\":[" + o[7] + "]},"
                + "\"weather\":{\"pubTime\":\"" + o[6] + "\",\"value\":[" + o[8] + "]}}}";
    }
}
