/*
 * Routes the game's reward-ad requests from GameBridge to registered ad platforms and reports the
 * outcome back. Platforms register with addAdvertisement under the name each returns. init
 * subscribes onMessage to PlayRewardAd messages, and onDestroy removes that subscription. Each
 * request is looked up by its Name. The game gets an AckPlayRewardAd that echoes the request's
 * Name and TransactionId: NoAdChannel when no platform matches, otherwise Error or Success from
 * the platform callback.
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
 * 该类用于处理游戏的广告业务
 */
public class AdvertisementService
{
    private static final AdvertisementService mInstance = new AdvertisementService();
    /**
     * Keyed by IAdvertisement.Name(), so adding a second platform with the same name replaces the
     * first.
     */
    private final Map<String, IAdvertisement> mAdvertisements = new HashMap<>();

    /**
     * 获取实例
     * @return AdvertisementService 的实例
     */
    public static AdvertisementService shared()
    {
        return mInstance;
    }

    /**
     * 增加其它广告的支持方法，其它广告平台可以通过这种方式注册自己的播放广告接口实现
     * @param advertisement IAdvertisement 实现
     */
    public void addAdvertisement(IAdvertisement advertisement)
    {
        // Name() is read only once, here, so a platform is found under the name it had when it was
        // registered.
        mAdvertisements.put(advertisement.Name(), advertisement);
    }

    /**
     * 初始化广告接口业务
     * @param activity 平台 Activity
     */
    public void init(Activity activity)
    {
        // Requests reach onMessage only after this call; the activity argument is not used.
        GameBridge.Instance.Register(Message.PlayRewardAdMessage, this::onMessage);
    }

    public void onDestroy()
    {
        GameBridge.Instance.Unregister(Message.PlayRewardAdMessage);
    }

    private AdvertisementService()
    {
    }

    /**
     * 游戏请求播放广告消息处理
     * @param msg 播放广告消息协议
     */
    private void onMessage(Message.PlayRewardAd msg)
    {
        Log.i("AdvertisementService", "收到激励广告播放请求：" + msg.Name + ", transactionId: " + msg.TransactionId);
        // The lookup uses the exact Name string the game sent, so game and platform must agree on
        // it, including letter case.
        IAdvertisement advertisement = mAdvertisements.get(msg.Name);
        if(advertisement == null)
        {
            BridgeMessage<Message.AckPlayRewardAd> ack = Message.AckPlayRewardAdMessage.Create();
            ack.Content().Name = msg.Name;
            ack.Content().TransactionId = msg.TransactionId;
            ack.Content().Result = Message.PlayRewardAdResultCode.NoAdChannel;
            GameBridge.Instance.Send(ack);
            Log.i("AdvertisementService", "广告平台[" + msg.Name + "]未激活");
            return;
        }
        // The callback captures msg, so the Name and TransactionId the game sent are echoed
        // however late the platform answers, letting the game pair each reply with its request.
        advertisement.PlayRewardAd(msg.TransactionId, msg.IapId, new IAdvertisement.PlayRewardAdCallback()
        {
            @Override
            public void onFail(int result)
            {
                // The platform's result code is not forwarded; the game sees only Error.
                BridgeMessage<Message.AckPlayRewardAd> ack = Message.AckPlayRewardAdMessage.Create();
                ack.Content().Name = msg.Name;
                ack.Content().TransactionId = msg.TransactionId;
                ack.Content().Result = Message.PlayRewardAdResultCode.Error;
                GameBridge.Instance.Send(ack);
                Log.i("AdvertisementService", "广告平台[" + msg.Name + "]播放失败");
            }

            @Override
            public void onSuccess(String orderId, String token, String extra)
            {
                // OrderId and Token come from the platform; the extra argument is not put into the
                // ack.
                BridgeMessage<Message.AckPlayRewardAd> ack = Message.AckPlayRewardAdMessage.Create();
                ack.Content().Name = msg.Name;
                ack.Content().TransactionId = msg.TransactionId;
                ack.Content().Result = Message.PlayRewardAdResultCode.Success;
                ack.Content().OrderId = orderId;
                ack.Content().Token = token;
                GameBridge.Instance.Send(ack);
                Log.i("AdvertisementService", "广告平台[" + msg.Name + "]激励广告播放完成");
            }
        });
    }
}
