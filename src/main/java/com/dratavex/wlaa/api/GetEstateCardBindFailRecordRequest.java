/*
 * Requests the records of failed estate card bindings and returns them as a list of
 * EstateCardBindFailRecord. It sends no token or fields of its own, only the base parameters plus
 * the signature, and unwraps the reply by its code.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.EstateCardBindFailRecord;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GetEstateCardBindFailRecordRequest extends WlaaBaseRequest<List<EstateCardBindFailRecord>> {
	

	public GetEstateCardBindFailRecordRequest(Context context) {
		super(context, Method.POST);
	}
	 @Override
	   protected Map<String, String> getParams() throws AuthFailureError {
		   Map<String, String> map = super.getParams();
		   // Nothing is added before signing, so the signed map holds only the parameters the base
		   // class supplies.
		   addSign(map);
		   return map;
	   }
	@Override
	public String getUrl() {
		return Constants.host() + "/client/security/getEstateCardBindFailRecord";
	}
	@Override
	protected Response<List<EstateCardBindFailRecord>> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			// Parsed through GsonUtil rather than a new Gson, so whatever settings that helper
			// uses apply here.
			ResponseResult<List<EstateCardBindFailRecord>> result = GsonUtil.fromJson(json,
					new TypeToken<ResponseResult<List<EstateCardBindFailRecord>>>() {
					}.getType());
			if (result.code == 200)
				return Response.success(result.data,
						HttpHeaderParser.parseCacheHeaders(response));
			else {
				return Response.error(new InterfaceError(result.code,
						result.msg));
			}
 		} catch (Exception e) {
			// Also covers an empty body: result is then null and the code check throws into this
			// catch.
			return Response.error(new ParseError(e));
		}
	}
}
