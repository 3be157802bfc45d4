/*
 * Fetches the visitor list for one room from the justice/choice endpoint and decodes it as a list
 * of Visitor. The caller supplies only the room id. The security token and estate id are read from
 * the UserPreferences singleton when Volley builds the body. parseNetworkResponse logs the raw
 * reply and maps the envelope code to success or an InterfaceError.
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
import com.dratavex.wlaa.bean.Visitor;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.GsonUtil;
import com.dratavex.wlaa.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class ChoiceVisitorRequest extends WlaaBaseRequest<List<Visitor>> {

    /**
     * The room id is the only per-request input. It is sent unchanged under the key roomId.
     */
    private String roomId;

    public ChoiceVisitorRequest(Context context, String roomId) {
        super(context, Request.Method.POST);

        this.roomId = roomId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();

        // Token and estate id are read here rather than in the constructor, so a request built
        // before a login or estate switch still sends the values current at send time.
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        params.put("estateId", UserPreferences.getInstance().getUserEstateId());
        params.put("roomId", roomId);
        // Signing follows all three puts so it covers token, estate and room.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/justice/choice";
    }

    @Override
    protected Response<List<Visitor>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // The raw JSON is logged before decoding, which shows the reply even when parsing
            // fails.
            LogUtil.d("jhy== "+json);
            ResponseResult<List<Visitor>> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<List<Visitor>>>() {}.getType());

            // With code 200 the decoded list is delivered. Any other code goes to the error
            // listener with the server's code and msg.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }

        } catch (Exception e) {
            // Malformed JSON, or a null parse result that fails on parsed.code, is reported as
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }

}
