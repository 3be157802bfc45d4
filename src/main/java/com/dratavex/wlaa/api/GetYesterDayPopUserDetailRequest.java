/*
 * Requests one page of YesterDayPopUserDetail records for a given wifi id and user id from
 * getYesterDayPopUserDetail. The five constructor strings sit in fields until Volley builds the
 * POST body, where they join the base parameters and the map is signed. The reply is decoded into
 * a ResponseResult list, and its code chooses between success with data and an InterfaceError.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.YesterDayPopUserDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GetYesterDayPopUserDetailRequest extends WlaaBaseRequest<List<YesterDayPopUserDetail>> {
    /**
     * Unlike the other paged requests here, this one sends a userId in addition to the wifi id and
     * paging values.
     */
    private String token , wifiId , userId , pageSize , pageNum;

    public GetYesterDayPopUserDetailRequest(Context context, String token, String wifiId, String userId, String pageSize, String pageNum) {
        super(context, Method.POST);
        this.token = token;
        this.wifiId=wifiId;
        this.userId=userId;
        this.pageSize=pageSize;
        this.pageNum=pageNum;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        params.put("wifiId",wifiId);
        params.put("userId",userId);
        params.put("pageSize",pageSize);
        params.put("pageNum",pageNum);
        // Runs once the map holds all five fields, so addSign sees userId as well.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/getYesterDayPopUserDetail";
    }

    @Override
    protected Response<List<YesterDayPopUserDetail>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,"UTF-8");
            Gson g = new Gson();
            Type type = new TypeToken<ResponseResult<List<YesterDayPopUserDetail>>>(){}.getType();
            ResponseResult<List<YesterDayPopUserDetail>> res = g.fromJson(json, type);
            if (res.code == 200 ) {
                // Success needs code 200 exactly, and the list is passed on as the server sent it,
                // whether empty or null.
                return Response.success(res.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(res.code ,res.msg ));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
