/*
 * Asks the face/checkView endpoint, with a caller-supplied security token, whether the face
 * feature is available, and returns the envelope's data untyped. getParams adds the token and
 * signs the map. parseNetworkResponse logs the raw body and splits the result on the envelope
 * code.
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
import com.dratavex.wlaa.utils.GsonUtil;
import com.dratavex.wlaa.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The payload type is Object, so the data field is not bound to any bean class. Callers mostly
 * learn success or failure from which listener fires.
 */
public class CheckFaceFunctionRequest extends WlaaBaseRequest<Object> {
    private String token;
    public CheckFaceFunctionRequest(Context context, String token) {
        super(context, Request.Method.POST);
        // The token comes from the caller, unlike requests that read it from UserPreferences when
        // the body is built.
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
        return Constants.host() + "/client/security/face/checkView";
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // The full raw body is logged before parsing, so replies that later fail to decode
            // still appear in the log.
            LogUtil.d("jhy== "+json);
            ResponseResult<Object> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<Object>>() {}.getType());

            // A code of 200 yields the data. Any other code becomes an InterfaceError carrying the
            // server's code and msg.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }

        } catch (Exception e) {
            // Any exception during decoding or field access is wrapped as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

}
