/*
 * Requests one page of ApplyKeyListBySecurity entries for the holder of the given token. pageSize
 * and pageNum are kept as strings and sent unchanged, so the caller chooses the page. The list
 * from the envelope's data goes to the success listener. Any non-200 code or parse failure goes to
 * the error listener.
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
import com.dratavex.wlaa.bean.ApplyKeyListBySecurity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class ApplyKeyListBySecurityRequest extends WlaaBaseRequest<List<ApplyKeyListBySecurity>> {

    private String token;
    private String pageSize;
    private String pageNum;

    public ApplyKeyListBySecurityRequest(Context context, String token, String pageSize, String pageNum) {
        super(context, Request.Method.POST);
        this.token = token;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Token and paging fields are added first, and addSign runs last so it sees all of them.
        Map<String, String> params = super.getParams();
        params.put("securityToken", token);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/applyKeyListBySecurity";
    }

    @Override
    protected Response<List<ApplyKeyListBySecurity>> parseNetworkResponse(NetworkResponse response) {
        Gson gson = new Gson();
        try {
            String jsonString = new String(response.data, "UTF-8");
            // The TypeToken is needed because a plain class literal cannot carry the List element
            // type; without it Gson would not build ApplyKeyListBySecurity items.
            ResponseResult<List<ApplyKeyListBySecurity>> result = gson.fromJson(jsonString,
                    new TypeToken<ResponseResult<List<ApplyKeyListBySecurity>>>(){}.getType());
            // Only 200 succeeds; other codes become an InterfaceError holding the server's code
            // and msg.
            if (result.code == 200) {
                return Response.success(result.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(result.code, result.msg));
            }
        } catch (Exception e) {
            // Any decoding or parsing exception, including a null envelope from an empty body, is
            // wrapped as a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
