package com.dradano.watchvideo.earnmoney.videocashreward.Models;

import java.io.Serializable;

/**
 * Serializable so it can be passed in an Intent or Bundle. Both values default to empty strings,
 * never null, until a setter stores null.
 */
public class UserDataModel implements Serializable {
    String firstValue = "";
    String secondValue = "";

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    /**
     * These setters accept a value and discard it; nothing is stored.
     */
    public void setReserved(String reserved) {
    }

    public void setReserved2(String reserved) {
    }

    public void setReserved3(String reserved) {
    }
}
