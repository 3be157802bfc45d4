/*
 * Files a new report at the report/add endpoint and returns the envelope's data as a String. The
 * caller supplies an apply code, an image key, the question text and a unit id. Token and estate
 * id come from UserPreferences when the body is built, and the report type is fixed. The map is
 * signed last, and the reply is decoded with a new Gson instance.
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

public class ComplaintAddRequest extends WlaaBaseRequest<String> {
    /**
     * The two int fields cannot be null, so their keys are always present in the body. An unset
     * value is sent as "0".
     */
    private int applyCode;

    private String applyImageKey;

    private String applyQuestion;

    private int unitId;

    public ComplaintAddRequest(Context context,int applyCode,String applyImageKey,String applyQuestion,int unitId){
        super(context, Request.Method.POST);
        this.applyCode=applyCode;
        this.applyImageKey=applyImageKey;
        this.applyQuestion=applyQuestion;
        this.unitId=unitId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        params.put("estateId",UserPreferences.getInstance().getUserEstateId());
        // The ints are converted with String.valueOf, so an applyCode of 7 is sent as "7" and a
        // negative value keeps its sign, as in "-1".
        params.put("applyCode", String.valueOf(applyCode));
        // applyType is always "2" for requests built by this class, whatever the caller passes.
        params.put("applyType", "2");
        params.put("applyImageKey", applyImageKey);
        params.put("applyQuestion", applyQuestion);
        params.put("unitId",String.valueOf(unitId));

        // Signing happens after all seven fields, so the signature input includes the fixed
        // applyType.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/report/add";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // With a fresh Gson, an empty reply parses to null, and the code check then throws
            // into the catch.
            ResponseResult<String> parsed = new Gson().fromJson(json,
                    new TypeToken<ResponseResult<String>>() {
                    }.getType());
            // Code 200 delivers the data string. Other codes give an InterfaceError with the
            // server's code and msg.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }
        } catch (Exception e) {
            // Decoding failures are reported as ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
