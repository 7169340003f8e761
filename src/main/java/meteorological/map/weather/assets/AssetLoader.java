/*
 * Helpers around bundled assets and weather data. readAsset gives loadWeatherCodes the text it
 * splits into rows stored through LitePal. buildHourlyList pairs the two hourly series of the
 * weather reply and picks each icon with weatherIcon. getDefaultCity trims a province name with a
 * regular expression.
 */
package meteorological.map.weather.assets;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import meteorological.map.weather.App;
import meteorological.map.weather.R;
import meteorological.map.weather.entity.JwxsModel;
import meteorological.map.weather.entity.WeatherinfoBean;
import meteorological.map.weather.entity.XmWeatherModel;

import org.litepal.LitePal;

/**
 * Reads the app's assets and turns weather data into list items.
 */
public class AssetLoader {

    /** The whole asset as UTF-8 text, or "" when it cannot be read. */
    public static String readAsset(String name) {
        // try-with-resources closes the stream on every path, including the IOException branch.
        try (InputStream in = App.getApp().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // The text is decoded once from the full byte buffer, so a multi-byte character split
            // across two 4096-byte chunks stays whole.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The city of a province picked without a city: a municipality or special region is its own city,
     * so its name without the 省/市/自治区/特别行政区 ending.
     */
    public static String getDefaultCity(String provinceName) {
        // Only the ending at the very end is removed: 广西壮族自治区 gives 广西壮族. A name without one of
        // these endings comes back unchanged.
        return provinceName.replaceAll("(特别行政区|自治区|省|市)$", "");
    }

    /** Fills the WeatherinfoBean table from the asset weather_codes.txt ("code,text" lines) once. */
    public static void loadWeatherCodes() {
        // A stored row with code 0 counts as proof that the table was filled, so later starts skip
        // the insert.
        if (LitePal.where("code =?", "0").findFirst(WeatherinfoBean.class) != null) return;
        for (String line : readAsset("weather_codes.txt").split("\n")) {
            // trim drops a trailing \r and spaces. Lines with fewer than two fields are skipped,
            // and extra fields are ignored, so 5,b,c stores b as the text.
            String[] fields = line.trim().split(",");
            if (fields.length < 2) continue;
            WeatherinfoBean bean = new WeatherinfoBean();
            bean.setCode(Integer.parseInt(fields[0]));
            bean.setWea(fields[1]);
            bean.save();
        }
    }

    /** One item per hour: the hour label counted from pubTime, the temperature and the icon of the weather code. */
    public static List<JwxsModel> buildHourlyList(XmWeatherModel.HourlyModel temperature, XmWeatherModel.HourlyModel weather) {
        List<JwxsModel> list = new ArrayList<>();
        // Characters 11 and 12 of pubTime are the hour after the T; in the example on HourlyModel
        // that is 14.
        int hour = Integer.parseInt(temperature.getPubTime().substring(11, 13));
        // Taking the shorter length keeps both get(i) calls in range when the two series differ in
        // size.
        int count = Math.min(temperature.getValue().size(), weather.getValue().size());
        for (int i = 0; i < count; i++) {
            // Labels wrap at midnight: hour 14 with i = 10 gives (14 + 10) % 24 = 0, shown as
            // 00:00.
            String time = String.format("%02d:00", (hour + i) % 24);
            list.add(new JwxsModel(weatherIcon(weather.getValue().get(i)), time, temperature.getValue().get(i)));
        }
        return list;
    }

    private static int weatherIcon(int code) {
        switch (code) {
            case 0:
                return R.drawable.ic_weather_sunny;
            case 1:
                return R.drawable.ic_weather_cloudy;
            case 2: case 99:
                return R.drawable.ic_weather_overcast;
            case 13: case 14: case 15: case 16: case 17: case 26: case 27: case 28:
                return R.drawable.ic_weather_snow;
            case 18: case 20: case 29: case 30: case 31: case 53:
                return R.drawable.ic_weather_fog;
            // Every code not listed above, including unknown ones, gets the rain icon.
            default:
                return R.drawable.ic_weather_rain;
        }
    }
}
