/*
 * Routes messages between the game engine and platform code by wire name. Register wraps a typed
 * handler in one keyed by the type's name that Gson-parses the JSON into the type's content class.
 * Receive looks up that wrapper and runs it at once. Send serialises a message's content and hands
 * it to the Receiver set through SetReceiver. Unknown names and a missing receiver are logged and
 * dropped, so the other side gets no answer.
 */
package cn.com.callevel.services;

import android.util.Log;

import cn.com.callevel.services.msg.BridgeMessage;
import cn.com.callevel.services.msg.MessageType;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏与平台之间的消息桥：消息以类型名加 Gson 写出的 JSON 内容传递
 */
public final class GameBridge
{
    /**
     * 单例实例
     */
    public static final GameBridge Instance = new GameBridge();

    /**
     * 某一类型消息的处理接口
     */
    public interface MessageHandler<T>
    {
        void onMessage(T msg);
    }

    /**
     * 游戏一侧的消息接收接口，由引擎的胶水代码设置
     */
    public interface Receiver
    {
        void onReceive(String name, String content);
    }

    private final Gson mGson = new Gson();
    private final Map<String, MessageHandler<String>> mHandlers = new HashMap<>();
    private Receiver mReceiver = null;

    private GameBridge()
    {
    }

    /**
     * 注册游戏消息的处理，同一类型后注册的替换先注册的
     */
    public <T> void Register(MessageType<T> type, MessageHandler<T> handler)
    {
        // Parsing happens on each Receive, not here, so malformed JSON throws from Gson inside
        // Receive. Keys are names only, so two MessageType objects with the same name share one
        // slot.
        mHandlers.put(type.Name(), content -> handler.onMessage(mGson.fromJson(content, type.ContentClass())));
    }

    /**
     * 注销游戏消息的处理
     */
    public void Unregister(MessageType<?> type)
    {
        // Removing a name that has no handler does nothing.
        mHandlers.remove(type.Name());
    }

    /**
     * 设置游戏一侧的消息接收者
     */
    public void SetReceiver(Receiver receiver)
    {
        mReceiver = receiver;
    }

    /**
     * 游戏引擎调用的入口：在调用线程上把 JSON 内容交给该类型的处理
     */
    public void Receive(String name, String content)
    {
        MessageHandler<String> handler = mHandlers.get(name);
        // A dropped message gets no reply, so a game waiting for an ack waits forever.
        if (handler == null)
        {
            Log.w("GameBridge", "消息[" + name + "]没有处理，已丢弃");
            return;
        }
        handler.onMessage(content);
    }

    /**
     * 向游戏发送消息
     */
    public void Send(BridgeMessage<?> message)
    {
        // Content is serialised before the receiver check so the warning can show it. By default
        // Gson leaves out null fields, which is why tests see no OrderId or Data key on failure.
        String content = mGson.toJson(message.Content());
        if (mReceiver == null)
        {
            Log.w("GameBridge", "没有游戏接收者，消息已丢弃：" + message.Type().Name() + " " + content);
            return;
        }
        mReceiver.onReceive(message.Type().Name(), content);
    }
}
