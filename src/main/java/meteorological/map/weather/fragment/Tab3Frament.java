/*
 * Shows current weather and a horizontal hourly forecast for one city, and lets the user switch
 * city through a province/city picker. initView restores the province, city name and city code
 * from the "weather_radar" preference store, sets up the list and starts loadWeather. A tap on the
 * back icon or the city label records a pending action and shows a full-screen ad, and onAdClosed
 * carries the action out afterwards. A picked city is mapped to a code through CityCodes, then
 * saved and reloaded, and showWeather fills the labels and the list from each successful response.
 */
package meteorological.map.weather.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdFragment;
import meteorological.map.weather.adapter.Time5Adapter;
import meteorological.map.weather.api.WeatherService;
import meteorological.map.weather.entity.JwxsModel;
import meteorological.map.weather.entity.WeatherinfoBean;
import meteorological.map.weather.entity.XmWeatherModel;
import meteorological.map.weather.assets.AssetLoader;
import meteorological.map.weather.assets.CityCodes;
import meteorological.map.weather.assets.PrefStore;
import meteorological.map.weather.assets.WindFormatter;

import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Tab3Frament extends AdFragment {
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.bg1)
    ImageView bg1;
    @BindView(R.id.tvwd)
    TextView tvwd;
    @BindView(R.id.tvtq)
    TextView tvtq;
    @BindView(R.id.tvqdqj)
    TextView tvqdqj;
    @BindView(R.id.bg2)
    ImageView bg2;
    @BindView(R.id.bg3)
    ImageView bg3;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * Starts with an empty list and is refilled by showWeather after each successful response.
     */
    private Time5Adapter adapter;

    /**
     * Created in initView, so applyCity can only run after initView has run.
     */
    private PrefStore prefs;

    /**
     * Defaults used until preferences or the picker supply values; cityCode is what loadWeather
     * sends as the location key.
     */
    private String cityCode = "101010100";
    private String provinceName = "北京";
    private String cityName = "北京";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time3;
    }

    @Override
    protected void initView() {
        showBannerAd(flFeed);

        // These keys are the same ones applyCity writes, so a picked city is restored on the next
        // start.
        prefs = new PrefStore(activity, "weather_radar");
        provinceName = prefs.getString("weather_province", provinceName);
        cityCode = prefs.getString("weather_city_num", cityCode);
        cityName = prefs.getString("weather_city", cityName);
        tvqdqj.setText(cityName);


        rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new Time5Adapter(new ArrayList<>());
        rv.setAdapter(adapter);
        // Runs after the adapter is attached because showWeather calls adapter.setList.
        loadWeather();

    }

    /**
     * -1 means nothing is pending; the value set by the tap is read once the ad closes.
     */
    private int pendingAction = -1; // 0: navigateBack, 1: 城市选择(showCityPicker)

    @OnClick({R.id.iv_2, R.id.tvqdqj})
    public void onClick(View view) {
        // Unknown ids return before the ad, so only these two views trigger it.
        switch (view.getId()) {
            case R.id.iv_2:
                pendingAction = 0;
                break;
            case R.id.tvqdqj:
                pendingAction = 1;
                break;
            default:
                return;
        }
        showFullScreenAd();
    }

    @Override
    protected void onAdClosed() {
        // Posting defers the action to the main message queue, so it runs after the ad callback
        // has returned; resetting to -1 makes a later ad close do nothing.
        iv2.post(new Runnable() {
            @Override
            public void run() {
                if (pendingAction == 0) {
                    navigateBack();
                } else if (pendingAction == 1) {
                    showCityPicker();
                }
                pendingAction = -1;
            }
        });
    }

    private void showCityPicker() {
        AddressPicker picker = new AddressPicker(activity);
        picker.setAddressMode(1);
        picker.setOnAddressPickedListener((province, city, county) -> {
            onCityPicked(province, city, county);
        });
        picker.show();
    }

    /**
     * The county is ignored; when no city comes back, AssetLoader.getDefaultCity supplies one for
     * the province.
     */
    private void onCityPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
        provinceName = province.getName();
        cityName = (city != null) ? city.getName() : AssetLoader.getDefaultCity(province.getName());
        applyCity();
    }

    /**
     * When CityCodes has no code for the name (null or empty), nothing is saved, the label keeps
     * its text and no request is made.
     */
    private void applyCity() {
        String newCode = CityCodes.getCityCode(cityName);
        if (!TextUtils.isEmpty(newCode)) {
            cityCode = newCode;
            prefs.putString("weather_province", provinceName);
            prefs.putString("weather_city_num", cityCode);
            prefs.putString("weather_city", cityName);
            tvqdqj.setText(cityName);
            loadWeather();
            tvqdqj.setText(cityName);
        }
    }

    /**
     * Builds a new Retrofit client on each call; the base URL comes from the "weather.api" system
     * property when set, otherwise the built-in default.
     */
    private void loadWeather() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("weather.api", "https://weatherapi.market.xiaomi.com"));
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        WeatherService service = retrofit.create(WeatherService.class);
        // The location is "weathercn:" plus the city code, e.g. "weathercn:101010100" for the
        // default city; the other arguments are fixed strings.
        Call<XmWeatherModel> call = service.getWeather("0", "0", "weathercn:" + cityCode, "1", "YOUR_APP_KEY", "YOUR_SIGN", "false", "zh_cn");
        call.enqueue(new Callback<XmWeatherModel>() {

            @Override
            public void onFailure(Call<XmWeatherModel> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(activity, "天气查询错误！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<XmWeatherModel> call, Response<XmWeatherModel> response) {
                Log.i("", "response =" + response);
                // Only 2xx responses reach showWeather; any other status gives the same error
                // toast as onFailure.
                if (response.isSuccessful()) {
                    XmWeatherModel res = response.body();
                    showWeather(res);

                } else {
                    Toast.makeText(activity, "天气查询错误！", Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * The temperature label joins the current value with the feels-like unit, e.g. value "25" and
     * unit "℃" give "25℃".
     */
    private void showWeather(XmWeatherModel res) {
        Log.d("89757", "loadResponseData: " + res);

        XmWeatherModel.CurrentModel.TemperatureModel temperature = res.getCurrent().getTemperature();
        XmWeatherModel.FeelsLikeModel feelsLike = res.getCurrent().getFeelsLike();
        String wd = temperature.getValue();
        String wd_units = feelsLike.getUnit();
        feelsLike.getValue();

        // The condition text comes from the local LitePal WeatherinfoBean table, matched on its
        // code column against the current weather code.
        WeatherinfoBean weatherinfoBean = LitePal.where("code =?", res.getCurrent().getWeather()).findFirst(WeatherinfoBean.class);

        res.getCurrent().getPressure().getValue().toString();

        XmWeatherModel.Wind wind = res.getCurrent().getWind();
        String fx = wind.getDirection().getValue();

        WindFormatter windFormatter = new WindFormatter();
        windFormatter.getWindDirection(Double.parseDouble(fx));

        // AssetLoader pairs the hourly temperatures with the hourly weather codes into JwxsModel
        // items for the horizontal list.
        List<JwxsModel> pqList = AssetLoader.buildHourlyList(res.getForecastHourly().getTemperature(), res.getForecastHourly().getWeather());
        tvtq.setText(weatherinfoBean.getWea());
        tvwd.setText(wd + wd_units);
        adapter.setList(pqList);
    }

}
