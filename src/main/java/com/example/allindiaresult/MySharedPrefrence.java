/*
 * Stores a city id and a state id as strings in one private SharedPreferences file. Each put
 * commits at once, and each get returns "0" when the key has never been written.
 */
package com.example.allindiaresult;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPrefrence {
	SharedPreferences pref = null;
	public static final String MYId = "id";
	public static final String MYPassword = "password";
	public static final String MYlogin = "login";
	public static final String MyKey = "pattern";
	public static final String AvtarUrl = "url";
	public static final String UserName = "userName";
	public static final String UserId = "userId";
	
SharedPreferences.Editor editor;
int PRIVATE_MODE = 0;
Context _context;

private static final String PREF_NAME = "AndroidHivePref";
public MySharedPrefrence(Context context){
	// The field initializer has just set pref to null, so this branch runs for every new instance.
	if(pref == null){
		_context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		 editor = pref.edit();	
	}
	
	
}
public String getCityId(){
	return pref.getString("cityId", "0");
}
public void putCityId(String cityId){
	editor.putString("cityId", cityId);
	// commit writes synchronously and blocks the caller until the value is stored, so a later
	// getCityId sees the new id.
	editor.commit();	
}
public void putstateId(String stateId){
	editor.putString("stateId", stateId);
	editor.commit();	
}
public String getstateId(){
	return pref.getString("stateId", "0");
}

}
