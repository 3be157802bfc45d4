/*
 * Requests one page of UnitAlarmList entries for an estate id and wifi id from getUnitAlarmList.
 * The constructor stores the five strings. Volley later calls getParams to build the POST form,
 * getUrl for the address, and parseNetworkResponse on the reply. That last method unwraps a
 * ResponseResult holding a list, or reports its code and message as an error.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.UnitAlarmList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GetUnitAlarmListRequest extends WlaaBaseRequest<List<UnitAlarmList>> {
    /**
     * Paging values are kept as strings and sent exactly as given, so callers format them
     * themselves, for example pageNum "1".
     */
    private String token,estateId,wifiId,pageSize,pageNum;

    public GetUnitAlarmListRequest(Context context, String token, String estateId, String wifiId, String pageSize, String pageNum) {
        super(context, Method.POST);
        this.token = token;
        this.estateId=estateId;
        this.wifiId=wifiId;
        this.pageSize=pageSize;
        this.pageNum=pageNum;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        params.put("estateId",estateId);
        params.put("wifiId",wifiId);
        params.put("pageSize",pageSize);
        params.put("pageNum",pageNum);
        // Signing runs last, after all five fields are in the map.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() +"/client/security/getUnitAlarmList";
    }

    @Override
    protected Response<List<UnitAlarmList>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,"UTF-8");
            Gson g = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a List
            // of UnitAlarmList objects rather than generic maps.
            Type type = new TypeToken<ResponseResult<List<UnitAlarmList>>>(){}.getType();
            ResponseResult<List<UnitAlarmList>> res = g.fromJson(json,type);
            if (res.code == 200 ) {
                return Response.success(res.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(res.code ,res.msg ));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
