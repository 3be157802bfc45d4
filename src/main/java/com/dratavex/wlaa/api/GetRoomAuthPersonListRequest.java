/*
 * Fetches one page of RoomAuthPersonList entries for a Wi-Fi id and type and returns them as a
 * list. The five constructor arguments are stored unchanged, sent with the base parameters and
 * signed as one map, and the reply list is unwrapped when the code is 200.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.RoomAuthPersonList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GetRoomAuthPersonListRequest extends
		WlaaBaseRequest<List<RoomAuthPersonList>> {
	private String token, type, wifiId, pageSize, pageNum;

	public GetRoomAuthPersonListRequest(Context c, String token, String type,
			String wifiId, String pageSize, String pageNum) {
		super(c, Method.POST);
		this.token = token;
		this.type = type;
		this.wifiId = wifiId;
		this.pageSize = pageSize;
		this.pageNum = pageNum;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> map = super.getParams();
		map.put("securityToken", token);
		map.put("type", type);
		// wifiId is the one key here not shared with the estate requests; like the others it is
		// sent without checks.
		map.put("wifiId", wifiId);
		map.put("pageSize", pageSize);
		map.put("pageNum", pageNum);
		addSign(map);
		return map;
	}

	@Override
	public String getUrl() {
		return Constants.host() + "/client/security/getRoomAuthPersonList";
	}

	@Override
	protected Response<List<RoomAuthPersonList>> parseNetworkResponse(
			NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			Gson g = new Gson();
			// The TypeToken subclass keeps List<RoomAuthPersonList> at runtime, so each item is
			// built as that class.
			ResponseResult<List<RoomAuthPersonList>> result = g
					.fromJson(
							json,
							new TypeToken<ResponseResult<List<RoomAuthPersonList>>>() {
							}.getType());
			if (result.code == 200)
				return Response.success(result.data,
						HttpHeaderParser.parseCacheHeaders(response));
			else {
				return Response.error(new InterfaceError(result.code,
						result.msg));
			}
		} catch (Exception e) {
			// An exception from decoding, from Gson or from a null result becomes a ParseError
			// here.
			return Response.error(new ParseError(e));
		}
	}

}
