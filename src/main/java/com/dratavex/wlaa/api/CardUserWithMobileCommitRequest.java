/*
 * Sends a signed POST to the cardUserWithMobileCommit endpoint with a card holder's mobile number,
 * card number, name, SMS code and key, room string and device identifier, and turns the reply into
 * a CardUserMobileCommit. Volley calls getUrl for the target, getParams for the form body and
 * parseNetworkResponse for the reply. The constructor only stores the seven strings that getParams
 * reads later.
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

public class CardUserWithMobileCommitRequest extends WlaaBaseRequest<CardUserMobileCommit> {
    /**
     * These values are stored as given and checked nowhere in this class, so a null or empty value
     * reaches the parameter map unchanged.
     */
    private String mb;
    private String icCardNum;
    private String name;
    private String smsCode;
    private String smsCodeKey;
    private String roomString;
    private String imei;

    public CardUserWithMobileCommitRequest(Context context, String mb, String icCardNum, String name,String smsCode,String smsCodeKey,String roomString,String imei) {
        super(context, Request.Method.POST);
        this.mb = mb;
        this.icCardNum = icCardNum;
        this.name = name;
        this.smsCode = smsCode;
        this.smsCodeKey = smsCodeKey;
        this.roomString = roomString;
        this.imei = imei;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();

        // Each wire key matches its field name. Renaming a field leaves the request unchanged, but
        // editing a key string changes what the endpoint receives.
        params.put("mb",mb);
        params.put("icCardNum",icCardNum);
        params.put("name",name);
        params.put("smsCode",smsCode);
        params.put("smsCodeKey",smsCodeKey);
        params.put("roomString",roomString);
        params.put("imei",imei);

        // Signing runs after every put, so anything addSign derives from the map sees all seven
        // fields. A put added below this line would fall outside it.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/cardUserWithMobileCommit";
    }

    @Override
    protected Response<CardUserMobileCommit> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 whatever charset the headers declare. The checked
            // encoding exception from this constructor is absorbed by the catch below.
            String json = new String(response.data, "UTF-8");
            ResponseResult<CardUserMobileCommit> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<CardUserMobileCommit>>() {
                    }.getType());
            // Success is decided by the code inside the JSON envelope, not by the HTTP status. A
            // body with code 500 and a msg goes to the error listener as an InterfaceError.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }
        } catch (Exception e) {
            // Malformed JSON and a null parse result both end up here as a ParseError, which keeps
            // decoding failures apart from server-reported codes.
            return Response.error(new ParseError(e));
        }
    }
}
