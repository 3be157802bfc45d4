/*
 * Registers a visitor for one unit and room, using the name, ID number and gender read from the
 * card plus optional car details. The constructor only stores the nine values. getParams adds them
 * to the base params under their own names and signs the result. The reply is a ResponseResult
 * whose String data goes to the listener on code 200; any other code becomes an InterfaceError.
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
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Registers a visitor of a room, with the details read from the visitor's ID card.
 */
public class VisitorAddRequest extends WlaaBaseRequest<String> {

    /**
     * These values are sent as text exactly as given, with no check or trimming.
     */
    private String unitId, roomId, loginName, employeeName, identityCardNo, gender, carprints,
            carColor, userId;

    public VisitorAddRequest(Context context, String unitId, String roomId, String loginName,
                             String employeeName, String identityCardNo, String gender,
                             String carprints, String carColor, String userId) {
        super(context, Request.Method.POST);
        this.unitId = unitId;
        this.roomId = roomId;
        this.loginName = loginName;
        this.employeeName = employeeName;
        this.identityCardNo = identityCardNo;
        this.gender = gender;
        this.carprints = carprints;
        this.carColor = carColor;
        this.userId = userId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        // HashMap accepts null values, and addSign hashes a null as empty text.
        params.put("unitId", unitId);
        params.put("roomId", roomId);
        params.put("loginName", loginName);
        params.put("employeeName", employeeName);
        params.put("identityCardNo", identityCardNo);
        params.put("gender", gender);
        params.put("carprints", carprints);
        params.put("carColor", carColor);
        params.put("userId", userId);
        // The sign is computed over all twelve keys in sorted order, from carColor through userId,
        // so every field must be put before this call.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/justice/visitorAdd";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            ResponseResult<String> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<String>>() {}.getType());
            // data is handed to the listener unchanged and may be null.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }
        } catch (Exception e) {
            // Any failure while decoding or parsing, including a missing envelope, becomes a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }

}
