/*
 * Receives the logged-in user's details once they are available.
 */
package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.bean.UserBean;

public interface LoginInfoListener {

	public void onLoginInfo(UserBean user);
}
