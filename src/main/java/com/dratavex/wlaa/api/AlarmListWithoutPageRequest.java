/*
 * Fetches the alarm list for the signed-in user's estate in one unpaged POST, filtered by the
 * given type. Token and estate id are read from UserPreferences when getParams runs, not at
 * construction. The whole reply is parsed into Alarm, which itself carries code and msg.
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
import com.dratavex.wlaa.bean.Alarm;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.GsonUtil;

import java.util.Map;

/**
 * 报警信息不分页列表
 */
public class AlarmListWithoutPageRequest extends WlaaBaseRequest<Alarm> {

    private String type;

    public AlarmListWithoutPageRequest(Context context, String type) {
        super(context, Request.Method.POST);
        this.type = type;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Adds token, estate id and type, then calls addSign last, after every field is in the
        // map.
        Map<String, String> params = super.getParams();
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        params.put("estateId", UserPreferences.getInstance().getUserEstateId());
        params.put("type", type);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/estateAlarmListWithoutPage";
    }

    @Override
    protected Response<Alarm> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, "UTF-8");
            // Parses straight into Alarm, so on success the listener gets the whole object rather
            // than an inner data field.
            Alarm result = GsonUtil.fromJson(jsonString, Alarm.class);
            // Any code other than 200 becomes an InterfaceError with the server's code and msg.
            if (result.code == 200) {
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(result.code, result.msg));
            }
        } catch (Exception e) {
            // Bad encoding, malformed JSON or a null parse result all end up here as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

}
