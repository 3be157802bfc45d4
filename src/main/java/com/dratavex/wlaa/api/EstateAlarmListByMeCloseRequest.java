/*
 * Fetches a page of estate alarm entries from the estateAlarmListByMeClose endpoint and decodes
 * them as EstateAlarmList objects. Unlike the other list requests, the caller passes the token,
 * estate id, page size and page number, all as strings. getParams sends them unchanged and then
 * signs the map, and the reply is parsed with a fresh Gson instance.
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
import com.dratavex.wlaa.bean.EstateAlarmList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class EstateAlarmListByMeCloseRequest extends WlaaBaseRequest<List<EstateAlarmList>> {
    /**
     * Every field is a caller-supplied string, so page size and number arrive already formatted.
     * Nothing here checks that they are numeric.
     */
    private String token;
    private String estateId;
    private String pageSize;
    private String pageNum;

    public EstateAlarmListByMeCloseRequest(Context context, String token, String estateId, String pageSize, String pageNum) {
        super(context, Request.Method.POST);
        this.token = token;
        this.estateId = estateId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();

        // The token and estate id come from the constructor, not from UserPreferences, so a stale
        // value held by the caller is sent as is.
        params.put("securityToken", token);
        params.put("estateId", estateId);

        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);

        // Signing comes after the paging fields so they are included in the signed map.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/estateAlarmListByMeClose";
    }

    @Override
    protected Response<List<EstateAlarmList>> parseNetworkResponse(NetworkResponse response) {
        try {

            String json = new String(response.data, "UTF-8");
            // A new Gson decodes the envelope. For an empty body it returns null, and the code
            // check then throws into the catch.
            ResponseResult<List<EstateAlarmList>> parsed = new Gson().fromJson(json,
                    new TypeToken<ResponseResult<List<EstateAlarmList>>>() {
                    }.getType());
            // Code 200 returns the alarm list. Other codes become an InterfaceError with the
            // server's code and msg.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }
        } catch (Exception e) {
            // Any decoding exception is turned into a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
