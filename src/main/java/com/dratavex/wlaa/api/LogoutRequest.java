/*
 * Ends a session by posting a caller-supplied security token to the logout endpoint with a
 * signature. The reply's data is returned as a String when the envelope code is 200, and any other
 * code becomes an InterfaceError with the server's code and msg.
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

public class LogoutRequest extends WlaaBaseRequest<String> {

    private String token;

    public LogoutRequest(Context context, String token) {
        super(context, Method.POST);
        this.token = token;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        // The token comes from the constructor, not from UserPreferences, so the caller chooses
        // which session is ended.
        params.put("securityToken", token);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/logout";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String( response.data,
                    "UTF-8" );

            Gson gson = new Gson();

            // An empty body makes Gson return null, so result.code throws and the catch reports a
            // ParseError.
            ResponseResult<String> result = gson.fromJson(jsonString, new TypeToken<ResponseResult<String>>(){}.getType());

            if(result.code == 200)
            {
                return Response.success( result.data,
                        HttpHeaderParser.parseCacheHeaders(response) );
            }else {
                return   Response.error( new InterfaceError(result.code,result.msg));
            }

        } catch (Exception e) {
            return Response.error( new ParseError( e ) );
        }
    }
}
