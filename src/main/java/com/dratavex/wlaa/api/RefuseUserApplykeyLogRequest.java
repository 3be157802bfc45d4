/*
 * Posts a caller's token and an applyKeyLogId to the refuseUserApplykeyLog endpoint with a
 * signature. It returns the envelope's String data when the code is 200. Any other code becomes an
 * InterfaceError carrying the server's code and msg.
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

import java.util.Map;

public class RefuseUserApplykeyLogRequest extends WlaaBaseRequest<String> {

    private String token;
    private String applyKeyLogId;

    public RefuseUserApplykeyLogRequest(Context context, String token,String applyKeyLogId) {
        super(context, Method.POST);
        this.token = token;
        this.applyKeyLogId = applyKeyLogId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        params.put("applyKeyLogId", applyKeyLogId);
        // addSign is called after both fields are put, so it receives the full body.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/refuseUserApplykeyLog";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String( response.data,
                    "UTF-8" );

            Gson gson = new Gson();

            ResponseResult<String> result = gson.fromJson(jsonString, new TypeToken<ResponseResult<String>>(){}.getType());

            // Any non-200 code goes to the error listener as an InterfaceError carrying the
            // server's msg, not as a parse failure.
            if(result.code == 200)
            {
                return Response.success( result.data,
                        HttpHeaderParser.parseCacheHeaders(response) );
            }else {
                return   Response.error( new InterfaceError(result.code,result.msg));
            }

        } catch (Exception e) {
            // Malformed JSON, a charset failure, or a null result from an empty body (result.code
            // then throws) are all reported as ParseError.
            return Response.error( new ParseError( e ) );
        }
    }
}
