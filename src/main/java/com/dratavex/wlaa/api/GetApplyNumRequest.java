/*
 * Requests the apply number for the holder of the given token and returns the reply's data field
 * as a String. Only the token is added to the base parameters before signing.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GetApplyNumRequest extends
		WlaaBaseRequest<String> {
	private String token;

	public GetApplyNumRequest(Context c, String token) {
		super(c, Method.POST);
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
		// Constants.host() is read on every call, so the URL uses whatever host it returns at that
		// moment.
		return Constants.host() + "/client/security/applyNum";
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			Gson g = new Gson();
			ResponseResult<String> result = g
					.fromJson(json,
							new TypeToken<ResponseResult<String>>() {
							}.getType());
			// Any other code, including other 2xx values, is reported as an InterfaceError
			// carrying the server's code and message.
			if (result.code == 200) {
				return Response.success(result.data,
						HttpHeaderParser.parseCacheHeaders(response));
			} else {
				return Response.error(new InterfaceError(result.code,
						result.msg));
			}
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

}
