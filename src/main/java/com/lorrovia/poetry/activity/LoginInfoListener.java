package com.lorrovia.poetry.activity;

import com.lorrovia.poetry.bean.MediaBean;

public interface LoginInfoListener {

	public void onLoginInfo(MediaBean media);
}
