package cn.com.callevel.platforms;

/**
 * 该接口定义了游戏广告服务
 */
public interface IAdvertisement
{
    /**
     * 播放激励广告的回调接口声明
     */
    interface PlayRewardAdCallback
    {
        /**
         * 广告播放中的错误
         * @param result 错误代码
         */
        void onFail(int result);

        /**
         * 广告播放成功完成
         * @param orderId 平台唯一订单号
         * @param token 订单校验 Token
         * @param extra 额外信息
         */
        void onSuccess(String orderId, String token, String extra);
    }

    /**
     * 获取广告平台名称
     * @return 广告平台名称
     */
    String Name();

    /**
     * 激励广告播放请求
     * @param transactionId 播放事务唯一 ID
     * @param iapId 内购项 ID
     * @param callback 播放回调
     */
    void PlayRewardAd(String transactionId, String iapId, PlayRewardAdCallback callback);
}
