/*
 * Posts a security token, an applyKeyLogId and a type to the agreeUserApplykeyLog endpoint, and
 * returns the String data of the reply. getParams builds the signed form body and getUrl names the
 * endpoint. parseNetworkResponse unwraps the ResponseResult envelope into either that data or an
 * error.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class AgreeUserApplykeyLogRequest extends WlaaBaseRequest<String> {

    private String token;
    private String applyKeyLogId;
    private String type;

    public AgreeUserApplykeyLogRequest(Context context, String token, String applyKeyLogId, String type) {
        super(context, Request.Method.POST);
        this.token = token;
        this.applyKeyLogId = applyKeyLogId;
        this.type = type;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The three fields are put first and addSign is called last, so it receives the complete
        // parameter map.
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        params.put("applyKeyLogId", applyKeyLogId);
        params.put("type", type);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/agreeUserApplykeyLog";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Gson gson = new Gson();
        try {
            // The body is decoded as UTF-8, and the TypeToken keeps the generic String type so
            // Gson can fill result.data.
            String jsonString = new String(response.data, "UTF-8");
            ResponseResult<String> result = gson.fromJson(jsonString,
                    new TypeToken<ResponseResult<String>>(){}.getType());
            // Only code 200 counts as success; any other code becomes an InterfaceError carrying
            // the server's code and msg, which Volley passes to the error listener.
            if (result.code == 200) {
                return Response.success(result.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(result.code, result.msg));
            }
        } catch (Exception e) {
            // Covers any failure above, such as malformed JSON or the null Gson returns for an
            // empty body, which then fails on result.code.
            return Response.error(new ParseError(e));
        }
    }
}
