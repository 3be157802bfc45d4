/*
 * Asks the server to open a door identified by uuid, sending the stored token and an open code
 * built from the user id and the current time. The body is signed after all fields are added. The
 * reply's data is returned untyped as Object when the code is 200.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.db.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class OpenDoorRequest extends WlaaBaseRequest<Object> {

    private String uuid;

    public OpenDoorRequest(Context context, String uuid) {
        super(context, Method.POST);
        this.uuid = uuid;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        // The token and user are read from UserPreferences each time getParams runs, not when the
        // request is constructed.
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        // The userId text is read as a number and zero-padded to 8 digits, then followed by epoch seconds. For example,
        // userId 42 at 1000 s gives "000000421000". Padding never truncates, so an id longer than
        // 8 digits lengthens the prefix.
        params.put("openCode", String.format("%08d", Long.parseLong(UserPreferences.getInstance().getUser().userId)) + System.currentTimeMillis() / 1000);
        params.put("key", uuid);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/appScanOpenDoorAddOpencode";
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    "UTF-8");

            Gson gson = new Gson();
            // With Object as the type argument, Gson builds data as plain maps, lists, doubles or
            // strings, so callers must inspect its shape themselves.
            ResponseResult<Object> result = gson.fromJson(jsonString, new TypeToken<ResponseResult<Object>>() {}.getType());
            if (result.code == 200) {
                return Response.success(result.data,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else if (result.code == 101) {
                // Code 101 gives exactly the same InterfaceError as every other non-200 code.
                return Response.error(new InterfaceError(result.code, result.msg));
            } else {
                return Response.error(new InterfaceError(result.code, result.msg));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
