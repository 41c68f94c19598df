/*
 * Static bridge between the Cocos2d-x JavaScript layer, the operator SDK's OperateCenter and the
 * APP4399AD ad helper. Init must run first: it stores the activity, configures and initialises the
 * OperateCenter singleton and registers listeners for account switch and logout. Login, switch,
 * logout and video-reward outcomes become small JSON objects with a type field. These are
 * evaluated on the GL thread as __platform.onNativeEvent calls. Banner and interstitial display
 * are requested only inside a callback passed to AppActivity.checkAndRequestPermissions, while
 * hiding and destroying the banner forward directly.
 */
package org.cocos2dx.javascript;

import android.os.Message;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class APP4399 {
    /**
     * Set by Init; Login uses it to reach the UI thread and as the context for the SDK login
     * screen.
     */
    public static AppActivity mainTarget;

    private static OperateCenterConfig mOpeConfig;
    private static OperateCenter mOpeCenter;

    private static String TAG = "APP4399";


    public static void Init(AppActivity context) {
        mainTarget = context;
        mOpeCenter = OperateCenter.getInstance();
        mOpeConfig = new OperateCenterConfig.Builder(mainTarget) //正式包
                .setGameKey("YOUR_GAME_KEY")    //游戏标识 gameKey
                .setDebugEnabled(false)               //测试包tag:输出游戏日志，控制台可查看     正式包false
                .setOrientation(1)   //设置横竖屏
                .setSupportExcess(true)               //横屏方向下是否支持切换至竖屏
                .setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE) //设置登录界面logo样式
                .setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)//设置账号中心窗口缩在屏幕位置
                .build();
        mOpeCenter.setConfig(mOpeConfig);
        // onInitFinished ignores its result, so JavaScript hears nothing about init; only a
        // successful switch or logout is forwarded.
        mOpeCenter.init(mainTarget, new OperateCenter.OnInitGloabListener() {
            @Override
            public void onInitFinished(boolean flag, User user) {
            }

            @Override
            public void onSwitchUserAccountFinished(boolean flag, User user) {
                if (flag) { // 切换账号成功
                    // The User object's toString output is what JavaScript receives as the switch
                    // value.
                    switchUserToken(user.toString());
                }
            }

            @Override
            public void onUserAccountLogout(boolean flag) {
                if (flag) { // 退出登录成功
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type","logout");
                        // The payload is fixed, so the evaluated script is always
                        // __platform.onNativeEvent('{"type":"logout"}').
                        final String sendStr  = object.toString();
                        // The evaluation is handed to the Cocos2d-x GL thread rather than run on
                        // the listener's own thread.
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("__platform.onNativeEvent('"+sendStr+"')");
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void hideBanner() {
        APP4399AD.hideBanner();
    }

    public static void destroyBanner() {
        APP4399AD.destroyBanner();
    }

    public static void Login() {
        // When a session already exists, the current account is sent as a login event with no UI.
        // Otherwise the SDK login screen opens on the UI thread, and only a successful result
        // reaches JavaScript; a failed login sends nothing.
        if (mOpeCenter.isLogin()) {
            getUserToken(String.valueOf(mOpeCenter.getCurrentAccount()));
        } else {
            // 在UI线程进行游戏的登录
            mainTarget.runOnUiThread(new Runnable() {
                public void run() {
                    mOpeCenter.login(mainTarget, new OperateCenter.OnLoginFinishedListener() {
                        @Override
                        public void onLoginFinished(boolean flag, int code, User user) {
                            if (flag) {
                                getUserToken(user.toString());
                            }
                        }
                    });
                }
            });
        }
    }

    public static void switchUserToken(String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("type","switch");
            object.put("value",token);
            // escape for the single-quoted JS string literal
            final String sendStr  = object.toString().replace("\\", "\\\\").replace("'", "\\'");
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("__platform.onNativeEvent('"+sendStr+"')");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getUserToken(String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("type","login");
            object.put("value",token);
            // errcode is sent as the string "0", not a number, in every login event from this
            // method.
            object.put("errcode","0");
            // escape for the single-quoted JS string literal
            final String sendStr  = object.toString().replace("\\", "\\\\").replace("'", "\\'");
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("__platform.onNativeEvent('"+sendStr+"')");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loadVideo() {
        APP4399AD.showVideoAd(new Callback() {
            @Override
            public void call(Message msg) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type","video");
                    object.put("errcode","0");
                    final String sendStr  = object.toString();
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("__platform.onNativeEvent('"+sendStr+"')");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showBanner() {
        // The banner request waits for the permission check's callback, whereas hideBanner and
        // destroyBanner skip it.
        AppActivity.checkAndRequestPermissions(new Callback() {
            @Override
            public void call(Message msg) {
                APP4399AD.showBanner();
            }
        });
    }

    public static void showInterstitialAd() {
        AppActivity.checkAndRequestPermissions(new Callback() {
            @Override
            public void call(Message msg) {
                APP4399AD.showAdUnionInterstitial();
            }
        });
    }
}
