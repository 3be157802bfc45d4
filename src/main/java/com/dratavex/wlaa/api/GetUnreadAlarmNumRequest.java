/*
 * Fetches the unread alarm value from getUnreadAlarmNum, sending only the token with the base
 * parameters and a signature. The reply's data is decoded as a String rather than a number.
 * Callers therefore receive it as text, for example "3", and convert it themselves if needed.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class GetUnreadAlarmNumRequest extends WlaaBaseRequest<String> {
    private String token;

    public GetUnreadAlarmNumRequest(Context context, String token) {
        super(context, Method.POST);
        this.token = token;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/getUnreadAlarmNum";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,"UTF-8");
            Gson g = new Gson();
            // A numeric JSON value such as 5 is still accepted here, because Gson's String adapter
            // reads a number as its text.
            Type type = new TypeToken<ResponseResult<String>>(){}.getType();
            ResponseResult<String> res = g.fromJson(json,type);
            if (res.code == 200 ) {
                return Response.success(res.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // Non-200 codes carry the server's code and message to the error listener
                // unchanged.
                return Response.error(new InterfaceError(res.code ,res.msg ));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
