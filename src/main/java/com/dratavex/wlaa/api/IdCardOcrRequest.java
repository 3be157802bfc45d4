/*
 * Sends a photo of one ID-card side to the OCR endpoint and turns the reply into an IdentityCard.
 * getParams starts from the base params, adds image and side, then signs the map.
 * parseNetworkResponse treats the whole body as the card data and only passes it on when it lists
 * at least one card.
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
import com.dratavex.wlaa.bean.IdentityCard;
import com.dratavex.wlaa.utils.GsonUtil;

import java.util.Map;

/**
 * Reads one side of an ID card from its photo. The reply has no envelope: the whole body is the
 * IdentityCard, and no card in it counts as an error.
 */
public class IdCardOcrRequest extends WlaaBaseRequest<IdentityCard> {

    private String image, side;

    public IdCardOcrRequest(Context context, String image, String side) {
        super(context, Request.Method.POST);
        this.image = image;
        this.side = side;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        params.put("image", image);
        params.put("side", side);
        // Signing must come after the last put, because addSign hashes the map as it stands and
        // anything added later is not signed.
        addSign(params);
        return params;
    }

    @Override
    public String getUrl() {
        return Constants.host() + "/ocr/idcard";
    }

    @Override
    protected Response<IdentityCard> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            IdentityCard card = GsonUtil.fromJson(json, IdentityCard.class);
            // This reply has no code of its own, so a missing or empty cards list is reported as
            // an InterfaceError with code 0.
            if (card.cards != null && card.cards.size() > 0) {
                return Response.success(card, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new InterfaceError(0, "身份证识别失败"));
            }
        } catch (Exception e) {
            // Any exception while decoding, parsing or reading the parsed object ends here as a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }

}
