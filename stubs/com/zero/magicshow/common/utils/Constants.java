package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Replacement for MagicShow's Constants (the library cannot be had): the filters a list offers.
 */
public class Constants {
    public static final MagicFilterType[] FILTER_TYPES = MagicFilterType.values();
}
