/*
 * Holds a message type and its content object. Its constructor is package-private, so code outside
 * this package gets instances through MessageType.Create.
 */
package cn.com.callevel.services.msg;

/**
 * 一条桥接消息：类型与内容
 */
public final class BridgeMessage<T>
{
    private final MessageType<T> mType;
    private final T mContent;

    BridgeMessage(MessageType<T> type, T content)
    {
        this.mType = type;
        this.mContent = content;
    }

    public MessageType<T> Type()
    {
        return mType;
    }

    public T Content()
    {
        return mContent;
    }
}
