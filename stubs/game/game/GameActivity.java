// Stand-in for the game that loads this library: its Activity.
package game;

import android.app.Activity;
import android.os.Bundle;

import cn.com.callevel.platforms.PlatformManager;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformManager.shared().init(this);
    }

    @Override
    protected void onDestroy() {
        PlatformManager.shared().onDestroy();
        super.onDestroy();
    }
}
