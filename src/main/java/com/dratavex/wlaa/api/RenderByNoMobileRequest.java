/*
 * Posts a person's name, end time, room ids and identity, with the stored token and estate, to the
 * face renderByNoMobile endpoint. No mobile number or SMS code is sent. The body is signed and the
 * reply's data is parsed into a FaceUser. Token and estate are fixed when the object is
 * constructed, not when the body is built.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.FaceUser;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.GsonUtil;
import com.dratavex.wlaa.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class RenderByNoMobileRequest extends WlaaBaseRequest<FaceUser> {

    /**
     * Field initializers read UserPreferences once at construction, so a request built before a
     * logout or an estate change still sends the old values.
     */
    private String securityToken = UserPreferences.getInstance().getUserToken();
    private String estateId = UserPreferences.getInstance().getUserEstateId();
    private String userName;
    private String endTime;
    private String roomIds;
    private String identity;

    public RenderByNoMobileRequest(Context context, String userName, String endTime, String roomIds, String identity) {
        super(context, Method.POST);
        this.userName = userName;
        this.endTime = endTime;
        this.roomIds = roomIds;
        this.identity = identity;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", securityToken);
        params.put("estateId", estateId);
        params.put("userName", userName);
        params.put("endTime", endTime);
        params.put("roomIds", roomIds);
        // Values go in exactly as passed; a null argument is placed in the map unchanged.
        params.put("identity", identity);
        // addSign is called after all six fields are added, so it sees the finished body.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/face/renderByNoMobile";
    }

    @Override
    protected Response<FaceUser> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String( response.data,
                    "UTF-8" );
            // The raw reply text is written to the debug log before parsing.
            LogUtil.d("resp== "+jsonString);

            ResponseResult<FaceUser> result = GsonUtil.fromJson(jsonString, new TypeToken<ResponseResult<FaceUser>>(){}.getType());

            // A FaceUser is delivered only for code 200; other codes reach the error listener as
            // an InterfaceError with the server's msg.
            if(result.code == 200)
            {
                return Response.success( result.data,
                        HttpHeaderParser.parseCacheHeaders(response) );
            }else {
                return   Response.error( new InterfaceError(result.code,result.msg));
            }

        } catch (Exception e) {
            // Malformed JSON, charset errors and a null result (result.code then throws) all end
            // as ParseError.
            return Response.error( new ParseError( e ) );
        }
    }
}
