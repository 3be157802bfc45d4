/*
 * Retrieves one page of YesterDayInOutNum rows for a wifi id from getYesterDayInOutNum. The token,
 * wifi id and paging strings are stored at construction and merged into the signed POST form when
 * Volley asks for parameters. The reply's ResponseResult is unwrapped into the list on code 200,
 * or turned into an error carrying the code and message.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.YesterDayInOutNum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GetYesterDayInOutNumRequest extends WlaaBaseRequest<List<YesterDayInOutNum>> {
    private String token,wifiId,pageSize,pageNum;

    public GetYesterDayInOutNumRequest(Context context, String token,String wifiId,String pageSize,String pageNum) {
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
        // Signing follows the four puts; a field put after this line would not be seen by addSign.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/getYesterDayInOutNum";
    }

    @Override
    protected Response<List<YesterDayInOutNum>> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is always decoded as UTF-8, whatever charset the response headers declare.
            String json = new String(response.data, "UTF-8");
            Gson g = new Gson();
            Type type = new TypeToken<ResponseResult<List<YesterDayInOutNum>>>() {
            }.getType();
            ResponseResult<List<YesterDayInOutNum>> res = g.fromJson(json, type);
            if (res.code == 200) {
                return Response.success(res.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(res.code, res.msg));
            }
        } catch (Exception e) {
            // Covers malformed JSON and a null result from an empty body alike.
            return Response.error(new ParseError(e));
        }
    }

}
