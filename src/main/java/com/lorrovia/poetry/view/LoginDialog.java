/*
 * Login dialog that prefills its fields from saved credentials when remember-password is on and
 * wires the login button to LoginClickListener. Its fields are package-visible so
 * LoginClickListener and LoginCallback can read the input and the checkbox and notify callback
 * after a successful login. onStop hands the dialog's context to LoadingController.destroy.
 */
package com.lorrovia.poetry.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.activity.LoginInfoListener;
import com.lorrovia.poetry.bean.UserBean;
import com.lorrovia.poetry.util.AppPrefs;
import com.lorrovia.poetry.util.LoadingController;

public class LoginDialog extends BaseDialog {

    /**
     * May be null; LoginCallback checks it before calling onLoginInfo.
     */
    final LoginInfoListener callback;
    EditText usernameEdit;
    EditText passwordEdit;
    CheckBox rememberCheckBox;
    private Button loginButton;

    public LoginDialog(Context context, LoginInfoListener cb) {
        // Defaults to a cancelable dialog with no cancel listener.
        this(context, true, null, cb);
    }

    public LoginDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, LoginInfoListener cb) {
        super(context, cancelable, cancelListener);
        callback = cb;
        // Through BaseDialog, this also makes a tap outside the background view cancel the dialog.
        setCanceledOnTouchOutside(true);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.login);
        rememberCheckBox = (CheckBox) findViewById(R.id.login_remember);
        usernameEdit = (EditText) findViewById(R.id.login_username);
        // The keyboard shows Next on the username field and Done on the password field, without
        // the full-screen extract editor.
        usernameEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT |  EditorInfo.IME_FLAG_NO_EXTRACT_UI ) ;
        passwordEdit = (EditText) findViewById(R.id.login_pwd);
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE |  EditorInfo.IME_FLAG_NO_EXTRACT_UI ) ;
        loginButton = (Button) findViewById(R.id.login_btnlogin);
        if (AppPrefs.isRememberPwd()) {
            UserBean bean = AppPrefs.getAccount();
            if (bean != null) {
                String username = bean.getUsername();
                String password = bean.getPassword();
                usernameEdit.setText(username);
                passwordEdit.setText(password);
                // Moves the cursor to the end of the filled text; values of length 0 or 1 are left
                // as they are.
                final int userlen = username.length();
                int pwdlen = 0;
                if (userlen > 1) {
                    usernameEdit.setSelection(userlen);
                }
                pwdlen = password.length();
                if (pwdlen > 1) {
                    passwordEdit.setSelection(pwdlen);
                }
                rememberCheckBox.setChecked(true);
            }
        }
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    final void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        editText.clearFocus();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard through the username field's window token while the window still
        // exists.
        hideKeyboard(usernameEdit);
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs however the dialog closed, whether by login, cancel or dismiss.
        LoadingController.getInstance().destroy(getContext());
    }

}
