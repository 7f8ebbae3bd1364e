/*
 * Checks payment routing through the shared PaymentService. A Store fake is added before each
 * test, and GetIapData and StartPayment are sent through GameTestBase. The item id chooses Store's
 * outcome, so one fake covers success, error and cancel. The expected answers also cover a request
 * naming a payment that does not exist: Name is echoed, the result is a failure, and no data or
 * order keys appear.
 */
package cn.com.callevel.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.com.callevel.services.msg.Message;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

public class PaymentServiceTest extends GameTestBase
{
    /** A payment platform as another module hands it in: the item id chooses the outcome. */
    private static class Store implements IPayment
    {
        /**
         * Requests must carry this Name to reach Store.
         */
        @Override
        public String Name()
        {
            return "Store";
        }

        @Override
        public void StartPayment(String transactionId, String lang, String iapId, int quantity, PaymentCallback callback)
        {
            // Answers synchronously: "fail" gives onError(7), "cancel" gives onCancel, and any
            // other id finishes with order "order-" plus the transaction id and a price of 600.
            if (iapId.equals("fail"))
            {
                callback.onError(7);
            }
            else if (iapId.equals("cancel"))
            {
                callback.onCancel();
            }
            else
            {
                callback.onFinish("order-" + transactionId, "token", iapId, quantity, "CNY", 600);
            }
        }

        @Override
        public void QueryIapData(ArrayList<String> iapId, String lang, QueryIapDataCallback callback)
        {
            // An empty id list fails with code 3, which the test expects to become an AckIapData
            // without Data.
            if (iapId.isEmpty())
            {
                callback.onFail(3);
                return;
            }
            ArrayList<Message.IapData> data = new ArrayList<>();
            for (String id : iapId)
            {
                // One empty entry per id, so ["a","b"] gives 2 entries.
                data.add(new Message.IapData());
            }
            callback.onSuccess(data);
        }
    }

    @Before
    public void addStore()
    {
        // JUnit runs the base class @Before first, so the bridge receiver and activity exist
        // before Store is added.
        PaymentService.shared().addPayment(new Store());
    }

    private JsonObject pay(String name, String iapId)
    {
        // Transaction "t1", language "zh" and Quantity 2 are fixed; concatenation means iapId must
        // not contain quotes.
        receive("StartPayment", "{\"Name\":\"" + name + "\",\"TransactionId\":\"t1\",\"Lang\":\"zh\",\"IapId\":\"" + iapId + "\",\"Quantity\":2}");
        return ack("AckStartPayment");
    }

    @Test
    public void iapDataComesFromThePaymentOfThatName()
    {
        receive("GetIapData", "{\"Name\":\"Store\",\"IapId\":[\"a\",\"b\"],\"Lang\":\"zh\"}");
        // Two ids give two entries from Store.
        assertEquals(2, ack("AckIapData").getAsJsonArray("Data").size());
        receive("GetIapData", "{\"Name\":\"Store\",\"IapId\":[],\"Lang\":\"zh\"}");
        // A failed query must still echo Lang.
        assertEquals("zh", ack("AckIapData").get("Lang").getAsString());
        assertFalse(ack("AckIapData").has("Data"));
        receive("GetIapData", "{\"Name\":\"Steam\",\"IapId\":[\"a\"],\"Lang\":\"zh\"}");
        // An unknown payment echoes the requested Name and carries no Data.
        assertEquals("Steam", ack("AckIapData").get("Name").getAsString());
        assertFalse(ack("AckIapData").has("Data"));
    }

    @Test
    public void paymentSuccessCarriesThePlatformsOrder()
    {
        // Traced through Store: transaction t1 and item coins give OrderID "order-t1", OrderToken
        // "token", IapId "coins", Quantity 2 from the request, "CNY" and 600.
        JsonObject ack = pay("Store", "coins");
        assertEquals("Success", ack.get("Result").getAsString());
        assertEquals("t1", ack.get("TransactionId").getAsString());
        assertEquals("order-t1", ack.get("OrderID").getAsString());
        assertEquals("token", ack.get("OrderToken").getAsString());
        assertEquals("coins", ack.get("IapId").getAsString());
        assertEquals(2, ack.get("Quantity").getAsInt());
        assertEquals("CNY", ack.get("Currency").getAsString());
        assertEquals(600, ack.get("Price").getAsInt());
    }

    @Test
    public void paymentFailureAndCancelCarryNoOrder()
    {
        assertEquals("Fail", pay("Store", "fail").get("Result").getAsString());
        // ack returns the latest AckStartPayment, which pay has just produced.
        assertFalse(ack("AckStartPayment").has("OrderID"));
        assertEquals("Cancel", pay("Store", "cancel").get("Result").getAsString());
        assertFalse(ack("AckStartPayment").has("OrderID"));
        // An unknown payment name gives Fail, not Cancel.
        assertEquals("Fail", pay("Steam", "coins").get("Result").getAsString());
        assertEquals("Steam", ack("AckStartPayment").get("Name").getAsString());
    }
}
