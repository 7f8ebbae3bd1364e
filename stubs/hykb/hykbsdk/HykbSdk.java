// Stand-in for the HYKB SDK, which no registry serves: only the members this project calls.
// Like a sign-in SDK it answers later on the main thread; each login signs a new user in.
package hykbsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import hykblistener.HykbAntiAddictionListener;
import hykblistener.HykbInitCallback;
import hykblistener.HykbLoginListener;
import hykbuser.HykbLoginResult;

import java.util.UUID;

public final class HykbSdk {
    private static boolean sInitialized = false;
    private static HykbLoginResult sUser = null;
    private static HykbLoginListener sLoginListener = null;
    private static HykbAntiAddictionListener sAntiAddictionListener = null;

    private HykbSdk() {
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void init(Activity activity, String clientId, int orientation, HykbInitCallback callback) {
        sInitialized = clientId != null && !clientId.isEmpty();
        boolean initialized = sInitialized;
        post(() -> {
            if (initialized) {
                callback.onSucceed();
            } else {
                callback.onFailed(-1, "clientId is empty");
            }
        });
    }

    public static void setLoginListener(HykbLoginListener listener) {
        sLoginListener = listener;
    }

    public static void setAntiAddictionListener(HykbAntiAddictionListener listener) {
        sAntiAddictionListener = listener;
    }

    public static HykbLoginResult getCurrentUser() {
        return sUser;
    }

    public static void login(Activity activity) {
        post(() -> {
            if (sLoginListener == null) {
                return;
            }
            if (!sInitialized) {
                sLoginListener.onLoginFailed(-1, "sdk is not initialized");
                return;
            }
            sUser = new HykbLoginResult(UUID.randomUUID().toString(), UUID.randomUUID().toString());
            sLoginListener.onLoginSucceed(sUser);
        });
    }

    public static void logout(Activity activity) {
        sUser = null;
    }

    public static void startAntiAddictionCheck(Activity activity) {
        post(() -> {
            if (sUser != null && sAntiAddictionListener != null) {
                sAntiAddictionListener.onAnti(100, "user passed the check");
            }
        });
    }

    public static void release() {
        sInitialized = false;
        sUser = null;
        sLoginListener = null;
        sAntiAddictionListener = null;
    }
}
