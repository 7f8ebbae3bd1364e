/*
 * Declares the contract each platform implements. Only GetSupportedServices and RegisterServices
 * must be written. The other methods have defaults that pass the platform itself to the matching
 * PlatformUtils helper, so a platform overrides only what differs. The lifecycle hooks, from init
 * through onBackPressed, relay the host Activity's events the same way.
 */
package cn.com.callevel.platforms;

import android.app.Activity;

import cn.com.callevel.services.msg.Message;

import java.util.ArrayList;

/**
 * 平台接口的声明，默认实现见 PlatformUtils
 */
public interface IPlatform
{
    /**
     * 平台初始化回调接口
     */
    interface InitializerCallback
    {
        void OnSuccess();
        void OnFail();
    }

    /**
     * 获取平台名称
     * @return 平台名称
     */
    default String Name()
    {
        // Uses the simple name of the implementing class; for an anonymous class, Java's
        // getSimpleName gives an empty string.
        return this.getClass().getSimpleName();
    }

    /**
     * 初始化平台
     * @param callback 初始化回调
     */
    default void Initialize(InitializerCallback callback)
    {
        // Without an override this goes to PlatformUtils.failInitialize, and PlatformTest expects
        // OnFail to run before Initialize returns.
        PlatformUtils.failInitialize(this, callback);
    }

    /**
     * 获取平台 SDK 版本
     * @return SDK 版本
     */
    default String getSdkVersion()
    {
        return PlatformUtils.getSdkVersion(this);
    }

    /**
     * 获取平台已实现的服务
     * @return 服务列表
     */
    ArrayList<Message.PlatformServiceType> GetSupportedServices();

    /**
     * 向平台入口注册本平台已实现的服务
     */
    void RegisterServices();

    default void init(Activity activity)
    {
        PlatformUtils.attachActivity(this, activity);
    }

    default void onStart()
    {
        PlatformUtils.onStart(this);
    }

    default void onResume()
    {
        PlatformUtils.onResume(this);
    }

    default void onPause()
    {
        PlatformUtils.onPause(this);
    }

    default void onStop()
    {
        PlatformUtils.onStop(this);
    }

    default void onRestart()
    {
        PlatformUtils.onRestart(this);
    }

    default void onBackPressed()
    {
        PlatformUtils.onBackPressed(this);
    }

    /**
     * Unlike the other hooks, destroy is not passed to PlatformUtils, and the default does
     * nothing.
     */
    default void onDestroy()
    {
    }
}
