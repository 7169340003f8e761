package com.zero.magicshow.core.util;

import android.content.Context;

/**
 * Replacement for MagicShow's ContextHolder (the library cannot be had): the application context
 * the app hands to the library.
 */
public class ContextHolder {
    public static Context context;
}
