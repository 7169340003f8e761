/*
 * Holds a base address that the policy.api system property can override, plus endpoint paths
 * written relative to it.
 */
package meteorological.map.weather.entity;

public class ApiConfig {
    public static final String baseUrl = System.getProperty("policy.api", "http://203.0.113.1/m/");

    public static final String queryConfigByKey = "api/queryConfigByKey";

    // 获取当前政策状态
    public static final String getPolicyInfo = "api/getPolicyInfo";
}
