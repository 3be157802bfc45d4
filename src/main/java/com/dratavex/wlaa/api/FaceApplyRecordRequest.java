/*
 * Loads one page of face upload records from the face/list endpoint and decodes them as a list of
 * FaceUploadRecord. The page number is converted to a string in the constructor. getParams adds
 * the stored token, estate id, a fixed length of ten and the page, then signs the map.
 * parseNetworkResponse logs the raw body and splits on the envelope code.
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
import com.dratavex.wlaa.bean.FaceUploadRecord;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.GsonUtil;
import com.dratavex.wlaa.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class FaceApplyRecordRequest extends WlaaBaseRequest<List<FaceUploadRecord>> {


    /**
     * The page is kept as a string, converted once from the int argument, so 2 becomes "2".
     */
    private String pageNo;

    public FaceApplyRecordRequest(Context context, int pageNo) {
        super(context, Request.Method.POST);
        this.pageNo = String.valueOf(pageNo);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("securityToken", UserPreferences.getInstance().getUserToken());
        params.put("estateId", UserPreferences.getInstance().getUserEstateId());
        // This endpoint uses the keys length and page instead of pageSize and pageNum. The length
        // is always "10".
        params.put("length", String.valueOf(10));
        params.put("page", pageNo);

        // Signing follows the paging fields so they are part of the signed input.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/face/list";
    }

    @Override
    protected Response<List<FaceUploadRecord>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            // The whole reply is logged before decoding.
            LogUtil.d("jhy=== " +json);
             ResponseResult<List<FaceUploadRecord>> parsed = GsonUtil.fromJson(json,
                    new TypeToken<ResponseResult<List<FaceUploadRecord>>>() {}.getType());

            // Code 200 yields the page of records. Other codes give an InterfaceError with the
            // server's code and msg.
            if (parsed.code == 200) {
                return Response.success(parsed.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(parsed.code, parsed.msg));
            }

        } catch (Exception e) {
            // Decoding or envelope access failures are reported as ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
