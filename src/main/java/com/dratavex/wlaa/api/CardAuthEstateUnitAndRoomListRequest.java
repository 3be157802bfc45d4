/*
 * Loads the estate's unit and room list as CardAuthEstateUnitAndRoom items. The body holds only
 * what the base request supplies plus the signature. getUrl chooses between the face endpoint and
 * the card-auth endpoint each time it runs, based on ConfigUtil.readRoomFace. The raw JSON reply
 * is logged before it is unwrapped.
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
import com.dratavex.wlaa.bean.CardAuthEstateUnitAndRoom;
import com.dratavex.wlaa.utils.ConfigUtil;
import com.dratavex.wlaa.utils.GsonUtil;
import com.dratavex.wlaa.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 获取小区单元房间列表
 */
public class CardAuthEstateUnitAndRoomListRequest extends WlaaBaseRequest<List<CardAuthEstateUnitAndRoom>> {


    public CardAuthEstateUnitAndRoomListRequest(Context context) {
        super(context, Request.Method.POST);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Adds no fields of its own, so only the base parameters and the signature are sent.
        Map<String, String> params = super.getParams();
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        // The switch is read on every getUrl call rather than once, so changing the setting
        // changes which endpoint later calls return; true selects the face path.
        if(ConfigUtil.readRoomFace()) {//开门-门前人脸识别开关
            return Constants.host() + "/client/security/face/getAndroidEstateUnitAndRoomList";
        }
        return Constants.host() + "/client/security/cardAuthEstateUnitAndRoomList";
    }

    @Override
    protected Response<List<CardAuthEstateUnitAndRoom>> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, "UTF-8");
            // Writes the full raw reply to the debug log before parsing.
            LogUtil.d("jhy== " + jsonString);
            ResponseResult<List<CardAuthEstateUnitAndRoom>> result = GsonUtil.fromJson(jsonString,
                    new TypeToken<ResponseResult<List<CardAuthEstateUnitAndRoom>>>(){}.getType());
            // Only code 200 delivers result.data; any other code becomes an InterfaceError with
            // the server's code and msg.
            if (result.code == 200) {
                return Response.success(result.data, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(result.code, result.msg));
            }
        } catch (Exception e) {
            // Malformed JSON, bad encoding or a null envelope from an empty body all become a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
