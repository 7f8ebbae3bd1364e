// Stand-in for the game that loads this library: Android's start and the engine's side of GameBridge,
// run under Robolectric. Start: mvn -q test -Dtest=GameHost [-Dmessages=FILE]
package game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.callevel.platforms.HYKB.PlatformInitializer;
import cn.com.callevel.platforms.PlatformManager;
import cn.com.callevel.services.GameBridge;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
    @Test
    public void play() throws Exception {
        Robolectric.setupContentProvider(PlatformInitializer.class);
        PlatformManager.shared().Traverse((name, platform) -> System.out.println("platform: " + name));
        GameBridge.Instance.SetReceiver((name, content) -> System.out.println("<- " + name + " " + content));
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages", "stubs/game/messages.txt")))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("-> " + line);
            String[] message = line.trim().split(" ", 2);
            GameBridge.Instance.Receive(message[0], message.length > 1 ? message[1] : "{}");
            shadowOf(Looper.getMainLooper()).idle();
        }
        game.destroy();
    }
}
