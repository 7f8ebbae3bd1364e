package cn.com.callevel.platforms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.callevel.platforms.HYKB.PlatformInitializer;
import cn.com.callevel.services.GameBridge;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import game.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the library as the game does: Android creates the provider, the game's Activity calls
 * PlatformManager.init, and the engine's receiver collects what the library sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
    protected final List<String[]> mSent = new ArrayList<>();
    protected ActivityController<GameActivity> mGame;

    @Before
    public void startGame()
    {
        Robolectric.setupContentProvider(PlatformInitializer.class);
        GameBridge.Instance.SetReceiver((name, content) -> mSent.add(new String[] {name, content}));
        mGame = Robolectric.buildActivity(GameActivity.class).setup();
    }

    @After
    public void stopGame()
    {
        mGame.destroy();
        GameBridge.Instance.SetReceiver(null);
    }

    /** Hands a message from the game to the bridge, then lets the main looper run what was posted. */
    protected void receive(String name, String json)
    {
        GameBridge.Instance.Receive(name, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message of that name sent to the game, or null. */
    protected JsonObject ack(String name)
    {
        JsonObject last = null;
        for (String[] message : mSent)
        {
            if (message[0].equals(name))
            {
                last = JsonParser.parseString(message[1]).getAsJsonObject();
            }
        }
        return last;
    }
}
