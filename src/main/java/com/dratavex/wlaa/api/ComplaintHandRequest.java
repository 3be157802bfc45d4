/*
 * Records how a report was handled by posting the result text, an image key and the report id to
 * the report/handle endpoint. The reply's data comes back as a String. The security token is read
 * from UserPreferences when Volley builds the body, and the map is signed after all fields are
 * added. parseNetworkResponse routes on the envelope code.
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
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ComplaintHandRequest extends WlaaBaseRequest<String> {
    /**
     * The result text, image key and report id are kept as given. A null image key is passed into
     * the map unchanged.
     */
    private String handleResult;
    private String handleImageKey;
    private String id;

    public ComplaintHandRequest(Context context, String handleResult, String handleImageKey, String id) {
        super(context, Request.Method.POST);

        this.handleResult = handleResult;
        this.handleImageKey = handleImageKey;
        this.id = id;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        Map<String, String> params = super.getParams();

        // The token is fetched here, so the handling is sent under whichever session is stored at
        // send time.
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        params.put("handleResult", handleResult);
        params.put("handleImageKey", handleImageKey);
        // The id names the report being handled and is sent as a plain string.
        params.put("id", id);
        // Signing must come after the last put so the report id is covered.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/report/handle";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 and parsed through GsonUtil into a String-typed
            // envelope.
            String json = new String(response.data, "UTF-8");
            ResponseResult<String> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<String>>() {}.getType());
            // Code 200 gives the data string. Any other code yields an InterfaceError with the
            // server's code and msg.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }
        } catch (Exception e) {
            // Any exception while decoding or reading the envelope becomes a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
