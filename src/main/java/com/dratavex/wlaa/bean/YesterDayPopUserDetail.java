package com.dratavex.wlaa.bean;

//根据用户查询此用户的出入记录
public class YesterDayPopUserDetail {
    /**
     * Same fields as YesterDayInOutNum, but each entry belongs to one user.
     */
    public int id;//id
    public String remark;//描述
    public String fakeName;//假名
    public String fakePhone;
    public String createTime;//创建时间
}
