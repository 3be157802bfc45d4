/*
 * Generic JSON envelope that Gson fills; requests read code, msg and data.
 */
package com.dratavex.wlaa.api;

public class ResponseResult<T> {

    public int code ;
    public String msg ;
    public Object mac ;
    public String servertime ;
    public T  data ;

}
