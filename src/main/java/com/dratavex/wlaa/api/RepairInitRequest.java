/*
 * Fetches the setup data for a repair report. It posts the stored token and estate id to the
 * report/init endpoint with a signature and parses the reply's data into a RepairInit when the
 * code is 200. Other codes become an InterfaceError.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.RepairInit;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class RepairInitRequest extends WlaaBaseRequest<RepairInit> {


    /**
     * Takes no request arguments, because every parameter comes from UserPreferences.
     */
    public RepairInitRequest(Context context) {
        super(context, Method.POST);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        // Read at getParams time, so the body reflects the login and estate current when it is
        // built, unlike requests that capture them in fields.
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        params.put("estateId", UserPreferences.getInstance().getUserEstateId());
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/report/init";
    }

    @Override
    protected Response<RepairInit> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String( response.data,
                    "UTF-8" );

            // The TypeToken subclass keeps RepairInit as the type argument at runtime.
            ResponseResult<RepairInit> result = GsonUtil.fromJson(jsonString, new TypeToken<ResponseResult<RepairInit>>(){}.getType());
            // Any code other than 200 yields an InterfaceError with the server's code and msg
            // instead of a RepairInit.
            if(result.code == 200)
            {
                return Response.success( result.data,
                        HttpHeaderParser.parseCacheHeaders(response) );
            }else {
                return   Response.error( new InterfaceError(result.code,result.msg));
            }

        } catch (Exception e) {
            // Reached on bad JSON, a charset error, or a null result whose result.code access
            // throws.
            return Response.error( new ParseError( e ) );
        }
    }
}
