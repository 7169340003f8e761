/*
 * Persistable LitePal row holding an integer code and a text value. Extending LitePalSupport gives
 * it save and query methods, and the accessors only copy the fields.
 */
package meteorological.map.weather.entity;

import org.litepal.crud.LitePalSupport;

public class WeatherinfoBean extends LitePalSupport {

    private int code;
    private String wea;

    public int getCode() {
        return code;
    }

    public String getWea() {
        return wea;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setWea(String wea) {
        this.wea = wea;
    }
}
