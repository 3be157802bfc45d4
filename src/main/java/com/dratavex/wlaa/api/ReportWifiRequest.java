/*
 * Posts a caller's token, a wifi id, a remark and a type to the reportWifi endpoint, all as
 * strings. The body is signed after every field is added. The reply's data is returned as a String
 * when the envelope code is 200, and any other code becomes an InterfaceError with the server's
 * code and msg.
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

public class ReportWifiRequest extends WlaaBaseRequest<String> {

    private String token;
    private String wifiId;
    private String remark;
    private String type;

    public ReportWifiRequest(Context context, String token, String wifiId,String remark,String type) {
        super(context, Method.POST);
        this.token = token;
        this.wifiId = wifiId;
        this.remark = remark;
        this.type = type;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        // wifiId, remark and type are sent exactly as given; type is free text here, so the caller
        // must pass a value the server accepts.
        params.put("wifiId", wifiId);
        params.put("remark", remark);
        params.put("type", type);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/reportWifi";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String( response.data,
                    "UTF-8" );

            Gson gson = new Gson();
            // If Gson returns null for an empty body, result.code throws and control goes to the
            // catch below.
            ResponseResult<String> result = gson.fromJson(jsonString, new TypeToken<ResponseResult<String>>(){}.getType());
            if(result.code == 200)
            {
                return Response.success( result.data,
                        HttpHeaderParser.parseCacheHeaders(response) );
            }else {
                // The server's code and msg travel to the error listener inside the
                // InterfaceError.
                return   Response.error( new InterfaceError(result.code,result.msg));
            }

        } catch (Exception e) {
            // Turns charset, JSON syntax and null-envelope failures into a ParseError wrapping the
            // cause.
            return Response.error( new ParseError( e ) );
        }
    }
}
