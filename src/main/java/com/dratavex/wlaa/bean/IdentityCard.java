package com.dratavex.wlaa.bean;

import java.util.List;

/**
 * The ID-card recognition reply; it has no envelope.
 */
public class IdentityCard {
    public List<CardsBean> cards;

    public static class CardsBean {
        public String side;//front, back
        public String name;
        public String gender;
        public String id_card_number;
    }
}
