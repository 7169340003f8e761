/*
 * Plain mutable holder for a response carrying a numeric code, a message, two int flags and a
 * string-to-string map, read and written only through getters and setters.
 */
package meteorological.map.weather.entity;

import java.util.Map;

public class AdConfigModel {
    private int code;
    private int vacation;
    private int closeAd;
    private String msg;
    private Map<String,String> obj;

    /**
     * A new instance has code 0, which equals ERRORCODE, so an unset code reads as an error; obj
     * stays null until setObj is called.
     */
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    public int getCloseAd() {
        return closeAd;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
