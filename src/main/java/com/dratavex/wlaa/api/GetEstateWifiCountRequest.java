/*
 * Fetches the estate Wi-Fi count for the token holder and returns it as one EstateWifiCount
 * object. The token is the only field added before signing, and the reply is unwrapped from its
 * code, msg and data envelope.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.EstateWifiCount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GetEstateWifiCountRequest extends WlaaBaseRequest<EstateWifiCount> {
	private String token;

	public GetEstateWifiCountRequest(Context context, String token) {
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
		return Constants.host() + "/client/security/getEstateWifiCount";
	}

	@Override
	protected Response<EstateWifiCount> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			Gson g = new Gson();
			ResponseResult<EstateWifiCount> result = g.fromJson(json,
					new TypeToken<ResponseResult<EstateWifiCount>>() {
					}.getType());
			// Only the exact code 200 counts as success; any other code, even 201, goes to the
			// error listener with the server's message.
			if (result.code == 200)
				return Response.success(result.data, HttpHeaderParser.parseCacheHeaders(response));
			else {
				return Response.error(new InterfaceError(result.code, result.msg));
			}
		} catch (Exception e) {
			// Any exception while decoding or parsing ends here instead of leaving the method.
			return Response.error(new ParseError(e));
		}
	}

}
