/*
 * Fetches one page of estate alarms filtered by type and estate and returns them as a list of
 * EstateAlarmList. The constructor only stores its five string arguments; getParams sends them
 * with the base parameters and signs the map, and parseNetworkResponse unwraps the list from the
 * reply envelope when the code is 200.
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

public class GetEstateAlarmListRequest extends
		WlaaBaseRequest<List<EstateAlarmList>> {
	/**
	 * All five are strings and are sent as given; page size and page number are not checked or
	 * converted here.
	 */
	private String token, type, estateId, pageSize, pageNum;

	public GetEstateAlarmListRequest(Context c, String token, String type,
			String estateId, String pageSize, String pageNum) {
		super(c, Method.POST);
		this.token = token;
		this.type = type;
		this.estateId = estateId;
		this.pageSize = pageSize;
		this.pageNum = pageNum;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> map = super.getParams();
		map.put("securityToken", token);
		map.put("type", type);
		map.put("estateId", estateId);
		map.put("pageSize", pageSize);
		map.put("pageNum", pageNum);
		addSign(map);
		return map;
	}

	@Override
	public String getUrl() {
		return Constants.host() + "/client/security/estateAlarmList";
	}

	@Override
	protected Response<List<EstateAlarmList>> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			Gson g = new Gson();
			// The anonymous TypeToken keeps the generic element type, so Gson builds
			// EstateAlarmList items rather than plain maps.
			ResponseResult<List<EstateAlarmList>> result = g
					.fromJson(json,
							new TypeToken<ResponseResult<List<EstateAlarmList>>>() {
							}.getType());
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
