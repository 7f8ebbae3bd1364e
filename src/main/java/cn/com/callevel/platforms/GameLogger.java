/*
 * Forwards game log events received over GameBridge to registered listeners. init subscribes
 * onMessage to GameLogEvent messages. The Data string of each event is parsed once into a JSON
 * object, and that same object is handed, with the event Name, to the listeners in the order they
 * were added.
 */
package cn.com.callevel.platforms;

import android.app.Activity;
import android.util.Log;

import cn.com.callevel.services.GameBridge;
import cn.com.callevel.services.msg.Message;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏日志服务
 */
public class GameLogger
{
    private static final GameLogger mInstance = new GameLogger();
    /**
     * A list, not a set: a listener added twice gets each event twice, and removeListener drops
     * only one occurrence.
     */
    private final ArrayList<IGameLogListener> mListeners = new ArrayList<>();

    /**
     * 获取游戏日志服务的实例
     * @return GameLogger 的实例
     */
    public static GameLogger shared()
    {
        return mInstance;
    }

    /**
     * 增加日志监听
     * @param listener IGameLogListener 实现
     */
    public void addListener(IGameLogListener listener)
    {
        mListeners.add(listener);
    }

    /**
     * 初始化游戏日志服务
     * @param activity 平台 Activity
     */
    public void init(Activity activity)
    {
        GameBridge.Instance.Register(Message.GameLogEventMessage, this::onMessage);
    }

    /**
     * 注销游戏日志服务
     */
    public void onDestroy()
    {
        GameBridge.Instance.Unregister(Message.GameLogEventMessage);
    }

    /**
     * 移除日志监听器
     * @param listener 日志监听器
     */
    public void removeListener(IGameLogListener listener)
    {
        mListeners.remove(listener);
    }

    /**
     * 构造函数
     */
    private GameLogger()
    {
    }

    /**
     * 游戏日志消息处理
     * @param event GameLogEvent 消息
     */
    private void onMessage(Message.GameLogEvent event)
    {
        try
        {
            // If Data is not a JSON object, the exception skips the loop, so no listener sees that
            // event; the error is only logged.
            JSONObject json = new JSONObject(event.Data);
            // This loop walks the live list, so a listener must not add or remove listeners from
            // inside onGameLog.
            for (IGameLogListener listener : mListeners)
            {
                listener.onGameLog(event.Name, json);
            }
        }
        catch (JSONException e)
        {
            Log.e("Platform.GameLogger", "parse the data of GameLogEvent error: " + e.getMessage());
        }
    }
}
