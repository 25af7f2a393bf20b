/*
 * Pairs an ad unit string with a serial; both fields are public and can be reassigned.
 */
package com.dalmero.keyboard.network.model;

public class AdsUnitAndSerial {
    public String unit;
    public String serial;

    public AdsUnitAndSerial(String unit, String serial) {
        this.unit = unit;
        this.serial = serial;
    }
}
