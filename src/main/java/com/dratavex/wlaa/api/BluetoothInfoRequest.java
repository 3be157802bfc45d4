/*
 * Sends a scanned uuid, together with the stored user token, to the scanUuidForMac endpoint and
 * hands back the mac value from the reply. The token is read from UserPreferences when getParams
 * runs. On success the result comes from the envelope's mac field, not from data, and it is
 * delivered as Object.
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
import com.dratavex.wlaa.db.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 获取设备Mac地址
 */
public class BluetoothInfoRequest extends WlaaBaseRequest<Object> {

    private String uuid;

    public BluetoothInfoRequest(Context context, String uuid) {
        super(context, Request.Method.POST);
        this.uuid = uuid;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Token and uuid are added first, and addSign runs last over the full map.
        Map<String, String> params = super.getParams();
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        params.put("uuid", uuid);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/scanUuidForMac";
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        Gson gson = new Gson();
        try {
            String jsonString = new String(response.data, "UTF-8");
            ResponseResult<Object> result = gson.fromJson(jsonString,
                    new TypeToken<ResponseResult<Object>>(){}.getType());
            if (result.code == 200) {
                // A 200 reply delivers result.mac to the success listener, with cache metadata
                // from the response headers.
                return Response.success(result.mac, HttpHeaderParser.parseCacheHeaders(response));
            } else if (result.code == 101){
                return Response.error(new InterfaceError(result.code, result.msg));
            }else {
                return Response.error(new InterfaceError(result.code, result.msg));
            }
        } catch (Exception e) {
            // Encoding or JSON failures, and a null envelope from an empty body, are wrapped as a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }


}
