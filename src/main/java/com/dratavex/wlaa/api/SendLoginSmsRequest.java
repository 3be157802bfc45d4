/*
 * Requests the login SMS for one phone number: getParams adds the number to the base params and
 * signs them, the request posts to the sendLoginSms path, and parseNetworkResponse unwraps the
 * JSON envelope, giving its data text to the listener on code 200 and an InterfaceError otherwise.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Sends the login SMS to a phone number. Success yields the smsCodeKey that LoginRequest sends
 * back with the code.
 */
public class SendLoginSmsRequest extends WlaaBaseRequest<String> {

    private String mobile;

    public SendLoginSmsRequest(Context context, String mobile) {
        super(context, Method.POST);
        this.mobile = mobile;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The phone number goes under "mb", as in LoginRequest.
        Map<String, String> params = super.getParams();
        params.put("mb", mobile);
        // Signing must come last, because addSign hashes only the params present when it runs, so
        // mb has to be put first.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/sendLoginSms";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        try {
            // Decoded as UTF-8 whatever charset the response headers name.
            String jsonString = new String( response.data,
                    "UTF-8" );

            ResponseResult<String> result = GsonUtil.fromJson(jsonString, new TypeToken<ResponseResult<String>>(){}.getType());
            if(result.code == 200)
            {
                return Response.success( result.data,
                        HttpHeaderParser.parseCacheHeaders(response) );
            }else {
                // Any code other than 200 reaches the error listener with the server's msg as the
                // message.
                return   Response.error( new InterfaceError(result.code,result.msg));
            }

        } catch (Exception e) {
            // Any exception while decoding or parsing, including reading the fields of a missing
            // result, becomes a ParseError.
            return Response.error( new ParseError( e ) );
        }
    }
}
