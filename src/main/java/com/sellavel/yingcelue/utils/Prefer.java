/*
 * Persists the signed-in user's session and profile fields in one private SharedPreferences file
 * through a lazily created shared instance. Every setter opens its own editor, writes one key and
 * commits synchronously, so a later getter sees the value at once. Getters fall back to an empty
 * string, or to false for the login flag, when a key was never written. clearData wipes the whole
 * file, returning every getter to those defaults.
 */
package com.sellavel.yingcelue.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellavel.yingcelue.MyApplication;

public class Prefer {
	private static final String TAG = "Prefer";
	/**
	 * Every key below lives in this single file, so one clear() on it resets all of them together.
	 */
	private static final String PREFERENCE_FILE = "prefer_config";
	private static Prefer mInstance = null;

	/**
	 * These strings are the stored key names themselves; renaming one leaves values already saved
	 * under the old name unreadable on installed devices.
	 */
	private final String KEY_IS_LOGIN = "KEY_IS_LOGIN";
	private final String KEY_TOKEN = "KEY_TOKEN";
	private final String KEY_PHONE = "KEY_PHONE";
	private final String KEY_AVATAR = "KEY_AVATAR";
	private final String KEY_SEX = "KEY_SEX";
	private final String KEY_NAME = "KEY_NAME";
	private final String KEY_JYMM = "KEY_JYMM";
	private final String KEY_BANK = "KEY_BANK";
	private final String KEY_ISBOUNDPHONE = "KEY_ISBOUNDPHONE";
	private final String KEY_LOGINTYPE = "KEY_LOGINTYPE";
	private final String KEY_GENDER = "KEY_GENDER";
	private final String KEY_OPENID = "KEY_OPENID";
	private final String KEY_IMAGE = "KEY_IMAGE";
	private final String KEY_NICKNAME = "KEY_NICKNAME";
	private final String KEY_REGTYPE = "KEY_REGTYPE";
	private final String KEY_BANKPHONE = "KEY_BANKPHONE";;

	private SharedPreferences mPref;
	private SharedPreferences.Editor editor;

	private Prefer() {
		// Uses the application context rather than a caller's, so MyApplication.getInstance() must
		// already return the running application before the first getInstance() call.
		mPref = MyApplication.getInstance().getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
	}

	/**
	 * Builds the instance on the first call and returns that same object afterwards, so all
	 * callers share one preferences handle.
	 */
	public static Prefer getInstance() {
		if (mInstance == null)
			mInstance = new Prefer();
		return mInstance;
	}

	public void setLogined(boolean isLogin) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putBoolean(KEY_IS_LOGIN, isLogin);
		// commit() writes before returning; isLogined reads the flag back with a default of false,
		// so a fresh install reports not logged in.
		editor.commit();
	}

	public boolean isLogined() {
		return mPref.getBoolean(KEY_IS_LOGIN, false);

	}

	public void setToken(String token) {
		SharedPreferences.Editor editor = mPref.edit();
		// Passing null removes the key, after which getToken returns the empty-string default.
		editor.putString(KEY_TOKEN, token);
		editor.commit();
	}

	public String getToken() {
		return mPref.getString(KEY_TOKEN, "");

	}

	public void setPhone(String phone) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_PHONE, phone);
		editor.commit();
	}

	public String getPhone() {
		return mPref.getString(KEY_PHONE, "");
	}

	public void setTouxiang(String avatar) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_AVATAR, avatar);
		editor.commit();
	}

	public String getTouxiang() {
		return mPref.getString(KEY_AVATAR, "");
	}
	/**
	 * Writes under KEY_BANKPHONE, the same key getBoundPhone reads back.
	 */
	public void setBoundphone(String boundphone) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_BANKPHONE, boundphone);
		editor.commit();
	}

	public String getBoundPhone() {
		return mPref.getString(KEY_BANKPHONE, "");
	}
	public void setName(String name) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_NAME, name);
		editor.commit();
	}

	public String getName() {
		return mPref.getString(KEY_NAME, "");

	}

public void setSex(String sex) {
		
		SharedPreferences.Editor editor=mPref.edit();
		editor.putString(KEY_SEX, sex);
		editor.commit();
		
	}
	
	public String getSex(){
		return mPref.getString(KEY_SEX, "");
		
	}

	public void setJiaoyi(String jiaoyi) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_JYMM, jiaoyi);
		editor.commit();
	}

	public String getJiaoyi() {
		return mPref.getString(KEY_JYMM, "");
	}

	public void setBank(String bank) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_BANK, bank);
		editor.commit();
	}

	public String getBank() {
		return mPref.getString(KEY_BANK, "");
		
	}

	public void setLoginType(String loginType) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_LOGINTYPE, loginType);
		editor.commit();
	}

	public String getLoginType() {
		return mPref.getString(KEY_LOGINTYPE, "");

	}

	public String getOpenId() {
		return mPref.getString(KEY_OPENID, "");
	}

	public void setOpenId(String openId) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_OPENID, openId);
		editor.commit();
	}

	public String getImage() {
		return mPref.getString(KEY_IMAGE, "");
	}

	public void setImage(String profileImage) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_IMAGE, profileImage);
		editor.commit();
	}

	public String getNickname() {
		return mPref.getString(KEY_NICKNAME, "");
	}

	public void setNickname(String nickname) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_NICKNAME, nickname);
		editor.commit();
	}

	public void setGender(String gender) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_GENDER, gender);
		editor.commit();
	}

	public String getGender() {
		return mPref.getString(KEY_GENDER, "");
	}

	public void setRegType(String regType) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(KEY_REGTYPE, regType);
		editor.commit();
	}

	public String getRegType() {
		return mPref.getString(KEY_REGTYPE, "");
	}

	/**
	 * Removes every key in the file, including the login flag and token, so afterwards isLogined()
	 * returns false and each string getter returns "".
	 */
	public void clearData() {
		SharedPreferences.Editor editor = mPref.edit();
		editor.clear();
		editor.commit();
	}
}
