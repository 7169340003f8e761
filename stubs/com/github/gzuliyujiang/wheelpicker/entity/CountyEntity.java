package com.github.gzuliyujiang.wheelpicker.entity;

/**
 * Replacement for AndroidPicker's county (not served): the picker offers provinces and cities only,
 * so no county is ever picked.
 */
public class CountyEntity {
}
