/*
 * Asks the server to text a code to a resident's number and unwraps the ResponseResult envelope
 * into a SendUnregistMb. getParams adds the number as "mb" to the base params and then signs them.
 * parseNetworkResponse passes data on when the code is 200 and turns any other code into an
 * InterfaceError carrying the server's code and msg.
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
import com.dratavex.wlaa.bean.SendUnregistMb;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Sends the SMS code to a resident's phone. resCode 201 means the phone already has the app.
 */
public class SendUnregistMbRequest extends WlaaBaseRequest<SendUnregistMb> {

    private String mobile;

    public SendUnregistMbRequest(Context context, String mobile) {
        super(context, Request.Method.POST);
        this.mobile = mobile;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("mb", mobile);
        // The sign covers mb together with securityToken, estateId and timestamp, so the number
        // cannot change after this call.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/sendUnregistMb";
    }

    @Override
    protected Response<SendUnregistMb> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // The anonymous TypeToken keeps the full generic type at runtime, so Gson builds a
            // SendUnregistMb for data instead of a plain map.
            ResponseResult<SendUnregistMb> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<SendUnregistMb>>() {}.getType());
            // Only the envelope code decides the outcome here; any code inside data is left for
            // the listener to read.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }
        } catch (Exception e) {
            // Bad bytes, malformed JSON or a missing envelope all arrive here as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

}
