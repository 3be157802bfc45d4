package com.dratavex.wlaa.bean;

/**
 * A resident type to pick, with the id the server knows it by.
 */
public class Identity {
    public String identityName;
    public String identityId;

    public Identity(String identityName, String identityId) {
        this.identityName = identityName;
        this.identityId = identityId;
    }
}
