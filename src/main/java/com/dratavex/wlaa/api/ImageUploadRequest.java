/*
 * Posts an image string together with an action value to report/upload and returns the String data
 * from the reply. Unlike the requests that take a token as an argument, this one reads the
 * security token from UserPreferences when Volley builds the body. It therefore uses whatever
 * token is stored at that moment. Decoding goes through GsonUtil, and the reply's code separates
 * success from InterfaceError.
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
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 上传图片文件
 */
public class ImageUploadRequest extends WlaaBaseRequest<String> {

    private String image, action;

    public ImageUploadRequest(Context context, String action, String image) {
        super(context, Method.POST);
        this.action = action;
        this.image = image;
    }
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken",UserPreferences.getInstance().getUserToken());
        params.put("action", action);
        // The image travels as an ordinary form field, so it must already be text when it is
        // passed to the constructor.
        params.put("image", image);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/report/upload";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            Type type = new TypeToken<ResponseResult<String>>() { }.getType();
            ResponseResult<String> res = GsonUtil.fromJson(json, type );
            if (res.code == 200 ) {
                return Response.success(res.data, HttpHeaderParser.parseCacheHeaders(response));
            } else if (res.code == 101) {
                return Response.error(new InterfaceError(res.code, res.msg));
            } else {
                return Response.error(new InterfaceError(res.code, res.msg));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
