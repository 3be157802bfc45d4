/*
 * Reports the closing of a door alarm to the commitCloseAlarmDoor endpoint and decodes the reply
 * as a CommitCloseAlarmDoor. The caller supplies the security token, the alarm log id and a mark
 * and value pair. getParams places them in the form map and signs it. parseNetworkResponse decodes
 * with a fresh Gson instance instead of the shared utility.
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
import com.dratavex.wlaa.bean.CommitCloseAlarmDoor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class CommitCloseAlarmDoorlRequest extends WlaaBaseRequest<CommitCloseAlarmDoor> {
    /**
     * The token is supplied by the caller rather than read from UserPreferences, so the caller
     * decides which session the report belongs to.
     */
    private String token;
    private String alarmLogId;
    private String mark;
    private String value;

    public CommitCloseAlarmDoorlRequest(Context context, String token, String alarmLogId, String mark, String value) {
        super(context, Request.Method.POST);
        this.token = token;
        this.alarmLogId = alarmLogId;
        this.mark = mark;
        this.value = value;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();

        params.put("securityToken",token);
        params.put("alarmLogId",alarmLogId);
        params.put("mark",mark);
        params.put("value",value);

        // The signing step follows all four puts so the signed map contains the alarm id, mark and
        // value.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/commitCloseAlarmDoor";
    }

    @Override
    protected Response<CommitCloseAlarmDoor> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // A new Gson is created for each reply. For an empty body Gson returns null, so the
            // code check below throws and the catch reports a ParseError.
            ResponseResult<CommitCloseAlarmDoor> parsed = new Gson().fromJson(json,
                    new TypeToken<ResponseResult<CommitCloseAlarmDoor>>() {
                    }.getType());
            // Only envelope code 200 is success. Any other code reaches the error listener as an
            // InterfaceError with the server's code and msg.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }
        } catch (Exception e) {
            // Every decoding exception is wrapped as a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
