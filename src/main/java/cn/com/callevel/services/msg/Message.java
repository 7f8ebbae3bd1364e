/*
 * Defines the wire protocol between game and platforms. It holds plain content classes whose
 * public field names become the JSON keys through Gson, enums for result codes, and MessageType
 * constants that pair each wire name with its class. Each request class and each Ack class carries
 * Name, the platform or channel the request targets, and the answer echoes it. Payment and ad
 * requests also carry a game-chosen TransactionId that the answer repeats. Renaming a field
 * changes the JSON the game must send or read.
 */
package cn.com.callevel.services.msg;

import java.util.ArrayList;

/**
 * 游戏与平台之间的消息协议
 */
public final class Message
{
    /**
     * Only a namespace for the protocol types and constants, so it cannot be instantiated.
     */
    private Message()
    {
    }

    /**
     * Gson writes these as constant names, for example PlatformTest expects SupportedServices to
     * be ["Authentication"].
     */
    public enum PlatformServiceType
    {
        Authentication
    }

    /**
     * Sent as the strings "Success", "Fail" or "Cancel" in AckStartPayment.Result.
     */
    public enum PaymentResultCode
    {
        Success,
        Fail,
        Cancel
    }

    /**
     * Sent by name in AckPlayRewardAd.Result; NoAdChannel is what AdvertisementServiceTest expects
     * for a name with no advertisement.
     */
    public enum PlayRewardAdResultCode
    {
        Success,
        Error,
        NoAdChannel
    }

    /**
     * 防沉迷校验结果，消息中传递 value
     */
    public enum AntiAddictionResult
    {
        OK(0),
        InvalidUser(1),
        UnknownError(2);

        /**
         * Travels as a plain int in AckCheckAntiAddiction.Result rather than by name, so
         * InvalidUser arrives as 1.
         */
        public final int value;

        AntiAddictionResult(int value)
        {
            this.value = value;
        }
    }

    public static class PlatformInfo
    {
        public ArrayList<PlatformServiceType> SupportedServices;
    }

    /**
     * Has no fields, so Gson writes each entry as {}; PaymentServiceTest only counts entries.
     */
    public static class IapData
    {
    }

    public static class InitPlatform
    {
        public String Name;
    }

    public static class AckInitPlatform
    {
        public String Name;
        public boolean Success;
        /**
         * PlatformTest expects Info with an empty SupportedServices array even when Success is
         * false.
         */
        public PlatformInfo Info;
    }

    public static class LoginUser
    {
        public String Name;
    }

    public static class AckLoginUser
    {
        public String Name;
        public boolean Result;
        public String UserId;
        /**
         * UserId and Token come from the platform's sign-in; AuthenticationServiceTest only checks
         * they are present when Result is true.
         */
        public String Token;
    }

    public static class LogoutUser
    {
        public String Name;
    }

    public static class AckLogoutUser
    {
        public String Name;
        public boolean Result;
    }

    public static class CheckAntiAddiction
    {
        public String Name;
    }

    public static class AckCheckAntiAddiction
    {
        public String Name;
        /**
         * Holds an AntiAddictionResult value, not the enum name.
         */
        public int Result;
    }

    public static class GetIapData
    {
        public String Name;
        /**
         * List of item ids to query; an empty list is allowed on the wire, and PaymentServiceTest
         * expects a failure ack with no Data for it.
         */
        public ArrayList<String> IapId;
        public String Lang;
    }

    public static class AckIapData
    {
        public String Name;
        public String Lang;
        public ArrayList<IapData> Data;
    }

    public static class StartPayment
    {
        public String Name;
        public String TransactionId;
        public String Lang;
        public String IapId;
        /**
         * Number of items; PaymentServiceTest sends 2 and expects it back in
         * AckStartPayment.Quantity.
         */
        public int Quantity;
    }

    public static class AckStartPayment
    {
        public String Name;
        public String TransactionId;
        public PaymentResultCode Result;
        /**
         * The key is OrderID with a capital D, while AckPlayRewardAd uses OrderId; the game must
         * read each as spelled.
         */
        public String OrderID;
        public String OrderToken;
        public String IapId;
        public int Quantity;
        public String Currency;
        /**
         * An int; PaymentServiceTest's store answers 600 with Currency "CNY".
         */
        public int Price;
    }

    public static class PlayRewardAd
    {
        public String Name;
        public String TransactionId;
        public String IapId;
    }

    public static class AckPlayRewardAd
    {
        public String Name;
        public String TransactionId;
        public PlayRewardAdResultCode Result;
        public String OrderId;
        public String Token;
    }

    public static class GameLogEvent
    {
        public String Name;
        /**
         * A string that itself holds JSON, not a nested object, so the game must escape it, as
         * GameLoggerTest's "{\"level\":3}" shows.
         */
        public String Data;
    }

    /**
     * The first argument is the wire name that GameBridge.Receive matches and Send writes; the
     * game side must use exactly these strings.
     */
    public static final MessageType<InitPlatform> InitPlatformMessage = new MessageType<>("InitPlatform", InitPlatform.class);
    public static final MessageType<AckInitPlatform> AckInitPlatformMessage = new MessageType<>("AckInitPlatform", AckInitPlatform.class);
    public static final MessageType<LoginUser> LoginUserMessage = new MessageType<>("LoginUser", LoginUser.class);
    public static final MessageType<AckLoginUser> AckLoginUserMessage = new MessageType<>("AckLoginUser", AckLoginUser.class);
    public static final MessageType<LogoutUser> LogoutUserMessage = new MessageType<>("LogoutUser", LogoutUser.class);
    public static final MessageType<AckLogoutUser> AckLogoutUserMessage = new MessageType<>("AckLogoutUser", AckLogoutUser.class);
    public static final MessageType<CheckAntiAddiction> CheckAntiAddictionMessage = new MessageType<>("CheckAntiAddiction", CheckAntiAddiction.class);
    public static final MessageType<AckCheckAntiAddiction> AckCheckAntiAddictionMessage = new MessageType<>("AckCheckAntiAddiction", AckCheckAntiAddiction.class);
    public static final MessageType<GetIapData> GetIapDataMessage = new MessageType<>("GetIapData", GetIapData.class);
    public static final MessageType<AckIapData> AckIapDataMessage = new MessageType<>("AckIapData", AckIapData.class);
    public static final MessageType<StartPayment> StartPaymentMessage = new MessageType<>("StartPayment", StartPayment.class);
    public static final MessageType<AckStartPayment> AckStartPaymentMessage = new MessageType<>("AckStartPayment", AckStartPayment.class);
    public static final MessageType<PlayRewardAd> PlayRewardAdMessage = new MessageType<>("PlayRewardAd", PlayRewardAd.class);
    public static final MessageType<AckPlayRewardAd> AckPlayRewardAdMessage = new MessageType<>("AckPlayRewardAd", AckPlayRewardAd.class);
    public static final MessageType<GameLogEvent> GameLogEventMessage = new MessageType<>("GameLogEvent", GameLogEvent.class);
}
