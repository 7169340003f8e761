package meteorological.map.weather.api;

import i.b;
import i.q.f_2;
import i.q.t;

import meteorological.map.weather.entity.XmWeatherModel;

public interface WeatherService {

    /**
     * All eight values are sent as Strings, so the caller must format the coordinates, day count
     * and flags itself.
     */
    @f_2("/wtr-v3/weather/all")
    b<XmWeatherModel> getWeather(
            @t("latitude") String latitude,
            @t("longitude") String longitude,
            @t("locationKey") String locationKey,
            @t("days") String day,
            @t("appKey") String k,
            @t("sign") String sign,
            @t("isGlobal") String pattern,
            @t("locale") String lang
    );
}
