/*
 * Connects the HYKB SDK to the PlatformBase lifecycle and offers its authentication as a platform
 * service. init reads hykb_config.json into HYKBConfig. loadPlatform then starts the SDK with that
 * config and creates the Authentication. RegisterServices then hands it to AuthenticationService
 * and marks Authentication as supported. The calls need that order: loadPlatform reads the config,
 * and RegisterServices uses the Authentication object. onDestroy releases the SDK after the base
 * cleanup.
 */
package cn.com.callevel.platforms.HYKB;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import hykbsdk.HykbSdk;

import cn.com.callevel.platforms.AuthenticationService;
import cn.com.callevel.platforms.PlatformBase;
import cn.com.callevel.services.msg.Message;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import hykblistener.HykbInitCallback;

import java.util.ArrayList;

public class Platform extends PlatformBase {
    /**
     * GetSupportedServices returns this list itself, so callers see later additions, and each
     * RegisterServices call appends one more Authentication entry.
     */
    private final ArrayList<Message.PlatformServiceType> mSupportService = new ArrayList<>();

    /**
     * Null until init parses the config, and still null if reading or parsing throws.
     */
    private HYKBConfig mConfig = null;
    private Authentication mAuth = null;

    public HYKBConfig Config() { return this.mConfig; }
    @Override
    public ArrayList<Message.PlatformServiceType> GetSupportedServices() {
        return this.mSupportService;
    }

    /**
     * 返回平台名称
     * @return String
     */
    @Override
    public String Name() {
        return "HYKB";
    }

    /**
     * 向平台入口注册本平台已实现的服务
     */
    @Override
    public void RegisterServices() {
        this.mSupportService.add(Message.PlatformServiceType.Authentication);
        // mAuth is created only in loadPlatform; if that has not run, mAuth is null and the Init
        // call below throws NullPointerException.
        AuthenticationService.shared().addAuthentication(this.mAuth);
        this.mAuth.Init();

    }

    @Override
    protected PermissionOption[] getNeedPermissions() {
        return new PermissionOption[] {
                new PermissionOption(Manifest.permission.READ_PHONE_STATE, true)
        };
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);

        try {
            // Any exception from reading or parsing is only logged. loadPlatform then throws on
            // Config().ClientID before the SDK is called, and its catch reports OnFail.
            String jsonStr = getJson("hykb_config.json");

            Gson gson = new Gson();
            this.mConfig = gson.fromJson(jsonStr, HYKBConfig.class);
        } catch (Exception e) {
            Log.e("HYKB", "初始化错误：" + e.getMessage());
        }

    }

    /**
     * 加载平台
     *
     * @param callback 加载回调
     */
    @Override
    protected void loadPlatform(PlatformLoadCallback callback) {
        try {
            // The SDK answers later through this callback; the load callback fires from there, not
            // when this call returns.
            HykbSdk.init(this.GetActivity(), Config().ClientID, Config().Orientation, new HykbInitCallback() {
                @Override
                public void onFailed(int code, String message) {
                    Log.e("HYKB", "平台加载失败："+"["+code+"]"+message);
                    callback.OnFail();
                }

                @Override
                public void onSucceed() {
                    Log.e("HYKB", "平台加载完成");
                    callback.OnSuccess();
                }
            });
            // Created once HykbSdk.init returns, without waiting for onSucceed; if init throws,
            // mAuth stays null.
            this.mAuth = new Authentication(this);
        } catch (Exception e) {
            Log.e("HYKB", "平台加载异常："+e.getMessage());
            callback.OnFail();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        HykbSdk.release();

    }


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * hykb_config.json 的数据实体
     */
    public static class HYKBConfig {
        /**
         * JSON keys left out keep Java defaults: null strings and orientation 0. ClientID and
         * Orientation go straight to HykbSdk.init, and GameVersion is not read in this class.
         */
        @SerializedName("clientId")
        public String ClientID;
        @SerializedName("orientation")
        public int Orientation;
        @SerializedName("gameVersion")
        public String GameVersion;
    }

}
