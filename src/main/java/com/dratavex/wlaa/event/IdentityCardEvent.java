package com.dratavex.wlaa.event;

import com.dratavex.wlaa.bean.IdentityCard;

/**
 * Posted when one side of an ID card has been read.
 */
public class IdentityCardEvent {
    public IdentityCard card;

    public IdentityCardEvent(IdentityCard card) {
        this.card = card;
    }
}
