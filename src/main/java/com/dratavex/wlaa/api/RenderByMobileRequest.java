/*
 * Posts a person's name, mobile, end time, room ids, identity and an SMS code pair, with the
 * stored token and estate, to the face renderByMobile endpoint. It signs the body and parses the
 * reply's data into a FaceUser. Token and estate are captured from UserPreferences when the object
 * is created. getParams only copies the stored fields into the map.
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

public class RenderByMobileRequest extends WlaaBaseRequest<FaceUser> {

    /**
     * These initializers run during construction, before the constructor body, so token and estate
     * are a snapshot; a later login or estate switch does not reach a request already built.
     */
    private String securityToken = UserPreferences.getInstance().getUserToken();
    private String estateId = UserPreferences.getInstance().getUserEstateId();
    private String userName;
    private String mobile;
    private String endTime;
    private String roomIds;
    private String identity;
    private String smsCodekey;
    private String smsCode;

    /**
     * The string arguments are stored as given; none is checked here for null or format.
     */
    public RenderByMobileRequest(Context context, String userName, String mobile, String endTime, String roomIds, String identity,
                                 String smsCodekey, String smsCode) {
        super(context, Method.POST);
        this.userName = userName;
        this.mobile = mobile;
        this.endTime = endTime;
        this.roomIds = roomIds;
        this.identity = identity;
        this.smsCodekey = smsCodekey;
        this.smsCode = smsCode;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", securityToken);
        params.put("estateId", estateId);
        params.put("userName", userName);
        params.put("mobile", mobile);
        params.put("endTime", endTime);
        params.put("roomIds", roomIds);
        params.put("identity", identity);

        // The field smsCodekey is sent under the key "smsCodeKey".
        params.put("smsCodeKey", smsCodekey);
        params.put("smsCode", smsCode);

        // addSign is called only after all nine fields are in the map, so each of them is present
        // when it runs.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/face/renderByMobile";
    }

    @Override
    protected Response<FaceUser> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    "UTF-8");
            // The full raw reply is written to the debug log before it is parsed.
            LogUtil.d("resp== " + jsonString);
            ResponseResult<FaceUser> result = GsonUtil.fromJson(jsonString, new TypeToken<ResponseResult<FaceUser>>() {}.getType());
            // Only 200 yields the FaceUser; any other code becomes an InterfaceError carrying the
            // server's code and msg.
            if (result.code == 200) {
                return Response.success(result.data,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(result.code, result.msg));
            }
        } catch (Exception e) {
            // Covers bad JSON, charset failure and a null result, whose result.code access throws.
            return Response.error(new ParseError(e));
        }
    }
}
