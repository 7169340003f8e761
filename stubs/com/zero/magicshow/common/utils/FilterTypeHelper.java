package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

import meteorological.map.weather.R;

/**
 * Replacement for MagicShow's FilterTypeHelper (the library cannot be had): the thumbnail and the
 * name a filter list shows for each filter type.
 */
public class FilterTypeHelper {
    private static final int[] THUMBS = {R.drawable.filter_none, R.drawable.filter_warm, R.drawable.filter_cool,
            R.drawable.filter_gray, R.drawable.filter_sepia, R.drawable.filter_bright};
    private static final String[] NAMES = {"原图", "暖色", "冷色", "黑白", "怀旧", "明亮"};

    public static int getThumb(MagicFilterType type) {
        return THUMBS[type.ordinal()];
    }

    public static String getName(MagicFilterType type) {
        return NAMES[type.ordinal()];
    }
}
