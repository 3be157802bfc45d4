/*
 * Asks getUnitPersonPercent for the UnitPersonPercent of one wifi id. The POST body carries the
 * token and wifi id on top of the base parameters and is signed once both are in. The JSON reply
 * is unwrapped: code 200 hands its data to the success listener, while any other code, or a reply
 * that fails to decode, goes to the error listener.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.UnitPersonPercent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class GetUnitPersonPercentRequest extends WlaaBaseRequest<UnitPersonPercent> {
    private String token,wifiId;

    public GetUnitPersonPercentRequest(Context context, String token, String wifiId) {
        super(context, Method.POST);
        this.token = token;
        this.wifiId=wifiId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        params.put("wifiId", wifiId);
        // Placed after both puts so the map passed to addSign holds the token and the wifi id.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/getUnitPersonPercent";
    }

    @Override
    protected Response<UnitPersonPercent> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,"UTF-8");
            Gson g = new Gson();
            Type type = new TypeToken<ResponseResult<UnitPersonPercent>>(){}.getType();
            ResponseResult<UnitPersonPercent> res = g.fromJson(json,type);
            if (res.code == 200 ) {
                // The cache entry is built by Volley from the reply's HTTP headers, independent of
                // the JSON code.
                return Response.success(res.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(res.code ,res.msg ));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
