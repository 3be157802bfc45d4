/*
 * Fetches paged YesterDayPopNum entries for one wifi id from getYesterDayPopNum. Volley calls
 * getParams to form the signed POST body from the base parameters plus the token, wifi id, page
 * size and page number. It then hands the raw reply to parseNetworkResponse, which decodes a
 * ResponseResult list and passes the data on only when the code equals 200.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.YesterDayPopNum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GetYesterDayPopNumRequest extends WlaaBaseRequest<List<YesterDayPopNum>> {
    /**
     * All four are plain strings, and none is checked for null or format before it is put in the
     * body.
     */
    private String token,wifiId,pageSize,pageNum;

    public GetYesterDayPopNumRequest(Context context, String token , String wifiId, String pageSize, String pageNum) {
        super(context, Method.POST);
        this.token = token;
        this.wifiId = wifiId;
        this.pageSize = pageSize;
        this.pageNum=pageNum;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        params.put("wifiId",wifiId);
        params.put("pageSize",pageSize);
        params.put("pageNum",pageNum);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/getYesterDayPopNum";
    }

    @Override
    protected Response<List<YesterDayPopNum>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,"UTF-8");
            Gson g = new Gson();
            Type type = new TypeToken<ResponseResult<List<YesterDayPopNum>>>(){}.getType();
            // A new Gson instance is built per reply, and the TypeToken keeps the List element
            // type despite erasure.
            ResponseResult<List<YesterDayPopNum>> res = g.fromJson(json,type);
            if (res.code == 200 ) {
                return Response.success(res.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // For example, a reply with code 500 and message "fail" reaches the error listener
                // as InterfaceError(500, "fail").
                return Response.error(new InterfaceError(res.code ,res.msg ));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
