/*
 * Mutable pair of key and value strings; both are null after the no-argument constructor.
 */
package com.d.a.model;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue() {
    }
}
