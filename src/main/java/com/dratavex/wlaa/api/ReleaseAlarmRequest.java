/*
 * Cancels an alarm by posting the stored security token and a numeric alarm id to the cancelAlarm
 * endpoint, signing the body first. The reply's data is returned as a String on code 200, and
 * other codes become an InterfaceError. The token is looked up each time getParams runs, not
 * captured when the request is built.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ReleaseAlarmRequest extends WlaaBaseRequest<String> {

    private int alarmId;

    public ReleaseAlarmRequest(Context context, int alarmId) {
        super(context, Method.POST);
        this.alarmId = alarmId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        // The int is sent as decimal text, e.g. 57 becomes "57"; zero or negative ids are sent
        // unchanged with no check here.
        params.put("alarmId", String.valueOf(alarmId));
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/alarm/cancelAlarm";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String( response.data,
                    "UTF-8" );

            // The TypeToken subclass is what carries the String type argument at runtime.
            ResponseResult<String> result = GsonUtil.fromJson(jsonString, new TypeToken<ResponseResult<String>>(){}.getType());
            // Every code other than 200 is reported with the server's code and msg, so callers can
            // tell a refused cancel from a network fault.
            if(result.code == 200)
            {
                return Response.success( result.data,
                        HttpHeaderParser.parseCacheHeaders(response) );
            }else {
                return   Response.error( new InterfaceError(result.code,result.msg));
            }

        } catch (Exception e) {
            // If GsonUtil returns null, result.code throws; that case, bad JSON and charset errors
            // all become a ParseError.
            return Response.error( new ParseError( e ) );
        }
    }
}
