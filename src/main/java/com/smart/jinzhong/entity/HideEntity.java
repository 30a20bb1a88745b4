/*
 * Reads a JSON object with an "agreement" string key into a HideEntity; if the key is absent the
 * field stays null.
 */
package com.smart.jinzhong.entity;

import com.google.gson.Gson;

public class HideEntity {

    private String agreement;

    public static HideEntity objectFromData(String str){

        return new Gson().fromJson(str, HideEntity.class);
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }
}
