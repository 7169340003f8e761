/*
 * Fields are read through getters only and have no setters. Check code before using obj, which can
 * be null.
 */
package meteorological.map.weather.entity;

/**
 * Server response of getPolicyInfo: code 200 carries the policy page path in obj.pageUrl.
 */
public class PolicyInfoModel {
    private int code;
    private String msg;
    private Obj obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Obj getObj() {
        return obj;
    }

    @Override
    public String toString() {
        // Prints pageUrl directly and shows null instead of throwing when obj is missing.
        return "PolicyInfoModel{code=" + code + ", msg=" + msg + ", pageUrl=" + (obj == null ? null : obj.pageUrl) + "}";
    }

    public static class Obj {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
