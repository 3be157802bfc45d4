/*
 * Fetches one page of visitor records. pageNo is fixed when the request is built and is sent as
 * pageNum, with a constant pageSize of 10. The reply is unwrapped from the ResponseResult envelope
 * into a list of VisitorRecord, and any code other than 200 becomes an InterfaceError.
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
import com.dratavex.wlaa.bean.VisitorRecord;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Pages through the visitor records, 10 per page.
 */
public class VisitorRecordRequest extends WlaaBaseRequest<List<VisitorRecord>> {

    /**
     * The value is sent without a range check, so the server's own numbering decides which page
     * comes back.
     */
    private int pageNo;

    public VisitorRecordRequest(Context context, int pageNo) {
        super(context, Request.Method.POST);
        this.pageNo = pageNo;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        // The size is fixed, so for example pageNo 3 always sends pageSize=10 and pageNum=3.
        params.put("pageSize", "10");
        params.put("pageNum", String.valueOf(pageNo));
        // The keys are signed in sorted order: estateId, pageNum, pageSize, securityToken,
        // timestamp. pageNum sorts before pageSize because N comes before S.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/justice/visitorRecord";
    }

    @Override
    protected Response<List<VisitorRecord>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            ResponseResult<List<VisitorRecord>> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<List<VisitorRecord>>>() {}.getType());
            // On code 200 the listener gets data as it is, which may be null or shorter than 10
            // rows.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

}
