/*
 * Logs a user in by posting a mobile number, SMS code and SMS code key to the login endpoint and
 * turning the JSON reply into a User. getParams adds these fields to the base parameters and signs
 * the map. getUrl builds the address from the configured host. parseNetworkResponse unwraps the
 * ResponseResult envelope and passes data through only when code is 200.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.User;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class LoginRequest extends WlaaBaseRequest<User> {

    private String mobile;
    private String smsCode;
    private String smsCodeKey;

    public LoginRequest(Context context, String mobile, String smsCode, String smsCodeKey) {
        super(context, Method.POST);
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.smsCodeKey = smsCodeKey;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("mb", mobile);
        params.put("smsCode", smsCode);
        params.put("smsCodeKey", smsCodeKey);
        // addSign is called only after all three login fields are in the map, so it receives the
        // complete body.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/login";
    }

    @Override
    protected Response<User> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String( response.data,
                    "UTF-8" );

            // The anonymous TypeToken subclass keeps the User type argument at runtime.
            ResponseResult<User> result = GsonUtil.fromJson(jsonString, new TypeToken<ResponseResult<User>>(){}.getType());
            // Only 200 counts as success; code 101 and every other code become the same
            // InterfaceError, carrying the server's code and msg to the error listener.
            if(result.code == 200)
            {
                return Response.success( result.data,
                        HttpHeaderParser.parseCacheHeaders(response) );
            }else if(result.code == 101)
            {
                return   Response.error( new InterfaceError(result.code,result.msg));
            }else {
                return   Response.error( new InterfaceError(result.code,result.msg));
            }

        } catch (Exception e) {
            // Reached on an unsupported charset or malformed JSON; if fromJson yields null,
            // reading result.code throws and also ends here as a ParseError.
            return Response.error( new ParseError( e ) );
        }
    }
}
