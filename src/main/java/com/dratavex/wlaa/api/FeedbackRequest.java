/*
 * Sends feedback text and the app version to the feedback endpoint and returns the reply's data
 * string. Unlike the face requests, which read the token from preferences, this one gets the token
 * from its caller.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class FeedbackRequest extends WlaaBaseRequest<String> {
    private String token, content, appVersion;

    public FeedbackRequest(Context c, String securityToken, String content,
                           String appVersion) {
        super(c, Method.POST);
        this.token = securityToken;
        this.content = content;
        this.appVersion = appVersion;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = super.getParams();
        map.put("securityToken", token);
        map.put("content", content);
        map.put("appVersion", appVersion);
        // Runs only after all three fields are in the map, so addSign is handed the full parameter
        // set.
        addSign(map);
        return map;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/feedback";
    }

    @Override
    protected Response<String> parseNetworkResponse(
            NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // A new Gson is made for each response, so no parser state is shared between requests.
            Gson g = new Gson();
            ResponseResult<String> result = g.fromJson(json,
                    new TypeToken<ResponseResult<String>>() {
                    }.getType());
            // A code of 200 with no data still succeeds and delivers a null string to the
            // listener.
            if (result.code == 200) {
                return Response.success(result.data,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(result.code,
                        result.msg));
            }
        } catch (Exception e) {
            // Also reached when the body is empty or not JSON, since result is then null or Gson
            // throws.
            return Response.error(new ParseError(e));
        }
    }

}
