/*
 * Loads one page of reports of a given type from the report/list endpoint as a list of Complaint.
 * The page size is fixed at ten, and the caller chooses the type and page number. Token and estate
 * id come from UserPreferences when the body is built, and the map is signed last.
 * parseNetworkResponse returns the list on envelope code 200 and an error otherwise.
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
import com.dratavex.wlaa.bean.Complaint;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 获取投诉列表
 */

public class ComplaintListRequest extends WlaaBaseRequest<List<Complaint>> {
    /**
     * applyType is sent unchanged. pageNum is converted to its decimal string, so page 3 is sent
     * as "3".
     */
    private String applyType;
    private int pageNum;
    public ComplaintListRequest(Context context,String applyType,int pageNum){
        super(context, Request.Method.POST);
        this.applyType=applyType;
        this.pageNum=pageNum;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        Map<String, String> params = super.getParams();
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        params.put("estateId",UserPreferences.getInstance().getUserEstateId());
        params.put("applyType",applyType);
        // The page size is always "10", so page n covers ten entries. Nothing here fixes whether
        // counting starts at 0 or 1.
        params.put("pageSize","10");
        params.put("pageNum",String.valueOf(pageNum));
        // The map is signed after paging fields are added, so page and size are part of the signed
        // input.
        addSign(params);

        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/report/list";
    }

    @Override
    protected Response<List<Complaint>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // The reply is decoded into an envelope whose data is a list of Complaint.
            ResponseResult<List<Complaint>> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<List<Complaint>>>() {}.getType());
            // Code 200 delivers the page. Other codes become an InterfaceError with the server's
            // code and msg.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }
        } catch (Exception e) {
            // Parse or field-access failures are reported as ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
