/*
 * Drives the login dialog that a tap on a category opens in these tests, where setUp builds the
 * list screen without Host.login and so no account is set. It checks a blank field, a wrong
 * password and the right one against the server's replies, and that the right one is remembered
 * for the next dialog.
 */
package com.lorrovia.poetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovia.poetry.activity.PoetryAdapter;
import com.lorrovia.poetry.activity.PoetryListActivity;
import com.lorrovia.poetry.bean.CatalogBean;
import com.lorrovia.poetry.view.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Host {
    private PoetryListActivity list;

    @Before
    public void setUp() throws Exception {
        list = Robolectric.buildActivity(PoetryListActivity.class).setup().get();
        // Runs posted work once, so the list rows exist before openLogin reads child 0.
        Host.idle();
    }

    private Dialog openLogin() {
        ListView listView = list.findViewById(android.R.id.list);
        listView.getChildAt(0).findViewById(R.id.typeitem_lin1).performClick();
        // Returns whichever dialog was shown last; the tests rely on the tap having shown the
        // login dialog.
        return ShadowDialog.getLatestDialog();
    }

    private void submit(Dialog dialog, String name, String password, boolean remember) {
        ((EditText) dialog.findViewById(R.id.login_username)).setText(name);
        ((EditText) dialog.findViewById(R.id.login_pwd)).setText(password);
        ((CheckBox) dialog.findViewById(R.id.login_remember)).setChecked(remember);
        // The fields are filled before the click, so the click handler reads the typed values.
        dialog.findViewById(R.id.login_btnlogin).performClick();
    }

    @Test
    public void anEmptyFieldAlertsAndSendsNothing() throws Exception {
        Dialog dialog = openLogin();
        // A password of one space counts as empty and brings up an alert with the
        // usernameorpwdnull message.
        submit(dialog, "student", " ", false);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(list.getString(R.string.usernameorpwdnull), shadowOf(alert).getMessage().toString());
        // Sleeps and then idles to give any request time to post a toast. No toast and no account
        // mean nothing was sent.
        Thread.sleep(200);
        Host.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(PoetryApplication.getInstance().getAccount());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndKeepsTheDialog() throws Exception {
        Dialog dialog = openLogin();
        submit(dialog, "student", "wrong", false);
        // The 密码错误 text comes from the server's reply, and the dialog stays open so the user can
        // try again.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(PoetryApplication.getInstance().getAccount());
    }

    @Test
    public void theRightPasswordFillsTheHintLoadsTheCategoriesAndIsRemembered() throws Exception {
        Dialog dialog = openLogin();
        // Passing remember as true must save the name and password for a later dialog.
        submit(dialog, "visitor", "guest456", true);
        ListView listView = list.findViewById(android.R.id.list);
        Host.waitFor(() -> !((PoetryAdapter) listView.getAdapter()).isOffline());
        assertFalse(dialog.isShowing());
        // The info text is bb_login_info1 filled with the user name and the library 社区书屋, followed
        // by bb_login_info2.
        assertEquals(list.getString(R.string.bb_login_info1, "visitor", "社区书屋")
                + list.getString(R.string.bb_login_info2),
                ((TextView) list.findViewById(R.id.poetrylist_txt)).getText().toString());
        PoetryAdapter adapter = (PoetryAdapter) listView.getAdapter();
        // Twelve categories are expected, with 诗经 first and 唐诗 second.
        assertEquals(12, adapter.getItems().size());
        assertEquals("诗经", ((CatalogBean) adapter.getItems().get(0)).getName());
        assertEquals("唐诗", ((CatalogBean) adapter.getItems().get(1)).getName());

        // A new LoginDialog with null as its second argument must show the remembered name,
        // password and checked box.
        LoginDialog again = new LoginDialog(list, null);
        assertEquals("visitor", ((EditText) again.findViewById(R.id.login_username)).getText().toString());
        assertEquals("guest456", ((EditText) again.findViewById(R.id.login_pwd)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.login_remember)).isChecked());
    }
}
