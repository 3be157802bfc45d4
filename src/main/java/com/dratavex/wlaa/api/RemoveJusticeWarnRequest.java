/*
 * Posts a single id to the removeJusticeWarn endpoint with a signature. It returns the envelope's
 * String data on code 200, or an InterfaceError with the server's code and msg for any other code.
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

public class RemoveJusticeWarnRequest extends WlaaBaseRequest<String> {

    private String id;

    public RemoveJusticeWarnRequest(Context context, String id) {
        super(context, Method.POST);
        this.id = id;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        // This class adds no securityToken; only id joins what super.getParams supplies.
        params.put("id", id);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/removeJusticeWarn";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String( response.data,
                    "UTF-8" );

            // The anonymous TypeToken subclass keeps String as the type of data at runtime, so
            // data is read as text.
            ResponseResult<String> result = GsonUtil.fromJson(jsonString, new TypeToken<ResponseResult<String>>(){}.getType());
            if(result.code == 200)
            {
                return Response.success( result.data,
                        HttpHeaderParser.parseCacheHeaders(response) );
            }else {
                return   Response.error( new InterfaceError(result.code,result.msg));
            }

        } catch (Exception e) {
            // If the result is null, result.code throws and the request fails here with a
            // ParseError.
            return Response.error( new ParseError( e ) );
        }
    }
}
