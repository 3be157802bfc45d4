/*
 * Loads UnitSecurityInfo for one wifi id from getUnitSecurityInfo. Parameters come from the base
 * request, then the token and wifi id are added, then the map is signed. The reply body is read as
 * UTF-8 JSON, decoded into a ResponseResult, and split on its code into a success carrying data or
 * an InterfaceError carrying code and message.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.UnitSecurityInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class GetUnitSecurityInfoRequest extends WlaaBaseRequest<UnitSecurityInfo> {
    /**
     * Both values are fixed at construction and read each time Volley builds the body.
     */
    private String token,wifiId;

    public GetUnitSecurityInfoRequest(Context context, String token,String wifiId) {
        super(context, Method.POST);
        this.token = token;
        this.wifiId=wifiId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        params.put("wifiId",wifiId);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/getUnitSecurityInfo";
    }

    @Override
    protected Response<UnitSecurityInfo> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,"UTF-8");
            Gson g = new Gson();
            Type type = new TypeToken<ResponseResult<UnitSecurityInfo>>(){}.getType();
            ResponseResult<UnitSecurityInfo> res = g.fromJson(json,type);
            if (res.code == 200 ) {
                // res.data is passed through unchecked, so a 200 reply without data reaches the
                // listener as null.
                return Response.success(res.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(res.code ,res.msg ));
            }
        } catch (Exception e) {
            // Any exception from decoding, or from reading fields of a null result, ends here as a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }

}
