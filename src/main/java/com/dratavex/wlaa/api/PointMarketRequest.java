/*
 * Posts a caller-supplied token and estate id to the point-market endpoint and signs the body. It
 * returns the reply's data as a String when the envelope code is 200. Any other code becomes an
 * InterfaceError with the server's code and msg.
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

public class PointMarketRequest extends WlaaBaseRequest<String> {

    private String token;
    private String estateId;

    public PointMarketRequest(Context context, String token,String estateId) {
        super(context, Method.POST);
        this.token = token;
        this.estateId = estateId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        // estateId comes from the constructor rather than UserPreferences, so the request uses
        // whichever estate the caller names.
        params.put("estateId", estateId);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/pointMarket";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String( response.data,
                    "UTF-8" );


            Gson gson = new Gson();

            // If data holds a JSON object or array instead of text, Gson's String adapter throws,
            // and the catch turns it into a ParseError.
            ResponseResult<String> result = gson.fromJson(jsonString, new TypeToken<ResponseResult<String>>(){}.getType());

            if(result.code == 200)
            {
                return Response.success( result.data,
                        HttpHeaderParser.parseCacheHeaders(response) );
            }else {
                return   Response.error( new InterfaceError(result.code,result.msg));
            }

        } catch (Exception e) {
            // Also covers an unsupported charset and a null envelope from an empty body, which
            // makes result.code throw.
            return Response.error( new ParseError( e ) );
        }
    }
}
