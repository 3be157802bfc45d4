/*
 * Requests the estate list for the logged-in user from the clickEstate endpoint and decodes it
 * into User.EstateList entries. The body holds only the stored security token plus whatever the
 * base class supplies, then is signed. The reply is logged and split on the envelope code.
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
import com.dratavex.wlaa.bean.User;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.GsonUtil;
import com.dratavex.wlaa.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class ClickEstateRequest  extends WlaaBaseRequest<List<User.EstateList>> {
    /**
     * No arguments beyond the context are needed, because the only request-specific value is read
     * from UserPreferences in getParams.
     */
    public ClickEstateRequest(Context context) {
        super(context, Request.Method.POST);

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();

        // The token is fetched at body-building time, so the request always uses the token stored
        // at the moment it is sent.
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        // Signing comes after the token is added so the token is part of the signed set.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/clickEstate";
    }

    @Override
    protected Response<List<User.EstateList>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // The whole reply is written to the debug log before decoding.
            LogUtil.d("jhy=== " +json);
            ResponseResult<List<User.EstateList>> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<List<User.EstateList>>>() {}.getType());

            // Code 200 delivers the estate list. Other codes become an InterfaceError with the
            // envelope's code and msg.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }

        } catch (Exception e) {
            // Any failure while decoding the body or reading the parsed envelope becomes a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
