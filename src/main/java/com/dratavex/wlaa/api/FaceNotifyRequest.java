/*
 * Posts a face notify call for one user and turns the JSON reply into a FaceNotify. The
 * constructor captures the stored user token, getParams adds it and the user id to the base
 * parameters and signs the map, and parseNetworkResponse maps a code of 200 to success and any
 * other code to an InterfaceError.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.FaceNotify;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.GsonUtil;
import com.dratavex.wlaa.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class FaceNotifyRequest extends WlaaBaseRequest<FaceNotify> {
	private String securityToken;
	private String userId ;
	public FaceNotifyRequest(Context context,  String userId) {
		super(context, Method.POST);
		// The token is read once here, so a token saved to UserPreferences after construction is
		// not sent by this request.
		securityToken = UserPreferences.getInstance().getUserToken();
		this.userId = userId;
	}
	 @Override
	   protected Map<String, String> getParams() throws AuthFailureError {
		   Map<String, String> map = super.getParams();
		   map.put("securityToken", securityToken);
		   map.put("userId", userId);
		   addSign(map);
		   return map;
	   }
	@Override
	public String getUrl() {
		return Constants.host() + "/client/security/face/notify";
	}
	
	@Override
	protected Response<FaceNotify> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			// Logs the whole raw body before parsing, so it appears in the log even when parsing
			// then fails.
			LogUtil.d("jhy== " + json);
			ResponseResult<FaceNotify> result = GsonUtil.fromJson(json,
					new TypeToken<ResponseResult<FaceNotify>>() {
					}.getType());
			// If Gson reads the body as null, result is null, this check throws, and the catch
			// reports a ParseError.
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
