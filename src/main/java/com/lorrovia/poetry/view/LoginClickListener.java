/*
 * Click handler for the login button. It reads and trims both fields, then either starts the login
 * task through LoadingController or shows an alert when either field is empty.
 */
package com.lorrovia.poetry.view;

import android.text.TextUtils;
import android.view.View;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.LoadingController;

class LoginClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    LoginClickListener(LoginDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        String username = dialog.usernameEdit.getText().toString().trim();
        String pwd = dialog.passwordEdit.getText().toString().trim();

        // Because of the trim, whitespace-only input counts as empty.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
            // Hides the soft keyboard before the request starts.
            dialog.hideKeyboard(dialog.passwordEdit);
            LoadingController.getInstance().execute(dialog.getContext(), new LoginCallback(this), username, pwd);
        }
        else {
            CharSequence msgtxt = dialog.getContext().getText(R.string.usernameorpwdnull);
            CharSequence btntxt = dialog.getContext().getText(R.string.know);
            MessageUtils.showAlert(dialog.getContext(), msgtxt, btntxt);
        }
    }

}
