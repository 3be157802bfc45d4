/*
 * Posts the stored security token and a chosen estate id to the selectEstate endpoint and signs
 * the body. It parses the reply's data into a User.EstateList when the code is 200. Other codes
 * become an InterfaceError. The raw reply is logged before parsing.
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
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.GsonUtil;
import com.dratavex.wlaa.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class SelectEstateRequest extends WlaaBaseRequest<User.EstateList> {

    private String estateId ;

    public SelectEstateRequest(Context context, String estateId) {
        super(context, Method.POST);
        this.estateId = estateId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        // The token is read from UserPreferences when getParams runs, while estateId is the value
        // passed to the constructor.
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        params.put("estateId", estateId);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/selectEstate";
    }

    @Override
    protected Response<User.EstateList> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String( response.data,
                    "UTF-8" );
            // The whole reply text goes to the debug log before parsing.
            LogUtil.d("resp=== "+jsonString);

            // The TypeToken subclass keeps User.EstateList as the type argument at runtime.
            ResponseResult<User.EstateList> result = GsonUtil.fromJson(jsonString, new TypeToken<ResponseResult<User.EstateList>>(){}.getType());
            // Only code 200 delivers the EstateList; any other code becomes an InterfaceError
            // holding the server's code and msg.
            if(result.code == 200)
            {
                return Response.success( result.data,
                        HttpHeaderParser.parseCacheHeaders(response) );
            }else {
                return   Response.error( new InterfaceError(result.code,result.msg));
            }

        } catch (Exception e) {
            // Bad JSON, a charset error, or a null result whose result.code access throws all
            // become a ParseError here.
            return Response.error( new ParseError( e ) );
        }
    }
}
