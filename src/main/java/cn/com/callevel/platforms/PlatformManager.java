/*
 * Registry of platform adapters for the whole process, keyed by name, plus the bridge handler that
 * lets the game start one of them. Platforms are added as their providers start. init stores the
 * activity weakly, initializes the shared services and each platform, then registers for
 * InitPlatformMessage. An incoming InitPlatform looks the platform up by name and answers with an
 * AckInitPlatform that carries success and the supported services. onDestroy tears down platforms,
 * then services, and removes the handler.
 */
package cn.com.callevel.platforms;

import android.app.Activity;
import android.util.Log;

import cn.com.callevel.services.GameBridge;
import cn.com.callevel.services.msg.BridgeMessage;
import cn.com.callevel.services.msg.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlatformManager {
    /**
     * Keyed by IPlatform.Name(), so adding a platform with an existing name replaces the earlier
     * one; as a HashMap it gives Traverse, init and onDestroy no fixed order.
     */
    private Map<String, IPlatform> mPlatforms = new HashMap<>();
    /**
     * Weak so the manager does not keep the activity alive; null until init, so getActivity throws
     * NullPointerException before init.
     */
    private WeakReference<Activity> mActivity = null;

    /**
     * Holder idiom: the instance is built the first time shared() touches this class, and JVM
     * class initialization runs that once.
     */
    private static class PlatformManagerInstance {
        private static final PlatformManager mInstance = new PlatformManager();
    }
    private PlatformManager() {

    }

    private void registerMessageHandler() {
        // Called last in init, so this handler is registered only after every platform's init has
        // run.
        GameBridge.Instance.Register(Message.InitPlatformMessage, this::onMessage);
    }

    public static PlatformManager shared()
    {
        return PlatformManagerInstance.mInstance;
    }

    public IPlatform GetPlatform(String name) {
        return this.mPlatforms.get(name);
    }

    public void Traverse(TraverseVisitor visitor) {
        for(Map.Entry<String, IPlatform> platform:this.mPlatforms.entrySet()) {
            visitor.Visist(platform.getKey(), platform.getValue());
        }
    }

    public void addPlatform(IPlatform platform) {

        this.mPlatforms.put(platform.Name(), platform);
    }

    public Activity getActivity() {
        return mActivity.get();
    }

    public void init(Activity activity) {
        this.mActivity = new WeakReference<>(activity);
        // Shared services are initialized before any platform, so they are already set up when a
        // platform's init runs.
        AuthenticationService.shared().init(activity);
        PaymentService.shared().init(activity);
        AdvertisementService.shared().init(activity);
        GameLogger.shared().init(activity);

        for (Map.Entry<String, IPlatform> platform:this.mPlatforms.entrySet()) {
            platform.getValue().init(activity);
        }

        this.registerMessageHandler();
    }
    public void onDestroy()
    {
        // Platforms are destroyed before the shared services, the reverse of init's order.
        for (Map.Entry<String, IPlatform> platform:this.mPlatforms.entrySet()) {
            platform.getValue().onDestroy();
        }
        AuthenticationService.shared().onDestroy();
        PaymentService.shared().onDestroy();
        AdvertisementService.shared().onDestroy();
        GameLogger.shared().onDestroy();
        GameBridge.Instance.Unregister(Message.InitPlatformMessage);
    }

    public interface TraverseVisitor{
        void Visist(String key, IPlatform platform);
    }

    public void onMessage(Message.InitPlatform msg) {
        // One ack is filled in for every path. An unknown name sends it at once with Success false
        // and an empty list; otherwise it is sent later from the initializer callback.
        BridgeMessage<Message.AckInitPlatform> ack = Message.AckInitPlatformMessage.Create();
        ack.Content().Name = msg.Name;
        ack.Content().Info = new Message.PlatformInfo();

        Log.i("PlatformManager", "Platform '"+ack.Content().Name+"' is initializing.");

        final IPlatform platform = this.GetPlatform(msg.Name);
        if (platform == null) {
            Log.e("PlatformManager", "Platform '"+ack.Content().Name+"' isn't exist");
            ack.Content().Success = false;
            ack.Content().Info.SupportedServices = new ArrayList<>();
            GameBridge.Instance.Send(ack);
            return;
        }

        // The handler returns straight away; Initialize runs on the activity's UI thread, and the
        // ack waits for its callback.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platform.Initialize(new IPlatform.InitializerCallback() {
                    @Override
                    public void OnFail() {
                        ack.Content().Success = false;
                        ack.Content().Info.SupportedServices = new ArrayList<>();
                        GameBridge.Instance.Send(ack);
                    }

                    @Override
                    public void OnSuccess() {
                        ack.Content().Success = true;
                        // Uses the platform's own list; for HYKB that is its mSupportService field
                        // itself.
                        ack.Content().Info.SupportedServices = platform.GetSupportedServices();
                        GameBridge.Instance.Send(ack);
                    }
                });
            }
        });

    }
}
