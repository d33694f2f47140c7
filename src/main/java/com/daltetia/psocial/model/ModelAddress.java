/*
 * Plain holder for one place result. The address chooser's rows show its name and address, and a
 * tapped row is passed on whole. The city is carried but not shown in those rows.
 */
package com.daltetia.psocial.model;

/**
 * One place of the place search: name, address and city.
 */
public class ModelAddress {
    private String name;
    private String address;
    private String city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
