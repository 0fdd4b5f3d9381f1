/*
 * Data holder for one contact being imported. ImportDataThread creates one per contact id, and the
 * import screen's fillContactFromCursor fills it from cursor rows. It carries name, phone, fax,
 * email, IM, company and address strings plus an active flag, each read and written through plain
 * accessors.
 */
package com.ixsalia.bpartner;

/**
 * This is a mutable bean with no constructor, so every string field starts as null and active
 * starts as false until set.
 */
public class ContactInfo {
    private String address;
    private boolean active;
    private boolean checked = false;
    private String company;
    private String email;
    private String homePhone;
    private String im;
    private String name;
    private String workFax;
    private String workPhone;

    public void setAddress(String address2) {
        this.address = address2;
    }

    public void setActive(boolean active2) {
        this.active = active2;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getAddress() {
        return this.address;
    }

    public void setCompany(String company2) {
        this.company = company2;
    }

    public String getCompany() {
        return this.company;
    }

    public void setHomePhone(String homePhone2) {
        this.homePhone = homePhone2;
    }

    public String getHomePhone() {
        return this.homePhone;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public String getName() {
        return this.name;
    }

    public void setWorkPhone(String workPhone2) {
        this.workPhone = workPhone2;
    }

    public String getWorkPhone() {
        return this.workPhone;
    }

    public void setEmail(String email2) {
        this.email = email2;
    }

    public String getWorkFax() {
        return this.workFax;
    }

    public void setIm(String im2) {
        this.im = im2;
    }

    public String getEmail() {
        return this.email;
    }

    public String getIm() {
        return this.im;
    }

    /**
     * Fields are printed in a fixed order; unset fields appear as "null", and the active flag is
     * left out.
     */
    public String toString() {
        return "ContactInfo [name=" + this.name + ", homePhone=" + this.homePhone + ", workPhone=" + this.workPhone + ", workFax=" + this.workFax + ", email=" + this.email + ", Im=" + this.im + ", company=" + this.company + ", address=" + this.address + "]";
    }
}
