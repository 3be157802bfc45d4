/*
 * Fetches the JusticeWarnUnhandled list from justiceWarnUnhandledList, with no input supplied by
 * the caller. The constructor takes only a context, and the POST body is the base parameters plus
 * a signature. The reply is decoded through GsonUtil into a ResponseResult whose code 200 yields
 * the list, while any other code yields an InterfaceError.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.JusticeWarnUnhandled;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JusticeWarnUnhandledListRequest extends WlaaBaseRequest<List<JusticeWarnUnhandled>> {

    public JusticeWarnUnhandledListRequest(Context context) {
        super(context, Method.POST);
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/justiceWarnUnhandledList";
    }
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // No field specific to this request is added, so the body is exactly what the base class
        // supplies, signed.
        Map<String, String> params = super.getParams();
        addSign(params);
        return params;
    }
    @Override
    protected Response<List<JusticeWarnUnhandled>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            Type type = new TypeToken<ResponseResult<List<JusticeWarnUnhandled>>>() { }.getType();
            ResponseResult<List<JusticeWarnUnhandled>> res = GsonUtil.fromJson(json, type );
            if (res.code == 200 ) {
                return Response.success(res.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(res.code, res.msg));
            }
        } catch (Exception e) {
            // Exceptions while decoding, including reading the code of a null result, become a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
