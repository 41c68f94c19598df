// Stand-in for the 4399 operate SDK, a sign-in service that no registry serves: a plain dialog
// asks for an account name and signs that name in. switchAccount and logout stand for its account centre.
package cn.m4399.operate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

public class OperateCenter {

    public interface OnInitGloabListener {
        void onInitFinished(boolean flag, User user);

        void onSwitchUserAccountFinished(boolean flag, User user);

        void onUserAccountLogout(boolean flag);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean flag, int code, User user);
    }

    private static final OperateCenter instance = new OperateCenter();
    private OnInitGloabListener listener;
    private User user;

    public static OperateCenter getInstance() {
        return instance;
    }

    /**
     * setConfig ignores its config in this stub, so the game key, debug flag and orientation set
     * on the builder change nothing here.
     */
    public void setConfig(OperateCenterConfig config) {
    }

    public void init(Context context, final OnInitGloabListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitFinished(isLogin(), user);
            }
        });
    }

    public boolean isLogin() {
        return user != null;
    }

    public String getCurrentAccount() {
        return isLogin() ? user.toString() : null;
    }

    public void login(Activity activity, final OnLoginFinishedListener finished) {
        final EditText name = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("Account name")
                .setView(name)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (name.getText().length() == 0) {
                            finished.onLoginFinished(false, 1, null);
                        } else {
                            user = new User(name.getText().toString());
                            finished.onLoginFinished(true, 0, user);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finished.onLoginFinished(false, 1, null);
                    }
                })
                .show();
    }

    public void switchAccount(Activity activity) {
        login(activity, new OnLoginFinishedListener() {
            public void onLoginFinished(boolean flag, int code, User user) {
                listener.onSwitchUserAccountFinished(flag, user);
            }
        });
    }

    public void logout() {
        user = null;
        listener.onUserAccountLogout(true);
    }
}
