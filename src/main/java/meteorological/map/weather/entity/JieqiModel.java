/*
 * There are no setters, so the private fields are written by the JSON reader directly. result
 * stays null when the key is missing.
 */
package meteorological.map.weather.entity;

import java.util.List;

/**
 * The solar terms of the asset 24jq.json, read by Gson under the asset's own field names.
 */
public class JieqiModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One solar term. Every field is a String and is null when its key is absent.
     */
    public static class ResultBean {
        private String name;
        private String pub_date;
        private String img;
        private String xiSu;

        public String getName() {
            return name;
        }

        public String getPub_date() {
            return pub_date;
        }

        public String getImg() {
            return img;
        }

        public String getXiSu() {
            return xiSu;
        }
    }
}
