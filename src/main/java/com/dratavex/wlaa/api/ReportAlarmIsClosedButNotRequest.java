/*
 * Posts a caller-supplied token, an alarm log id, and a mark and value pair to the
 * reportAlarmIsClosedButNot endpoint. The body is signed after all four fields are added. The
 * reply's data is returned as a String on code 200, or as an InterfaceError with the server's code
 * and msg otherwise.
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

public class ReportAlarmIsClosedButNotRequest extends WlaaBaseRequest<String> {

    private String token;
    private String alarmLogId;
    private String mark;
    private String value;

    public ReportAlarmIsClosedButNotRequest(Context context, String token, String alarmLogId, String mark, String value) {
        super(context, Method.POST);
        this.token = token;
        this.alarmLogId = alarmLogId;
        this.mark = mark;
        this.value = value;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        params.put("alarmLogId", alarmLogId);
        // mark and value pass through as the caller's text, with no check or conversion here.
        params.put("mark", mark);
        params.put("value", value);
        // addSign receives the map only once all four report fields are in it.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/reportAlarmIsClosedButNot";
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
            // Also catches charset failures and JSON that does not match the envelope's types.
            return Response.error( new ParseError( e ) );
        }
    }
}
