/*
 * Dispatches the game's item-data queries and payment requests from GameBridge to payment
 * platforms registered by name, and sends each result back as an ack message. addPayment fills the
 * map, init registers an onMessage overload for each message type, and onDestroy unregisters both.
 * Every reply echoes the request's Name, plus Lang for item queries or TransactionId for payments,
 * so the game can pair it with its request. A missing platform gets the same reply shape as a
 * failed query or a failed payment.
 */
package cn.com.callevel.platforms;

import android.app.Activity;
import android.util.Log;

import cn.com.callevel.services.GameBridge;
import cn.com.callevel.services.msg.BridgeMessage;
import cn.com.callevel.services.msg.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏支付服务
 */
public final class PaymentService
{
    /**
     * 支付服务的单例实例
     */
    private static final PaymentService mInstance = new PaymentService();

    /**
     * 已经支持的支付操作声明
     */
    private Map<String, IPayment> mPayments = new HashMap<>();

    /**
     * 获取支付服务的实例
     * @return PaymentService 的实例
     */
    public static PaymentService shared()
    {
        return mInstance;
    }

    /**
     * 增加各不同支付平台的实现
     * @param payment IPayment 的实现对象，用于接收游戏的不同支付平台请求
     */
    public void addPayment(IPayment payment)
    {
        // Keyed by IPayment.Name(), so a later implementation with the same name replaces the
        // earlier one.
        mPayments.put(payment.Name(), payment);
    }

    /**
     * 初始化支付模块
     * @param activity 平台 Activity
     */
    public void init(Activity activity)
    {
        Log.i("PaymentService", "注册消息");
        // Both references name onMessage; the overload is chosen by the message type each Register
        // call expects.
        GameBridge.Instance.Register(Message.GetIapDataMessage, this::onMessage);
        GameBridge.Instance.Register(Message.StartPaymentMessage, this::onMessage);
    }

    public void onDestroy()
    {
        GameBridge.Instance.Unregister(Message.GetIapDataMessage);
        GameBridge.Instance.Unregister(Message.StartPaymentMessage);
    }

    /**
     * 构造方法
     */
    private PaymentService()
    {

    }

    /**
     * 处理游戏请求商品数据消息
     * @param msg GetIapData 消息
     */
    private void onMessage(Message.GetIapData msg)
    {
        Log.i("PaymentService", "收到获取商品数据请求：" + msg.Name);
        IPayment payment = mPayments.get(msg.Name);
        // An unknown platform is logged and answered like a failed query, with no Data, as
        // AdvertisementService answers NoAdChannel.
        if(payment == null)
        {
            BridgeMessage<Message.AckIapData> ack = Message.AckIapDataMessage.Create();
            ack.Content().Name = msg.Name;
            ack.Content().Lang = msg.Lang;
            GameBridge.Instance.Send(ack);
            Log.e("PaymentService", "支付平台[" + msg.Name + "]实现未找到");
            return;
        }

        // All requested item ids go to the platform in a single call, and one ack is sent from
        // whichever callback the platform invokes.
        payment.QueryIapData(msg.IapId, msg.Lang, new IPayment.QueryIapDataCallback() {
            @Override
            public void onFail(int errorCode) {
                // The failure ack leaves Data unset and the error code is only logged. The game
                // must therefore read a missing Data as failure, the same shape it gets when no
                // platform is found.
                BridgeMessage<Message.AckIapData> ack = Message.AckIapDataMessage.Create();
                ack.Content().Name = msg.Name;
                ack.Content().Lang = msg.Lang;
                GameBridge.Instance.Send(ack);
                Log.i("PaymentService", "支付平台[" + msg.Name + "] 获取商品信息失败：" + errorCode);
            }

            @Override
            public void onSuccess(ArrayList<Message.IapData> data) {
                BridgeMessage<Message.AckIapData> ack = Message.AckIapDataMessage.Create();
                ack.Content().Name = msg.Name;
                ack.Content().Lang = msg.Lang;
                // The platform's list is passed on as given, holding whatever items the platform
                // returned.
                ack.Content().Data = data;
                GameBridge.Instance.Send(ack);
                Log.i("PaymentService", "支付平台[" + msg.Name + "] 获取商品信息成功");
            }
        });
    }

    /**
     * 处理游戏请求支付消息
     * @param msg StartPayment 消息
     */
    private void onMessage(Message.StartPayment msg)
    {
        Log.i("PaymentService", "收到支付请求：" + msg.Name);
        IPayment payment = mPayments.get(msg.Name);
        // As with item queries, an unknown platform is answered, here with Fail.
        if(payment == null)
        {
            BridgeMessage<Message.AckStartPayment> ack = Message.AckStartPaymentMessage.Create();
            ack.Content().Name = msg.Name;
            ack.Content().TransactionId = msg.TransactionId;
            ack.Content().Result = Message.PaymentResultCode.Fail;
            GameBridge.Instance.Send(ack);
            Log.e("PaymentService", "支付平台[" + msg.Name + "]实现未找到");
            return;
        }

        // StartPayment is asynchronous, and the callback method the platform calls decides the
        // Result: Success with order details, Fail, or Cancel.
        payment.StartPayment(msg.TransactionId, msg.Lang, msg.IapId, msg.Quantity, new IPayment.PaymentCallback() {
            @Override
            public void onFinish(String orderId, String orderToken, String iapId, int quantity, String currency, int price) {

                BridgeMessage<Message.AckStartPayment> ack = Message.AckStartPaymentMessage.Create();
                ack.Content().Name = msg.Name;
                ack.Content().TransactionId = msg.TransactionId;
                ack.Content().Result = Message.PaymentResultCode.Success;
                // Only the success ack carries order, item, quantity, currency and price. These
                // values come from the platform's report, not from the request's IapId and
                // Quantity.
                ack.Content().OrderID = orderId;
                ack.Content().OrderToken = orderToken;
                ack.Content().IapId = iapId;
                ack.Content().Quantity = quantity;
                ack.Content().Currency = currency;
                ack.Content().Price = price;
                GameBridge.Instance.Send(ack);
                Log.e("PaymentService", "支付平台[" + msg.Name + "]支付时，完成：" + orderId + "/" + orderToken);
            }

            @Override
            public void onError(int errorCode) {

                BridgeMessage<Message.AckStartPayment> ack = Message.AckStartPaymentMessage.Create();
                ack.Content().Name = msg.Name;
                ack.Content().TransactionId = msg.TransactionId;
                // The platform's errorCode is not forwarded; the game gets only Fail, the same as
                // for an unknown platform.
                ack.Content().Result = Message.PaymentResultCode.Fail;
                GameBridge.Instance.Send(ack);
                Log.e("PaymentService", "支付平台[" + msg.Name + "]支付时，支付错误：" + errorCode);
            }

            @Override
            public void onCancel() {

                BridgeMessage<Message.AckStartPayment> ack = Message.AckStartPaymentMessage.Create();
                ack.Content().Name = msg.Name;
                ack.Content().TransactionId = msg.TransactionId;
                // Cancel is kept apart from Fail, so the game can tell a user cancellation from an
                // error.
                ack.Content().Result = Message.PaymentResultCode.Cancel;
                GameBridge.Instance.Send(ack);
                Log.e("PaymentService", "支付平台[" + msg.Name + "]支付时，用户取消");
            }
        });
    }
}
