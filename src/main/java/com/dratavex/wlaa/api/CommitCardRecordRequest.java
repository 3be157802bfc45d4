/*
 * Posts a batch of card record ids, passed as one caller-built string, to the commitCardRecord
 * endpoint and returns the envelope's data as a String. getParams adds that string and signs the
 * map without adding a token from preferences. parseNetworkResponse decodes the JSON envelope and
 * routes on its code.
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
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class CommitCardRecordRequest extends WlaaBaseRequest<String> {
    /**
     * The ids arrive already joined into one string. This class neither splits nor validates them;
     * the value is sent as given under recordIdString.
     */
    private String recordIdString;

    public CommitCardRecordRequest(Context context, String recordIdString) {
        super(context, Request.Method.POST);
        this.recordIdString = recordIdString;
    }
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();

        params.put("recordIdString", recordIdString);
        // The map is signed only after the record ids are in it.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/commitCardRecord";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The reply is decoded as UTF-8, and the checked encoding exception is handled by the
            // catch.
            String json = new String(response.data, "UTF-8");
            ResponseResult<String> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<String>>() {}.getType());
            // Code 200 yields the data string. Any other code becomes an InterfaceError holding
            // the server's code and msg.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }
        } catch (Exception e) {
            // Parsing problems, including a null result that fails on parsed.code, surface as
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
