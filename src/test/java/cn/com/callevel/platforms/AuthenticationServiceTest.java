/*
 * Drives HYKB sign-in through the bridge: InitPlatform first, then LoginUser, LogoutUser and
 * CheckAntiAddiction, with each answer read from the matching Ack message. The HYKB SDK here is
 * the stub, which answers on the main looper, so each step goes through GameTestBase.receive to
 * idle it. Anti-addiction is checked as an int code that must track sign-in state. Requests naming
 * a platform that is not registered must still get failure answers.
 */
package cn.com.callevel.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.callevel.platforms.HYKB.Platform;
import cn.com.callevel.services.GameBridge;
import cn.com.callevel.services.msg.Message;

import com.google.gson.JsonObject;

import org.junit.Test;

public class AuthenticationServiceTest extends GameTestBase
{
    /**
     * The request body each HYKB message uses; only Name matters to these services.
     */
    private static final String HYKB = "{\"Name\":\"HYKB\"}";

    private int antiAddiction()
    {
        receive("CheckAntiAddiction", HYKB);
        // Returns the Result of the latest AckCheckAntiAddiction; ack gives null if none came, and
        // this then throws.
        return ack("AckCheckAntiAddiction").get("Result").getAsInt();
    }

    @Test
    public void loginSignsInAndAnswersTheSignedInUserAtOnce()
    {
        receive("InitPlatform", HYKB);
        receive("LoginUser", HYKB);
        // The stub SDK posts its login result, so this ack only exists after receive idles the
        // looper.
        JsonObject login = ack("AckLoginUser");
        assertTrue(login.get("Result").getAsBoolean());
        assertNotNull(login.get("UserId"));
        assertNotNull(login.get("Token"));

        mSent.clear();
        // Calls the bridge directly with no looper idle. With mSent cleared, an ack here must have
        // been sent synchronously.
        GameBridge.Instance.Receive("LoginUser", HYKB);
        // Equal UserId and Token show the answer reuses the signed-in user. A new stub login would
        // make fresh random ids.
        assertEquals(login, ack("AckLoginUser"));
    }

    @Test
    public void antiAddictionFollowsSignInAndLogout()
    {
        receive("InitPlatform", HYKB);
        // Before login the expected code is InvalidUser, which is 1.
        assertEquals(Message.AntiAddictionResult.InvalidUser.value, antiAddiction());
        receive("LoginUser", HYKB);
        // After login the expected code is OK, which is 0.
        assertEquals(Message.AntiAddictionResult.OK.value, antiAddiction());
        receive("LogoutUser", HYKB);
        assertTrue(ack("AckLogoutUser").get("Result").getAsBoolean());
        // Logout must return the check to InvalidUser.
        assertEquals(Message.AntiAddictionResult.InvalidUser.value, antiAddiction());
    }

    @Test
    public void sdkLoginFailureAnswersResultFalse()
    {
        receive("InitPlatform", HYKB);
        // A later init that fails leaves the SDK uninitialised, so its login reports onLoginFailed.
        ((Platform) PlatformManager.shared().GetPlatform("HYKB")).Config().ClientID = "";
        // The stub sets its initialised flag when init is called, so this re-init clears it at
        // once.
        receive("InitPlatform", HYKB);
        receive("LoginUser", HYKB);
        assertFalse(ack("AckLoginUser").get("Result").getAsBoolean());
    }

    @Test
    public void unknownPlatformIsAnsweredWithAFailure()
    {
        String steam = "{\"Name\":\"Steam\"}";
        // No InitPlatform is sent first; a name with no platform must be answered anyway.
        receive("LoginUser", steam);
        receive("LogoutUser", steam);
        receive("CheckAntiAddiction", steam);
        assertFalse(ack("AckLoginUser").get("Result").getAsBoolean());
        assertFalse(ack("AckLogoutUser").get("Result").getAsBoolean());
        // UnknownError is 2, distinct from the InvalidUser given to a known platform with no user.
        assertEquals(Message.AntiAddictionResult.UnknownError.value, ack("AckCheckAntiAddiction").get("Result").getAsInt());
    }
}
