/*
 * Requests a Wi-Fi status list for a given type and returns it as a list of EstateWifiStatusList.
 * The constructor stores the token and type, getParams adds both to the base parameters and signs
 * them, and parseNetworkResponse decodes the UTF-8 body and checks the envelope code.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.EstateWifiStatusList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GetEstateWifiStatusListRequest extends
		WlaaBaseRequest<List<EstateWifiStatusList>> {
	private String token, type;

	public GetEstateWifiStatusListRequest(Context c, String token, String type) {
		super(c, Method.POST);
		this.token = token;
		this.type = type;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> map = super.getParams();
		map.put("securityToken", token);
		// The type is sent exactly as the caller passed it; no set of allowed values is enforced
		// here.
		map.put("type", type);
		addSign(map);
		return map;
	}

	@Override
	public String getUrl() {
		return Constants.host() + "/client/security/getEstateWifiStatusList";
	}

	@Override
	protected Response<List<EstateWifiStatusList>> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			Gson g = new Gson();
			ResponseResult<List<EstateWifiStatusList>> result = g
					.fromJson(json,
							new TypeToken<ResponseResult<List<EstateWifiStatusList>>>() {
							}.getType());
			// Success hands over the list together with a cache entry built from the response
			// headers.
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
