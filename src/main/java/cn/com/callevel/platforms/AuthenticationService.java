/*
 * Connects the game's login, logout and anti-addiction requests, arriving over GameBridge, to
 * registered authentication platforms and replies with the matching ack message. addAuthentication
 * fills a name-keyed map, so platforms should be added before requests arrive. init registers an
 * onMessage overload for each of the three message types, and onDestroy unregisters them. Each
 * handler looks up the platform by the message's Name and answers at once if none is found.
 * Otherwise it sends its ack from the platform's callback (login, anti-addiction) or directly from
 * the synchronous Logout result. Every ack echoes the request's Name.
 */
package cn.com.callevel.platforms;

import android.app.Activity;
import android.util.Log;

import cn.com.callevel.services.GameBridge;
import cn.com.callevel.services.msg.BridgeMessage;
import cn.com.callevel.services.msg.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏账号认证管理
 */
public final class AuthenticationService
{
    /**
     * 单例实例
     */
    private static final AuthenticationService mInstance = new AuthenticationService();

    /**
     * 认证接口集合
     */
    private Map<String, IAuthentication> mAuthentications = new HashMap<>();

    /**
     * 获取账号认证服务单例
     * @return AuthenticationService 的实例
     */
    public static AuthenticationService shared()
    {
        return mInstance;
    }

    /**
     * 增加新的账号认证服务，可以扩展不同的账号认证平台的支持
     * @param authentication IAuthentication 接口的实现
     */
    public void addAuthentication(IAuthentication authentication)
    {
        mAuthentications.put(authentication.Name(), authentication);
    }

    /**
     * 初始化账号认证模块
     * @param activity 平台 Activity
     */
    public void init(Activity activity)
    {
        // The three method references resolve to different onMessage overloads, chosen by the
        // message type each Register call is given.
        GameBridge.Instance.Register(Message.LoginUserMessage, this::onMessage);
        GameBridge.Instance.Register(Message.LogoutUserMessage, this::onMessage);
        GameBridge.Instance.Register(Message.CheckAntiAddictionMessage, this::onMessage);
    }

    /**
     * 注销账号认证服务
     */
    public void onDestroy()
    {
        GameBridge.Instance.Unregister(Message.LoginUserMessage);
        GameBridge.Instance.Unregister(Message.LogoutUserMessage);
        GameBridge.Instance.Unregister(Message.CheckAntiAddictionMessage);
    }

    /**
     * 构造方法
     */
    private AuthenticationService()
    {

    }

    /**
     * 游戏请求登录的消息处理
     * @param msg LoginUser 消息
     */
    public void onMessage(Message.LoginUser msg)
    {
        Log.i("LoginManager", "收到登录请求：" + msg.Name);
        IAuthentication authentication = mAuthentications.get(msg.Name);
        // An unknown platform name is answered with Result = false, so the game is not left waiting.
        if(authentication == null)
        {
            BridgeMessage<Message.AckLoginUser> ack = Message.AckLoginUserMessage.Create();
            ack.Content().Name = msg.Name;
            ack.Content().Result = false;
            GameBridge.Instance.Send(ack);
            return;
        }

        Log.i("LoginManager", "发起登录请求：" + msg.Name);
        // Login is asynchronous, so this handler returns at once. The ack is sent later, from
        // whichever callback method the platform calls.
        authentication.Login(new IAuthentication.LoginCallback()
        {
            @Override
            public void onFail(IAuthentication.ResultCode code, String reason)
            {
                // The ResultCode and reason are only logged. The game gets Result = false for
                // every kind of failure, whether the user cancelled or the platform failed.
                BridgeMessage<Message.AckLoginUser> ack = Message.AckLoginUserMessage.Create();
                ack.Content().Name = msg.Name;
                ack.Content().Result = false;
                GameBridge.Instance.Send(ack);
                Log.e("LoginManager", "登录" + msg.Name + "失败：" + code + ":" + reason);
            }

            @Override
            public void onSuccess(String userId, String token)
            {
                // UserId and Token are filled only on success; the failure acks leave them unset.
                BridgeMessage<Message.AckLoginUser> ack = Message.AckLoginUserMessage.Create();
                ack.Content().Name = msg.Name;
                ack.Content().Result = true;
                ack.Content().UserId = userId;
                ack.Content().Token = token;
                GameBridge.Instance.Send(ack);
                Log.i("LoginManager", "登录完成：" + userId + ":" + token);
            }
        });
    }

    /**
     * 游戏进行注销的消息处理
     * @param msg LogoutUser 消息
     */
    public void onMessage(Message.LogoutUser msg)
    {
        IAuthentication authentication = mAuthentications.get(msg.Name);
        // Same as login: an unknown platform name gets AckLogoutUser with Result = false.
        if(authentication == null)
        {
            BridgeMessage<Message.AckLogoutUser> ack = Message.AckLogoutUserMessage.Create();
            ack.Content().Name = msg.Name;
            ack.Content().Result = false;
            GameBridge.Instance.Send(ack);
            return;
        }
        // Logout returns its outcome directly, so its boolean goes straight into the ack with no
        // callback, unlike login.
        boolean result = authentication.Logout();
        BridgeMessage<Message.AckLogoutUser> ack = Message.AckLogoutUserMessage.Create();
        ack.Content().Name = msg.Name;
        ack.Content().Result = result;
        GameBridge.Instance.Send(ack);
    }

    /**
     * 游戏防沉迷校验消息处理
     * @param msg CheckAntiAddiction 消息
     */
    public void onMessage(Message.CheckAntiAddiction msg)
    {
        IAuthentication authentication = mAuthentications.get(msg.Name);
        // As with login and logout, an unknown platform is still answered, here with UnknownError.
        if(authentication == null)
        {
            BridgeMessage<Message.AckCheckAntiAddiction> ack = Message.AckCheckAntiAddictionMessage.Create();
            ack.Content().Name = msg.Name;
            ack.Content().Result = Message.AntiAddictionResult.UnknownError.value;
            GameBridge.Instance.Send(ack);
            return;
        }

        // The AntiAddictionResult from the platform is sent as its numeric value. This is the same
        // field the unknown-platform branch fills with UnknownError.value.
        authentication.CheckAntiAddiction(result ->
        {
            BridgeMessage<Message.AckCheckAntiAddiction> ack = Message.AckCheckAntiAddictionMessage.Create();
            ack.Content().Name = msg.Name;
            ack.Content().Result = result.value;
            GameBridge.Instance.Send(ack);
            Log.i("Loginmanager", "AntiResult: " + result);
        });
    }
}
