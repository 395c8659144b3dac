package com.obdazo.alarm.dont.touch.my.phone;

/**
 * Holds mutable static counters, shared process-wide, each starting at a fixed value.
 */
public class Fix_Val {
    static  int ad_counter = 1;
    static  int tips_ad_counter = 2;
    static  int about_ad_counter = 1;
    static  int pager_ad_counter = 1;
    static  int setting_ad_counter = 4;
}
