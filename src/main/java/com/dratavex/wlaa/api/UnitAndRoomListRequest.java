/*
 * Loads the units of the signed-in user's estate, each with its rooms. The request sends only the
 * base params, so the estate comes from the stored estateId and not from an argument. The reply is
 * unwrapped from the ResponseResult envelope, and any code other than 200 becomes an
 * InterfaceError.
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
import com.dratavex.wlaa.bean.CardAuthEstateUnitAndRoom;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Fetches the units and rooms of the current estate that visitors can be registered for; only the
 * base parameters are sent.
 */
public class UnitAndRoomListRequest extends WlaaBaseRequest<List<CardAuthEstateUnitAndRoom>> {

    public UnitAndRoomListRequest(Context context) {
        super(context, Request.Method.POST);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        // Nothing is added here, so the sign covers only estateId, securityToken and timestamp.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/justice/unitAndRoomList";
    }

    @Override
    protected Response<List<CardAuthEstateUnitAndRoom>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // The TypeToken keeps the List element type, so each row becomes a
            // CardAuthEstateUnitAndRoom with its nested rooms.
            ResponseResult<List<CardAuthEstateUnitAndRoom>> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<List<CardAuthEstateUnitAndRoom>>>() {}.getType());
            if (parsed.code == 200) {
                // A code of 200 with no data gives the listener a null list, so callers must check
                // for it.
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }
        } catch (Exception e) {
            // Any failure to decode or parse the body, including a missing envelope, arrives here
            // as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

}
