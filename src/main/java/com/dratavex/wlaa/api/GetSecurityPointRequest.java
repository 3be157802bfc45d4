/*
 * Fetches a SecurityPoint object from the getSecurityPoint endpoint with a POST. Volley asks the
 * request for its URL and form parameters, and the body carries the security token plus whatever
 * the base request adds. The reply is decoded as a ResponseResult wrapper, and its code decides
 * between delivering the data and raising an error.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.SecurityPoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class GetSecurityPointRequest extends WlaaBaseRequest<SecurityPoint> {
    private String token;

    public GetSecurityPointRequest(Context context ,String token){
        super(context,Method.POST);
        this.token = token;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The map from the base class is extended in place, so it must be mutable, and the token
        // is put before addSign so the signing step sees it.
        Map<String,String> params = super.getParams();
        params.put("securityToken", token);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/getSecurityPoint";
    }

    @Override
    protected Response<SecurityPoint> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,"UTF-8");
            Gson g = new Gson();
            Type type = new TypeToken<ResponseResult<SecurityPoint>>(){}.getType();
            ResponseResult<SecurityPoint> res = g.fromJson(json, type );
            // Only code 200 counts as success; for example, a reply with code 500 and message
            // "fail" becomes InterfaceError(500, "fail").
            if (res.code == 200 ) {
                return Response.success(res.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(res.code ,res.msg ));
            }
        } catch (Exception e) {
            // Catches bad encoding and malformed JSON. It also catches an empty body, for which
            // Gson returns null and the res.code read then throws.
            return Response.error(new ParseError(e));
        }
    }
}
