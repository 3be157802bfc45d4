/*
 * Posts pageSize and pageNum to the cardAuthHistory endpoint and delivers the envelope's data as a
 * list of CardAuthHistory items. Apart from whatever the base request supplies, the body carries
 * no token. The raw JSON is written to the debug log under the create tag before GsonUtil parses
 * it.
 */
package com.dratavex.wlaa.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.CardAuthHistory;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 获取开门记录
 */
public class CardAuthHistoryRequest extends WlaaBaseRequest<List<CardAuthHistory>> {

    private String pageSize;
    private String pageNum;

    public CardAuthHistoryRequest(Context context, String pageSize, String pageNum) {
        super(context, Request.Method.POST);
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Only the paging fields are added, then addSign runs last so it receives the full map.
        Map<String, String> params = super.getParams();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/client/security/cardAuthHistory";
    }

    @Override
    protected Response<List<CardAuthHistory>> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString = new String(response.data, "UTF-8");

            // Logs the whole decoded body under the create tag on every response.
            Log.d("create", "jsonData = " + jsonString);

            // The TypeToken keeps the List element type so each entry is built as CardAuthHistory.
            ResponseResult<List<CardAuthHistory>> result = GsonUtil.fromJson(jsonString,
                    new TypeToken<ResponseResult<List<CardAuthHistory>>>() {
                    }.getType());
            // A 200 code passes result.data to the success listener; any other code becomes an
            // InterfaceError with the server's code and msg.
            if (result.code == 200) {
                return Response.success(result.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(result.code, result.msg));
            }
        } catch (Exception e) {
            // Any exception above, such as malformed JSON or a null envelope from an empty body,
            // is reported as a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
