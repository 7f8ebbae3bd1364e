/*
 * Covers platform startup and InitPlatform. Once GameTestBase has started the app, HYKB must be
 * registered with its config loaded and the game's activity attached. A successful InitPlatform
 * must list Authentication and ask for READ_PHONE_STATE with request code 1000. An empty ClientID
 * or an unknown name must fail with an empty service list and no permission request. The file also
 * checks that destroy leaves login unanswered and that IPlatform's default Initialize fails at
 * once.
 */
package cn.com.callevel.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import cn.com.callevel.platforms.HYKB.Application;
import cn.com.callevel.platforms.HYKB.Platform;
import cn.com.callevel.services.msg.Message;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class PlatformTest extends GameTestBase
{
    @Test
    public void startRegistersHykbWithItsConfig()
    {
        // Expects Robolectric to run the app as the HYKB Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        List<String> names = new ArrayList<>();
        // Traverse passes each registered name with its platform.
        PlatformManager.shared().Traverse((name, platform) -> names.add(name));
        assertTrue(names.contains("HYKB"));
        Platform hykb = (Platform) PlatformManager.shared().GetPlatform("HYKB");
        // The config must already be loaded before any InitPlatform arrives.
        assertEquals("YOUR_HYKB_CLIENT_ID", hykb.Config().ClientID);
        // GameActivity.onCreate passes itself to PlatformManager.init, so the manager must hold
        // that same activity.
        assertSame(mGame.get(), PlatformManager.shared().getActivity());
    }

    @Test
    public void initPlatformRegistersAuthenticationAndAsksForPhoneState()
    {
        receive("InitPlatform", "{\"Name\":\"HYKB\"}");
        JsonObject ack = ack("AckInitPlatform");
        assertTrue(ack.get("Success").getAsBoolean());
        // JsonArray.toString gives the compact form, so an enum written by name appears as
        // ["Authentication"].
        assertEquals("[\"Authentication\"]", ack.getAsJsonObject("Info").get("SupportedServices").toString());
        ShadowActivity.PermissionsRequest request = shadowOf(mGame.get()).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        // Only the first requested permission is checked.
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
    }

    @Test
    public void initPlatformFailsForEmptyClientIdOrUnknownName()
    {
        ((Platform) PlatformManager.shared().GetPlatform("HYKB")).Config().ClientID = "";
        // HYKB with an empty ClientID and the unregistered Steam must answer the same way: Name
        // echoed, Success false, and Info present with an empty list.
        for (String name : new String[] {"HYKB", "Steam"})
        {
            receive("InitPlatform", "{\"Name\":\"" + name + "\"}");
            JsonObject ack = ack("AckInitPlatform");
            assertEquals(name, ack.get("Name").getAsString());
            assertFalse(ack.get("Success").getAsBoolean());
            assertEquals(0, ack.getAsJsonObject("Info").getAsJsonArray("SupportedServices").size());
        }
        // Neither failed init may ask for a permission.
        assertNull(shadowOf(mGame.get()).getLastRequestedPermission());
    }

    @Test
    public void destroyLeavesLoginUnanswered()
    {
        receive("InitPlatform", "{\"Name\":\"HYKB\"}");
        // Called before the activity itself is destroyed in @After.
        PlatformManager.shared().onDestroy();
        receive("LoginUser", "{\"Name\":\"HYKB\"}");
        // Expects no AckLoginUser at all, not a failure answer, even after the looper idles.
        assertNull(ack("AckLoginUser"));
    }

    @Test
    public void defaultInitializeFailsAtOnce()
    {
        // Implements only the two abstract methods, so Initialize runs the default.
        IPlatform platform = new IPlatform()
        {
            @Override
            public ArrayList<Message.PlatformServiceType> GetSupportedServices()
            {
                return new ArrayList<>();
            }

            @Override
            public void RegisterServices()
            {
            }
        };
        // A one-element array lets the anonymous callback write the flag.
        boolean[] failed = {false};
        platform.Initialize(new IPlatform.InitializerCallback()
        {
            @Override
            public void OnSuccess()
            {
            }

            @Override
            public void OnFail()
            {
                failed[0] = true;
            }
        });
        // Checked with no looper idle, so the default must call OnFail synchronously.
        assertTrue(failed[0]);
    }
}
