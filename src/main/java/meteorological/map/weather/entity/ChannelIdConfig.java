/*
 * Maps the build's channel string resource to a numeric id through a fixed table, which is read
 * only through the static getValue.
 */
package meteorological.map.weather.entity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

import meteorological.map.weather.App;
import meteorological.map.weather.R;

/**
 *
 * cid一表
 * 华为：8
 * vivo：9
 * 小米 ：11
 * oppo：12
 * 应用宝：13
 * 豌豆荚：14
 * 360：15
 * 百度：16
 * 魅族：17
 *
 */
public final class ChannelIdConfig {

    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();

    private static final HashMap<String,Integer> values = MapsKt.hashMapOf(
            TuplesKt.to("huawei", 8),
            TuplesKt.to("vivo", 9),
            TuplesKt.to("xiaomi", 11),
            TuplesKt.to("oppo", 12),
            TuplesKt.to("tecent", 13),
            TuplesKt.to("wandoujia", 14),
            TuplesKt.to("three", 15),
            TuplesKt.to("baidu", 16),
            TuplesKt.to("meizu", 17)
    );

    private ChannelIdConfig() {}

    /**
     * Reads R.string.channel from the application and looks it up; the match is exact and
     * case-sensitive, so any string outside the nine keys returns null rather than a default.
     */
    @org.jetbrains.annotations.Nullable
    public static final Integer getValue() {
        String channel = App.getApp().getString(R.string.channel);
        return values.get(channel);
    }
}
