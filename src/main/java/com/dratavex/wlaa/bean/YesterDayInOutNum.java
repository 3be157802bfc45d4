package com.dratavex.wlaa.bean;

/**
 * Plain fields with no logic. createTime is kept as text, not as a number.
 */
public class YesterDayInOutNum {
    public int id;//id
    public String remark;//描述
    public String fakeName;//假名
    public String fakePhone;
    public String createTime;//创建时间
}
