/*
 * Stand-in for the AMap search SDK's Tip: one input tip's name and address, as InputTipsAdapter
 * lists them.
 */
package com.amap.api.services.help;

public class Tip {
    private String name;
    private String address;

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
}
