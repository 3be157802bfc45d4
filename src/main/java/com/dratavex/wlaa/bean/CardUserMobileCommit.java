package com.dratavex.wlaa.bean;

/**
 * resCode 200 ok, 201 the resident already has the app, 202 the card is already bound.
 */
public class CardUserMobileCommit {
    public int resCode;
}
