/*
 * Pages through UnitWeixinScanList records for one wifi id at getUnitWeixinScanList. The
 * constructor captures the token, the wifi id and the paging strings, and getParams adds them to
 * the base map and signs it. parseNetworkResponse turns the ResponseResult reply into the list on
 * code 200, or into an InterfaceError otherwise. Decode failures are reported as ParseError.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.UnitWeixinScanList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GetUnitWeixinScanListRequest extends WlaaBaseRequest<List<UnitWeixinScanList>> {
    /**
     * pageSize and pageNum are not parsed or checked here; the strings go into the body exactly as
     * passed.
     */
    private String token,wifiId,pageSize,pageNum;

    public GetUnitWeixinScanListRequest(Context context, String token, String wifiId, String pageSize, String pageNum) {
        super(context, Method.POST);
        this.token = token;
        this.wifiId=wifiId;
        this.pageSize=pageSize;
        this.pageNum=pageNum;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        params.put("wifiId",wifiId);
        params.put("pageSize",pageSize);
        params.put("pageNum",pageNum);
        // Called after the last put, so addSign sees every field.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/getUnitWeixinScanList";
    }

    @Override
    protected Response<List<UnitWeixinScanList>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,"UTF-8");
            Gson g = new Gson();
            // Without the type token, Gson would lose the element type and produce generic maps
            // instead of UnitWeixinScanList objects.
            Type type = new TypeToken<ResponseResult<List<UnitWeixinScanList>>>(){}.getType();
            ResponseResult<List<UnitWeixinScanList>> res = g.fromJson(json,type);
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
