/*
 * Checks on the singleton bridge that a second Register for the same name replaces the first, and
 * that Unregister makes later messages of that name go unhandled. It uses a custom "Ping" type
 * that reuses LoginUser's content class.
 */
package cn.com.callevel.services;

import static org.junit.Assert.assertEquals;

import cn.com.callevel.services.msg.Message;
import cn.com.callevel.services.msg.MessageType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest
{
    @Test
    public void laterRegisterReplacesAndUnregisterDrops()
    {
        // "Ping" is not a name in Message, and LoginUser is reused only for its Name field.
        MessageType<Message.LoginUser> ping = new MessageType<>("Ping", Message.LoginUser.class);
        List<String> handled = new ArrayList<>();
        GameBridge.Instance.Register(ping, msg -> handled.add("first:" + msg.Name));
        // The same name means the same key, so this replaces the first handler.
        GameBridge.Instance.Register(ping, msg -> handled.add("second:" + msg.Name));
        GameBridge.Instance.Receive("Ping", "{\"Name\":\"a\"}");
        GameBridge.Instance.Unregister(ping);
        // With no handler, the bridge logs and drops this message, so handled stays unchanged.
        GameBridge.Instance.Receive("Ping", "{\"Name\":\"b\"}");
        // Only the second handler ran, and only for "a".
        assertEquals(List.of("second:a"), handled);
    }
}
