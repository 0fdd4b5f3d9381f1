/*
 * One row of the import list. It holds a number, a display name, the contact value passed on to
 * the import, and a selected flag toggled by the list handlers.
 */
package com.ixsalia.bpartner;

public class ImportItem {
    private String number;
    private String name;
    private String contact;
    private boolean selected;

    public void setNumber(String number2) {
        this.number = number2;
    }

    public void setSelected(boolean selected2) {
        this.selected = selected2;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getNumber() {
        return this.number;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public String getName() {
        return this.name;
    }

    public void setContact(String contact2) {
        this.contact = contact2;
    }

    public String getContact() {
        return this.contact;
    }

    // Reports a match when the numbers are equal
    public boolean equals(Object other) {
        // Requires number to be set and other to be an ImportItem; a null number or an object of
        // another type throws.
        return this.number.equals(((ImportItem) other).getNumber());
    }
}
