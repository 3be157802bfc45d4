/*
 * Fetches the mobile settings of the token holder and returns them as a MyMobileSetting. Only the
 * token joins the base parameters before signing, and the reply is unwrapped by its code.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.MyMobileSetting;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GetMyMobileSettingRequest extends
		WlaaBaseRequest<MyMobileSetting> {
	private String token;

	public GetMyMobileSettingRequest(Context context, String token) {
		super(context, Method.POST);
		this.token = token;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> map = super.getParams();
		map.put("securityToken", token);
		addSign(map);
		return map;
	}

	@Override
	public String getUrl() {
		return Constants.host() + "/client/security/getMyMobileSetting";
	}

	@Override
	protected Response<MyMobileSetting> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			// Uses the shared GsonUtil helper; a parse failure or null result becomes a ParseError
			// in the catch below.
			ResponseResult<MyMobileSetting> result = GsonUtil.fromJson(
					json,
					new TypeToken<ResponseResult<MyMobileSetting>>() {
					}.getType());
			// For example, a reply with code 401 and a message reaches the error listener as
			// InterfaceError(401, message).
			if (result.code == 200)
				return Response.success(result.data,
						HttpHeaderParser.parseCacheHeaders(response));
			else {
				return Response.error(new InterfaceError(result.code,
						result.msg));
			}
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}
}
