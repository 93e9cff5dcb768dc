/*
 * Background task for the login dialog. compute runs the username and password login call and
 * stores the response in result. onResult then reads it: on success it stores the account and the
 * remember-password choice, tells the dialog's listener and closes the dialog; otherwise it shows
 * a toast.
 */
package com.lorrovia.poetry.view;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.ApiResponse;
import com.lorrovia.poetry.bean.UserBean;
import com.lorrovia.poetry.util.AppPrefs;
import com.lorrovia.poetry.util.BackgroundTask;
import com.lorrovia.poetry.util.Logger;
import com.lorrovia.poetry.util.PoetryApi;

class LoginCallback implements BackgroundTask {

    final LoginClickListener clickListener;
    /**
     * Written by compute and read by onResult, so it depends on the task runner calling them in
     * that order.
     */
    ApiResponse result;

    LoginCallback(LoginClickListener l) {
        clickListener = l;
        result = null;
    }

    @Override
    public Integer compute(Object... params) {
        // params arrive as username then password, the order LoginClickListener passes them.
        result = PoetryApi.userLogin((String) params[0], (String) params[1]);
        Logger.log("loginview login:" + result);
        // The returned value is not used to decide anything; onResult works only from result.
        return 1;
    }

    @Override
    public void onResult(Integer i) {
        Logger.log("loginview login post:" + result);
        // A null result is reported as a request error.
        if (result == null) {
            MessageUtils.showToast(clickListener.dialog.getContext(), clickListener.dialog.getContext().getText(R.string.request_error));
        }
        else {
            final boolean success = result.isSuccess();
            if (success) {
                UserBean user = (UserBean) result.getData();
                PoetryApplication.getInstance().setAccount(user);
                AppPrefs.setRememberPwd(clickListener.dialog.rememberCheckBox.isChecked());
                // The caller's listener is optional.
                if (clickListener.dialog.callback != null) {
                    clickListener.dialog.callback.onLoginInfo(user);
                }
                clickListener.dialog.dismiss();
            }
            else {
                MessageUtils.showToast(clickListener.dialog.getContext(), result.getMessage());
            }
        }
    }

}
