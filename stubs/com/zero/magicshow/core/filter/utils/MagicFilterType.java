package com.zero.magicshow.core.filter.utils;

/**
 * Replacement for MagicShow's filter types (the library cannot be had): each type is drawn through
 * one ColorMatrix, see MagicBaseView.
 */
public enum MagicFilterType {
    NONE, WARM, COOL, GRAY, SEPIA, BRIGHT
}
