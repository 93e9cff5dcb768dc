package com.lorrovia.poetry.activity;

import android.app.Activity;

/**
 * Common base of every screen; each screen lays out its own title bar.
 */
public class BaseActivity extends Activity {
}
