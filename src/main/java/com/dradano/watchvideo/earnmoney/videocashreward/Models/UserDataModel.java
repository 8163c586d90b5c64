/*
 * Serializable holder for a name and an amount. Both are strings that start as empty text rather
 * than null, so the getters return empty strings until they are set.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Models;

import java.io.Serializable;

public class UserDataModel implements Serializable {
    String name = "";
    String amount = "";

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobileNumber(String mobileNumber) {
    }

    public void setTransactionId(String transactionId) {
    }

    public void setUserImage(String userImage) {
    }
}
