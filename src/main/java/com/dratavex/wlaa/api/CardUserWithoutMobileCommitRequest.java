/*
 * Sends a signed POST to the cardUserWithoutMobileCommit endpoint with a card number, name, room
 * string and device identifier, and decodes the reply as a CardUserMobileCommit. It is the same
 * flow as the mobile variant but carries no phone number or SMS verification pair. Volley calls
 * getParams to build the form body and parseNetworkResponse to turn the JSON envelope into either
 * the payload or an error.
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
import com.dratavex.wlaa.bean.CardUserMobileCommit;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class CardUserWithoutMobileCommitRequest extends WlaaBaseRequest<CardUserMobileCommit> {
    /**
     * All four values come straight from the caller and are sent under keys of the same name.
     * Nothing here validates them.
     */
    private String  icCardNum;
    private String name;
    private String roomString;
    private String imei;

    public CardUserWithoutMobileCommitRequest(Context context, String icCardNum, String name, String roomString,String imei) {
        super(context, Request.Method.POST);

        this.icCardNum = icCardNum;
        this.name = name;
        this.roomString = roomString;
        this.imei = imei;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();

        params.put("icCardNum",icCardNum);
        params.put("name",name);
        // The put order differs from the field order. Only the key names and values matter to the
        // signing step and the form body.
        params.put("imei",imei);
        params.put("roomString",roomString);

        // The signing call must stay after the last put so that the signed map includes every
        // field.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/cardUserWithoutMobileCommit";
    }

    @Override
    protected Response<CardUserMobileCommit> parseNetworkResponse(NetworkResponse response) {
        try {
            // The reply bytes are decoded as UTF-8, with no check against a charset header.
            String json = new String(response.data, "UTF-8");
            ResponseResult<CardUserMobileCommit> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<CardUserMobileCommit>>() {
                    }.getType());
            // Only an envelope code of 200 delivers parsed.data. Any other code reaches the error
            // listener with the server's code and msg, even though the HTTP exchange itself
            // succeeded.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }
        } catch (Exception e) {
            // Decoding errors, including reading code from a null result, are reported as
            // ParseError rather than InterfaceError.
            return Response.error(new ParseError(e));
        }
    }
}
