package cn.com.callevel.platforms;

import cn.com.callevel.services.msg.Message;

/**
 * 认证服务接口的声明
 */
public interface IAuthentication
{
    /**
     * 登录的可能结果枚举值
     */
    enum ResultCode
    {
        /**
         * 登录成功
         */
        Success,

        /**
         * 系统错误
         */
        SystemError,

        /**
         * 用户取消登录
         */
        UserCancel,

        /**
         * 平台服务错误
         */
        PlatformError
    }

    /**
     * 登录回调接口
     */
    interface LoginCallback
    {
        /**
         * 登录失败回调
         * @param code 错误码
         * @param error 错误信息
         */
        void onFail(ResultCode code, String error);

        /**
         * 登录成功
         * @param userId 用户唯一 ID
         * @param token 登录 Token
         */
        void onSuccess(String userId, String token);
    }

    /**
     * 防沉迷校验回调接口
     */
    interface AntiAddictionCallback
    {
        /**
         * 防沉迷校验结果回调接口
         * @param result 防沉迷校验结果
         */
        void onCheck(Message.AntiAddictionResult result);
    }

    /**
     * 获取该登陆平台的名称
     * @return 平台名称字符串
     */
    String Name();

    /**
     * 启动登录流程
     * @param callback 回调接口
     */
    void Login(LoginCallback callback);

    /**
     * 注销登录
     * @return True 表示注销成功，False 表示注销失败
     */
    boolean Logout();

    /**
     * 启动防沉迷认证流程
     * @param callback 回调接口
     */
    void CheckAntiAddiction(AntiAddictionCallback callback);
}
