/*
 * A Retrofit declaration of one GET call that returns the weather as an XmWeatherModel.
 */
package meteorological.map.weather.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import meteorological.map.weather.entity.XmWeatherModel;

public interface WeatherService {

    /**
     * The leading slash resolves the path from the base URL's host root; each argument becomes a
     * query parameter, with lang sent as "locale".
     */
    @GET("/wtr-v3/weather/all")
    Call<XmWeatherModel> getWeather(
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("locationKey") String locationKey,
            @Query("days") String days,
            @Query("appKey") String appKey,
            @Query("sign") String sign,
            @Query("isGlobal") String isGlobal,
            @Query("locale") String lang
    );
}
