/*
 * Static fallbacks that an IPlatform can delegate to. Each takes the platform but none reads it,
 * and attachActivity and the lifecycle hooks have empty bodies.
 */
package cn.com.callevel.platforms;

import android.app.Activity;

/**
 * IPlatform的默认实现
 */
public abstract class PlatformUtils {

    /**
     * 默认初始化：直接触发失败回调
     */
    public static void failInitialize(IPlatform platform, IPlatform.InitializerCallback callback)
    {
        callback.OnFail();
    }

    public static String getSdkVersion(IPlatform platform) {
        return "";
    }

    public static void attachActivity(IPlatform platform, Activity activity) {}


    /**
     * The lifecycle hooks from here down do nothing, so a platform that delegates to them gets no
     * lifecycle handling.
     */
    public static void onStart(IPlatform platform) {
    }

    public static void onResume(IPlatform platform) {
    }

    public static void onPause(IPlatform platform) {
    }

    public static void onStop(IPlatform platform) {
    }

    public static void onRestart(IPlatform platform) {
    }

    public static void onBackPressed(IPlatform platform) {
    }

}
