/*
 * Fetches every estate alarm for a type and estate in one call, with no paging fields, and returns
 * them as a list of EstateAlarmList. The token, type and estate id go in with the base parameters
 * and are signed, and a reply code of 200 gives the list while other codes give an InterfaceError.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.EstateAlarmList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GetEstateAlarmListWithoutPageRequest extends
		WlaaBaseRequest<List<EstateAlarmList>> {
	private String token, type, estateId;

	public GetEstateAlarmListWithoutPageRequest(Context c, String token,
			String type, String estateId) {
		super(c, Method.POST);
		this.token = token;
		this.type = type;
		this.estateId = estateId;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> map = super.getParams();
		map.put("securityToken", token);
		map.put("type", type);
		map.put("estateId", estateId);
		addSign(map);
		return map;
	}

	@Override
	public String getUrl() {
		// Differs from the paged alarm request only in this path and in leaving out pageSize and
		// pageNum.
		return Constants.host() + "/client/security/estateAlarmListWithoutPage";
	}

	@Override
	protected Response<List<EstateAlarmList>> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			Gson g = new Gson();
			ResponseResult<List<EstateAlarmList>> result = g
					.fromJson(json,
							new TypeToken<ResponseResult<List<EstateAlarmList>>>() {
							}.getType());
			if (result.code == 200) {
				// result.data is passed on unchanged, so a reply with no list delivers null rather
				// than an empty list.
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
