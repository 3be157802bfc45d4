/*
 * Fetches the security map status entries for the token holder and returns them as a list of
 * SecurityMapStatus. The token is added to the base parameters and signed, and the reply envelope
 * is parsed with GsonUtil.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.SecurityMapStatus;
import com.dratavex.wlaa.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GetSecurityMapStatusRequest extends WlaaBaseRequest<List<SecurityMapStatus>> {
	private String token;

	public GetSecurityMapStatusRequest(Context context, String token) {
		super(context, Method.POST);
		this.token = token;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> map = super.getParams();
		// The token comes from the caller here, unlike the face requests, which read it from
		// UserPreferences.
		map.put("securityToken", token);
		addSign(map);
		return map;
	}

	@Override
	public String getUrl() {
		return Constants.host() + "/client/security/getSecurityMapStatus";
	}

	@Override
	protected Response<List<SecurityMapStatus>> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			// Gson can return null for an empty body, in which case the code check below throws
			// and the catch reports a ParseError.
			ResponseResult<List<SecurityMapStatus>> result = GsonUtil.fromJson(
					json,
					new TypeToken<ResponseResult<List<SecurityMapStatus>>>() {
					}.getType());
			if (result.code == 200)
				return Response.success(result.data,
						HttpHeaderParser.parseCacheHeaders(response));
			else {
				return Response.error(new InterfaceError(result.code,
						result.msg));
			}
		} catch (Exception e) {
			// No parse failure leaves this method; Volley receives an error Response instead.
			return Response.error(new ParseError(e));
		}
	}
}
