/*
 * Posts a user's image to the face upload endpoint and parses the reply into a FaceUploadState.
 * The constructor takes the user token from UserPreferences, getParams sends the token, image and
 * user id, and a reply code of 200 gives success while other codes become an InterfaceError.
 */
package com.dratavex.wlaa.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dratavex.wlaa.app.Constants;
import com.dratavex.wlaa.bean.FaceUploadState;
import com.dratavex.wlaa.db.UserPreferences;
import com.dratavex.wlaa.utils.GsonUtil;
import com.dratavex.wlaa.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class FaceUploadRequest extends WlaaBaseRequest<FaceUploadState> {
	private String securityToken;
	private String userId ;
	private String img;
	public FaceUploadRequest(Context context,  String userId,String img) {
		super(context, Method.POST);
		// The token is fixed when the request is built, not when Volley later asks for the body.
		securityToken = UserPreferences.getInstance().getUserToken();
		this.img = img;
		this.userId = userId;
	}
	 @Override
	   protected Map<String, String> getParams() throws AuthFailureError {
		   Map<String, String> map = super.getParams();
		   map.put("securityToken", securityToken);
		   // The image string is sent exactly as given, under the key "image" rather than the
		   // field's name.
		   map.put("image", img);
		   map.put("userId", userId);
		   addSign(map);
		   return map;
	   }
	@Override
	public String getUrl() {
		return Constants.host() + "/client/security/face/upload";
	}
	
	@Override
	protected Response<FaceUploadState> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			LogUtil.d("jhy== " + json);
			ResponseResult<FaceUploadState> result = GsonUtil.fromJson(json,
					new TypeToken<ResponseResult<FaceUploadState>>() {
					}.getType());
			if (result.code == 200)
				return Response.success(result.data,
						HttpHeaderParser.parseCacheHeaders(response));
			else {
				return Response.error(new InterfaceError(result.code,
						result.msg));
			}
 		} catch (Exception e) {
 			// A bad charset, malformed JSON and a null result all end here as a ParseError.
 			return Response.error(new ParseError(e));
		}
	}
	
}
