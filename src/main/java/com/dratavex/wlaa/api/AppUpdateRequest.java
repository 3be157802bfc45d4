/*
 * Asks the appUpdate endpoint about the given device and version string, sending no token.
 * parseNetworkResponse unwraps the reply envelope and delivers its data as an Update, or an error
 * when the code is not 200.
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
import com.dratavex.wlaa.bean.Update;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 检查app更新
 */
public class AppUpdateRequest extends WlaaBaseRequest<Update> {

    private String device;
    private String version;

    public AppUpdateRequest(Context context, String device, String version) {
        super(context, Request.Method.POST);
        this.device = device;
        this.version = version;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Only device and version are added before addSign, which runs last over the full map.
        Map<String, String> params = super.getParams();
        params.put("device", device);
        params.put("version", version);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/appUpdate";
    }

    @Override
    protected Response<Update> parseNetworkResponse(NetworkResponse response) {
        Gson gson = new Gson();
        try {
            String jsonString = new String(response.data, "UTF-8");
            // The TypeToken keeps the Update type argument so Gson builds result.data as an
            // Update.
            ResponseResult<Update> result = gson.fromJson(jsonString,
                    new TypeToken<ResponseResult<Update>>(){}.getType());
            // A 200 code hands result.data to the success listener, with cache metadata taken from
            // the response headers; any other code becomes an InterfaceError.
            if (result.code == 200) {
                return Response.success(result.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(result.code, result.msg));
            }
        } catch (Exception e) {
            // Malformed JSON, or a null envelope from an empty body, is reported as a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
