/*
 * Mutable named on/off flag with bean-style accessors; a new instance has a null name and is
 * disabled.
 */
package com.d.a.model;

public class Setting {
    public String name;
    public boolean enabled;

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

}
