/*
 * Gson fills the private fields by key name, and there are no setters, so a key missing from the
 * reply leaves its field null. current holds the present conditions, mostly as Strings that
 * callers must parse. forecastHourly holds two parallel Integer series that
 * AssetLoader.buildHourlyList pairs by index.
 */
package meteorological.map.weather.entity;

import java.util.List;

/**
 * Answer of the weather API's /wtr-v3/weather/all, read by Gson; only the parts the weather tab reads.
 */
public class XmWeatherModel {
    private CurrentModel current;
    private ForecastHourly forecastHourly;

    public CurrentModel getCurrent() {
        return current;
    }

    public ForecastHourly getForecastHourly() {
        return forecastHourly;
    }

    public static class CurrentModel {
        /**
         * temperature is a nested object, so the reading is getTemperature().getValue().
         */
        private TemperatureModel temperature;
        private FeelsLikeModel feelsLike;
        /** Weather code, e.g. "1". */
        private String weather;
        /**
         * pressure reuses ValueModel, so its value is text too.
         */
        private ValueModel pressure;
        private Wind wind;

        public TemperatureModel getTemperature() {
            return temperature;
        }

        public FeelsLikeModel getFeelsLike() {
            return feelsLike;
        }

        public String getWeather() {
            return weather;
        }

        public ValueModel getPressure() {
            return pressure;
        }

        public Wind getWind() {
            return wind;
        }

        public static class TemperatureModel {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * Carries its unit separately, unlike TemperatureModel, which has only a value.
     */
    public static class FeelsLikeModel {
        private String unit;
        private String value;

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }
    }

    public static class ValueModel {
        private String value;

        public String getValue() {
            return value;
        }
    }

    public static class Wind {
        /** Degrees, as text. */
        private ValueModel direction;

        public ValueModel getDirection() {
            return direction;
        }
    }

    /**
     * Both series are HourlyModel and may differ in length; buildHourlyList stops at the shorter
     * one.
     */
    public static class ForecastHourly {
        private HourlyModel temperature;
        private HourlyModel weather;

        public HourlyModel getTemperature() {
            return temperature;
        }

        public HourlyModel getWeather() {
            return weather;
        }
    }

    /** Hourly values starting at pubTime (e.g. "2026-12-15T14:00:00+08:00"), one per hour. */
    public static class HourlyModel {
        private String pubTime;
        /**
         * Integers, unlike the String values of current. They are hourly temperatures in one
         * series and the weather codes weatherIcon maps in the other.
         */
        private List<Integer> value;

        public String getPubTime() {
            return pubTime;
        }

        public List<Integer> getValue() {
            return value;
        }
    }
}
