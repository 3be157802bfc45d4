/*
 * Fetches one page of the token holder's points detail and returns it as a list of
 * MyPointsDetailSecurity. The caller picks the page through the pageSize and pageNum strings,
 * which getParams sends with the token before signing, and a reply code of 200 yields the list.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.MyPointsDetailSecurity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GetMyPointsDetailSecurityRequest extends
		WlaaBaseRequest<List<MyPointsDetailSecurity>> {
	/**
	 * The paging values are private and set only in the constructor, so each further page needs a
	 * new request with the next pageNum.
	 */
	private String token, pageSize, pageNum;

	public GetMyPointsDetailSecurityRequest(Context c, String token,
			String pageSize, String pageNum) {
		super(c, Method.POST);
		this.token = token;
		this.pageSize = pageSize;
		this.pageNum = pageNum;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> map = super.getParams();
		map.put("securityToken", token);
		map.put("pageSize", pageSize);
		map.put("pageNum", pageNum);
		addSign(map);
		return map;
	}

	@Override
	public String getUrl() {
		return Constants.host() + "/client/security/getMyPointsDetailSecurity";
	}

	@Override
	protected Response<List<MyPointsDetailSecurity>> parseNetworkResponse(
			NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			Gson g = new Gson();
			ResponseResult<List<MyPointsDetailSecurity>> result = g
					.fromJson(
							json,
							new TypeToken<ResponseResult<List<MyPointsDetailSecurity>>>() {
							}.getType());
			// A code of 200 with an empty data array delivers an empty list, while a missing data
			// field delivers null.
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
