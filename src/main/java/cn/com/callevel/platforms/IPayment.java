package cn.com.callevel.platforms;

import cn.com.callevel.services.msg.Message;

import java.util.ArrayList;

/**
 * 支付接口声明
 */
public interface IPayment
{
    /**
     * 支付方法的回调接口声明
     */
    interface PaymentCallback
    {
        /**
         * 支付完成的回调接口
         * @param orderId 订单ID
         * @param orderToken 订单Token
         * @param iapId 内购商品ID
         * @param quantity 商品数量
         * @param currency 货币
         * @param price 商品价格
         */
        void onFinish(String orderId, String orderToken, String iapId, int quantity, String currency, int price);

        /**
         * 支付因为错误而失败
         * @param errorCode 错误代码
         */
        void onError(int errorCode);

        /**
         * 支付过程中被用户取消
         */
        void onCancel();
    }

    /**
     * 查询内购项目信息
     */
    interface QueryIapDataCallback
    {
        /**
         * 内购项目数据获取成功回调
         * @param data 内购项目信息
         */
        void onSuccess(ArrayList<Message.IapData> data);

        /**
         * 内购项目获取失败
         * @param resultCode 错误代码
         */
        void onFail(int resultCode);
    }

    /**
     * 获取支付平台的名称
     * @return 支付平台名称
     */
    String Name();

    /**
     * 支付启动方法
     * @param transactionId 事务 ID
     * @param lang 语言 ID
     * @param iapId 内购项目 ID
     * @param quantity 商品数量
     * @param callback 调用回调
     */
    void StartPayment(String transactionId, String lang, String iapId, int quantity, PaymentCallback callback);

    /**
     * 获取内购商品的信息
     * @param iapId 内购商品 ID
     * @param lang 获取商品的语言
     * @param callback 信息获取回调
     */
    void QueryIapData(ArrayList<String> iapId, String lang, QueryIapDataCallback callback);
}
