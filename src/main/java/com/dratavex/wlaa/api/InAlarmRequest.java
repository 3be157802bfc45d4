/*
 * Loads a page of InAlarm entries from alarm/inAlarmList. Only the page number comes from the
 * caller. The token and estate id are read from UserPreferences each time the body is built, and
 * the page size is fixed at ten.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.InAlarm;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 进入告警
 */
public class InAlarmRequest extends WlaaBaseRequest<List<InAlarm>> {

    /**
     * Held as an int and converted to text only when the body is built, so 3 becomes "3".
     */
    private int pageNum;

    public InAlarmRequest(Context context, int pageNum) {
        super(context, Method.POST);
        this.pageNum = pageNum;
    }
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
       Map<String, String> params = super.getParams();
        params.put("securityToken",UserPreferences.getInstance().getUserToken());
        params.put("estateId",UserPreferences.getInstance().getUserEstateId());
        // The page size is fixed here, and callers cannot change it through the constructor.
        params.put("pageSize","10");
        params.put("pageNum",String.valueOf(pageNum));
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/alarm/inAlarmList";
    }

    @Override
    protected Response<List<InAlarm>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            Type type = new TypeToken<ResponseResult<List<InAlarm>>>() {}.getType();
            // GsonUtil does the decoding, and on any non-200 code the server's code and message go
            // to the error listener.
            ResponseResult<List<InAlarm>> res = GsonUtil.fromJson(json, type);
            if (res.code == 200 ) {
                return Response.success(res.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(res.code, res.msg));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
