/*
 * Plain mutable holder of five int tallies, each starting at zero.
 */
package com.d.a.model;

public class Counters {
    public int pageViews;
    public int clicks;
    public int errors;
    public int orders;
    public int refunds;
}
