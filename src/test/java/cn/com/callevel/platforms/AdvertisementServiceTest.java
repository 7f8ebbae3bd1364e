/*
 * Checks reward-ad routing. The test registers an IAdvertisement named "Ads" on the shared
 * AdvertisementService, sends PlayRewardAd through GameTestBase, and reads AckPlayRewardAd. The
 * fake's iapId picks success or failure, so one test covers both answers. The request's Name must
 * match the advertisement's Name, and any other name is expected to give NoAdChannel.
 */
package cn.com.callevel.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;

import org.junit.Test;

public class AdvertisementServiceTest extends GameTestBase
{
    private JsonObject play(String name, String iapId)
    {
        // Built by concatenation, so name and iapId must not contain quotes; TransactionId is
        // always "t1" and every ack must echo it.
        receive("PlayRewardAd", "{\"Name\":\"" + name + "\",\"TransactionId\":\"t1\",\"IapId\":\"" + iapId + "\"}");
        JsonObject ack = ack("AckPlayRewardAd");
        assertEquals("t1", ack.get("TransactionId").getAsString());
        return ack;
    }

    @Test
    public void rewardAdIsPlayedByTheAdvertisementOfThatName()
    {
        // Answers synchronously inside PlayRewardAd, so the ack exists once the looper idles.
        AdvertisementService.shared().addAdvertisement(new IAdvertisement()
        {
            @Override
            public String Name()
            {
                return "Ads";
            }

            @Override
            public void PlayRewardAd(String transactionId, String iapId, PlayRewardAdCallback callback)
            {
                if (iapId.equals("fail"))
                {
                    // The code 5 is not expected anywhere in the ack; only Result "Error" is.
                    callback.onFail(5);
                }
                else
                {
                    // The first argument is expected as OrderId ("order-t1" for transaction t1)
                    // and the second as Token; the third is not checked.
                    callback.onSuccess("order-" + transactionId, "token", "extra");
                }
            }
        });
        JsonObject ack = play("Ads", "coins");
        assertEquals("Success", ack.get("Result").getAsString());
        assertEquals("order-t1", ack.get("OrderId").getAsString());
        assertEquals("token", ack.get("Token").getAsString());

        ack = play("Ads", "fail");
        assertEquals("Error", ack.get("Result").getAsString());
        // A failed play must leave no OrderId key at all.
        assertFalse(ack.has("OrderId"));
    }

    @Test
    public void unknownAdChannelAnswersNoAdChannel()
    {
        // No advertisement named "Steam" is registered here.
        assertEquals("NoAdChannel", play("Steam", "coins").get("Result").getAsString());
    }
}
