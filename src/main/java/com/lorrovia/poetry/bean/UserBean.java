package com.lorrovia.poetry.bean;

import android.text.TextUtils;

/**
 * Account returned by login. username, password, uid and accessKey are fixed at construction;
 * library, libraryId and userType can be set at any time after.
 */
public class UserBean {

	String username;
	String password;
	String accessKey;
	String library;
	String libraryId;
	String userType;
	int uid;
		
	/**
	 * library, libraryId and userType are left null until their setters are called.
	 */
	public UserBean(String username,String password,int uid,String accessKey){
		this.username = username;
		this.password = password;
		this.uid = uid;
		this.accessKey = accessKey;
	}
	
	public String getLibrary() {
		return library;
	}
	
	public void setLibrary(String library) {
		this.library = library;
	}
	
	public int getUid() {
		return uid;
	}
	
	public void setLibraryId(String libraryId) {
		this.libraryId = libraryId;
	}

	public String getAccessKey() {
		return accessKey;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
	
	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * True only when userType equals "official" exactly; a null or empty userType gives false.
	 */
	public boolean isOfficial() {
		// isEmpty runs first, so equals is never called on null.
		return !TextUtils.isEmpty(userType) && userType.equals("official");
	}
}
