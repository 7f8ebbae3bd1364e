/*
 * Connects the HYKB SDK's login and anti-addiction events to the IAuthentication interface. Init
 * registers this object as the SDK's login and anti-addiction listener, so it must run before
 * Login for SDK results to arrive here. Login wraps the caller's callback in a LoginEventHandler
 * kept in a field. It reports an already logged-in user at once; otherwise it starts the SDK
 * login, and onLoginSucceed or onLoginFailed later forward through that stored handler. The owning
 * Platform supplies the name and the activity passed to SDK calls.
 */
package cn.com.callevel.platforms.HYKB;

import android.util.Log;

import cn.com.callevel.platforms.IAuthentication;
import cn.com.callevel.services.msg.Message;

import hykbsdk.HykbSdk;
import hykbuser.HykbLoginResult;
import hykblistener.HykbAntiAddictionListener;
import hykblistener.HykbLoginListener;

public class Authentication implements IAuthentication,
        HykbLoginListener,
        HykbAntiAddictionListener {
    /**
     * Set once by the constructor; supplies Name and the activity handed to every SDK call.
     */
    private Platform mPlatform;
    Authentication(Platform platform) {
        this.mPlatform = platform;
    }

    /**
     * Replaced by each Login and never cleared, so later SDK login events still reach the latest
     * caller; while null, SDK login events are only logged.
     */
    private LoginEventHandler mLoginEventHandler = null;
    private IAuthentication.AntiAddictionCallback mAntiAddictionCallback = null;


    /**
     * Answers from the SDK's current user. A null user gives InvalidUser and no SDK check is
     * started; otherwise OK is reported first and the SDK check is started after.
     */
    @Override
    public void CheckAntiAddiction(IAuthentication.AntiAddictionCallback callback) {
        HykbLoginResult user = HykbSdk.getCurrentUser();
        if (user == null) {
            callback.onCheck(Message.AntiAddictionResult.InvalidUser);
        }
        else {
            callback.onCheck(Message.AntiAddictionResult.OK);
            HykbSdk.startAntiAddictionCheck(this.mPlatform.GetActivity());
        }
    }

    /**
     * Platform.RegisterServices calls this, and the SDK delivers login and anti-addiction results
     * only to listeners set here.
     */
    public void Init() {
        HykbSdk.setLoginListener(this);
        HykbSdk.setAntiAddictionListener(this);
    }


    @Override
    public String Name() {
        return mPlatform.Name();
    }
    interface LoginEventHandler{
        void OnSuccess(HykbLoginResult result);
        void OnFail(int code, String message);
    }

    /// 已登录时直接返回当前用户，否则发起平台登录
    @Override
    public void Login(IAuthentication.LoginCallback cb) {
        // A second Login before the SDK answers replaces this wrapper, so the pending result goes
        // to the newer callback.
        this.mLoginEventHandler = new LoginEventHandler() {
            @Override
            public void OnSuccess(HykbLoginResult result) {
                cb.onSuccess(result.getUserId(), result.getToken());
            }

            @Override
            public void OnFail(int code, String message) {
                // The SDK's failure code is dropped: every failure becomes PlatformError, and only
                // the message is kept.
                cb.onFail(IAuthentication.ResultCode.PlatformError, message);
            }
        };
        HykbLoginResult user = HykbSdk.getCurrentUser();
        if (user != null) {
            this.mLoginEventHandler.OnSuccess(user);
        }
        else{
            HykbSdk.login(this.mPlatform.GetActivity());
        }

    }

    /**
     * Returns true whatever the SDK does, and onLogoutSuccess has an empty body.
     */
    @Override
    public boolean Logout() {
        HykbSdk.logout(this.mPlatform.GetActivity());
        onLogoutSuccess();

        return true;
    }

    private void onLogoutSuccess() {
    }


    /**
     * Only code 100 maps to OK, and any other code maps to UnknownError. The callback is cleared
     * after it fires, so each stored callback gets at most one result and later events are only
     * logged.
     */
    @Override
    public void onAnti(int code, String message) {
        Log.i("HYKB", "anti callback:["+code+"]"+message);
        if (this.mAntiAddictionCallback != null) {
            Message.AntiAddictionResult result = Message.AntiAddictionResult.UnknownError;
            if (code == 100) {
                result = Message.AntiAddictionResult.OK;
            }
            this.mAntiAddictionCallback.onCheck(result);
            this.mAntiAddictionCallback = null;
        }
    }

    @Override
    public void onLoginFailed(int code, String message) {
        Log.i("HYKB", "user login fail:["+code+"]"+message);
        if (this.mLoginEventHandler != null) {
            this.mLoginEventHandler.OnFail(code, message);
        }
    }

    @Override
    public void onLoginSucceed(HykbLoginResult hykbLoginResult) {
        Log.i("HYKB", "user log in:"+hykbLoginResult.getUserId());
        if (this.mLoginEventHandler != null) {
            this.mLoginEventHandler.OnSuccess(hykbLoginResult);
        }
    }

    /**
     * Account switches are ignored, and the stored login handler is not told.
     */
    @Override
    public void onSwitchUser(HykbLoginResult hykbLoginResult) {

    }
}
