/*
 * Stores the logged-in user, the current estate, the score and app flags in the default
 * SharedPreferences under fixed string keys. saveUser and getUser use the same keys, and the
 * estate keys are shared with saveUserEstateList and getEstate. Switching estate therefore
 * overwrites only the estate part of the saved user. Writes use apply, so the new values are
 * visible to later getters at once, while the disk write happens in the background.
 */
package com.dratavex.wlaa.db;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dratavex.wlaa.app.WlaaApplication;
import com.dratavex.wlaa.bean.User;

public class UserPreferences {

    private static UserPreferences sInstance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static UserPreferences getInstance() {
        if (sInstance == null) {
            sInstance = new UserPreferences();
        }
        return sInstance;
    }

    public String getUserToken(){
    	// With no token saved this returns the literal "Token Invalid" rather than null.
    	return getPreference().getString("user_token", "Token Invalid");
    }
    public String getUserEstateId(){
    	// Defaults to "" here, while getEstate and getUser default the same key to null.
    	return getPreference().getString("user_estateId", "");
    }
    public String getEstateName(){
    	return getPreference().getString("user_estateName", "");
    }

    /**
     * user.myEstateList must be non-null, because its estate fields are written under the same
     * keys saveUserEstateList uses.
     */
    public void saveUser(User user){
    	SharedPreferences.Editor editor = getPreference().edit();
		editor.putString("user_token", user.token);
    	editor.putString("user_createtime", user.createtime);
    	editor.putString("user_id", user.userId);
    	editor.putString("user_mobile", user.mobile);
    	editor.putString("user_qrcodeimg", user.qrcodeimg);
    	editor.putString("user_uuid", user.uuid);
		editor.putString("user_name", user.name);
    	editor.putString("user_estateId", user.myEstateList.estateId);
    	editor.putString("user_estateName", user.myEstateList.estateName);
    	editor.putString("user_focus", user.myEstateList.focus);
		editor.putString("longitude", user.myEstateList.longitude);
		editor.putString("latitude", user.myEstateList.latitude);
    	editor.apply();
    }

	/**
	 * Replaces only the current estate; token, id and the other user keys stay as they are.
	 */
	public void saveUserEstateList(User.EstateList estateList){
		SharedPreferences.Editor editor = getPreference().edit();
    	editor.putString("user_estateId", estateList.estateId);
    	editor.putString("user_estateName", estateList.estateName);
    	editor.putString("user_focus", estateList.focus);
		editor.putString("longitude", estateList.longitude);
		editor.putString("latitude", estateList.latitude);
    	editor.apply();
    }

	/**
	 * 获得当前小区信息
	 *
	 * @return
	 */
	public User.EstateList getEstate() {
		// Builds a new object on each call; fields never saved come back null.
		SharedPreferences pre = getPreference();
		User.EstateList estateList = new User.EstateList();
		estateList.estateId = pre.getString("user_estateId", null);
		estateList.estateName = pre.getString("user_estateName", null);
		estateList.focus = pre.getString("user_focus", null);
		estateList.longitude = pre.getString("longitude", null);
		estateList.latitude = pre.getString("latitude", null);
		return estateList;
	}
    /**
	 * 获得用户信息
	 * @return
	 */
    public User getUser() {
		SharedPreferences pre = getPreference();
		User user = new User();
		user.token = pre.getString("user_token", null);
		user.createtime = pre.getString("user_createtime", null);
		user.userId = pre.getString("user_id", null);
		user.mobile = pre.getString("user_mobile", null);
		user.qrcodeimg = pre.getString("user_qrcodeimg", null);
		user.uuid = pre.getString("user_uuid", null);
		// Unlike the other fields, the name defaults to "" rather than null.
		user.name = pre.getString("user_name", "");

		User.EstateList  estateList = new User.EstateList();
		estateList.estateId = pre.getString("user_estateId", null);
		estateList.estateName = pre.getString("user_estateName", null);
		estateList.focus = pre.getString("user_focus", null);
		estateList.longitude = pre.getString("longitude", null);
		estateList.latitude = pre.getString("latitude", null);
		user.myEstateList = estateList;
		return user;
	}

	/**
	 * 清除用户信息
	 */
	public void clearUser(){
    	// Removes the identity and estate keys, while the score and the first-launch, login and
    	// switch flags keep their values.
    	getPreference().edit().remove("user_token")
				.remove("user_createtime")
				.remove("user_id")
				.remove("user_mobile")
				.remove("user_qrcodeimg")
				.remove("user_uuid")
				.remove("user_estateId")
				.remove("user_estateName")
				.remove("user_focus")
		.apply();
	}
	/**
	 * 清除全部保存的信息
	 */
	public void clear(){
		// Removes every key, including the flags, so afterwards getFirshLaunch returns true and
		// getLogin returns false.
		getPreference().edit().clear().apply();
	}

	public void saveUserScore(String score){
    	// The score is kept as a string, and getUserScore falls back to "0" when none is stored.
    	getPreference().edit().putString("user_score", score).apply();
	}
	public String getUserScore(){
    	return getPreference().getString("user_score", "0");
	}

	/**
	 * 保存APP状态是否是第一次启动
	 * @param isFirst
	 */
	public void saveFirshLaunch(boolean isFirst){
		getPreference().edit().putBoolean("firshLaunch", isFirst).apply();
	}
	/**
	 * 判断APP是否是第一次启动
	 * @return
	 */
	public boolean getFirshLaunch(){
		// Returns true until saveFirshLaunch(false) has been stored.
		return getPreference().getBoolean("firshLaunch", true);
	}
	/**
	 * 保存 是否已经登录
	 * @param isLogin 是否已经登录
	 */
	public void saveLogin(boolean isLogin){
		getPreference().edit().putBoolean("isLogin", isLogin).apply();
	}
	/**
	 * 判断是否已经登录
	 * @return
	 */
	public boolean getLogin(){
		return getPreference().getBoolean("isLogin", false);
	}


	/**
	 * 记录手机trigger开关是否打开
	 * @param isOpen
	 */
	public void saveSwitchPhoneState(boolean isOpen){
		getPreference().edit().putBoolean("isSwitchOpen", isOpen).apply();
	}

	/**
	 * 获取手机trigger开关是否打开
	 * @return
	 */
	public boolean getSwitchPhoneState(){
		return getPreference().getBoolean("isSwitchOpen", false);
	}

    public SharedPreferences getPreference() {
        // Resolved on every call from WlaaApplication.context, which must be set before any method
        // here is used.
        return PreferenceManager.getDefaultSharedPreferences(WlaaApplication.context);
    }

}
