/*
 * Pairs a wire name with the class its JSON content maps to. GameBridge uses the name as the
 * handler key and the class as the Gson target. Create builds an outgoing BridgeMessage around a
 * fresh content object for the caller to fill before sending.
 */
package cn.com.callevel.services.msg;

/**
 * 一种消息：名称与内容类型
 */
public final class MessageType<T>
{
    private final String mName;
    private final Class<T> mContentClass;

    public MessageType(String name, Class<T> contentClass)
    {
        this.mName = name;
        this.mContentClass = contentClass;
    }

    public String Name()
    {
        return mName;
    }

    public Class<T> ContentClass()
    {
        return mContentClass;
    }

    /**
     * 创建一条该类型的消息，内容为新对象
     */
    public BridgeMessage<T> Create()
    {
        try
        {
            // Needs a no-argument constructor reachable from this class. The public static classes
            // in Message have implicit public ones.
            return new BridgeMessage<>(this, mContentClass.getDeclaredConstructor().newInstance());
        }
        catch (ReflectiveOperationException e)
        {
            // A missing or inaccessible constructor, an abstract class, or a constructor that
            // throws is rethrown unchecked, with the message name attached.
            throw new IllegalStateException("消息[" + mName + "]的内容无法创建", e);
        }
    }
}
