package com.dratavex.wlaa.bean;

import java.io.Serializable;

/**
 * One picked room. Serializable because it travels as the "icUnitRoom" extra.
 */
public class IcUnitRoom implements Serializable {
    public String unitId;
    public String unitName;
    public String roomId;
    public String roomNumber;
}
