/*
 * Exercises the PaySdk singleton against a LocalServer on port 8780, initialised before each test
 * with a default PayConfig. Suspend SDK calls are made from Java through await, which runs them in
 * runBlocking. pay answers by callbacks, so payFirstProduct polls the main looper until one fires
 * or ten seconds pass. tearDown clears BillingStandIn's paid flag and stops the server, because
 * that flag and the SDK persist between tests. The tests cover guest state, sign-in seeded through
 * server state keyed by device token, unpaid and paid purchases, subscription records with cancel,
 * and a refused addVipDay.
 */
package com.tools.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tools.pay.entity.Sku;
import com.tools.pay.entity.SubscribeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import billing.BillingStandIn;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import server.LocalServer;
import server.PayApi;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
    private LocalServer server;
    /**
     * INSTANCE is one shared object, so SDK state set in one test is still there in the next.
     */
    private final PaySdk sdk = PaySdk.INSTANCE;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Function1<Continuation, Object> call) throws InterruptedException {
        // The lambda hands the coroutine's Continuation to the suspend call. The cast to T is
        // unchecked and only fails where the caller uses the result.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(8780);
        sdk.init((Application) RuntimeEnvironment.getApplication(), new PayConfig(), null);
    }

    @After
    public void tearDown() {
        BillingStandIn.INSTANCE.setPaid(false);
        server.stop();
    }

    /** Pays for the first WeChat product; the channel's code, or null when it reports paid. */
    private Integer payFirstProduct() throws InterruptedException {
        List<Sku> skus = await(c -> sdk.querySkus("page1", null, false, c));
        // get() throws when no product uses the WeChat channel, which ends the test there.
        Sku sku = skus.stream().filter(s -> s.getPayChannel() == PaySdk.PAY_CHANNEL_WX).findFirst().get();
        // MIN_VALUE marks "no answer yet" because null is the success answer. A timeout therefore
        // returns MIN_VALUE, which matches no expected code.
        Integer[] result = {Integer.MIN_VALUE};
        sdk.pay(null, sku, null, null, s -> { result[0] = null; return kotlin.Unit.INSTANCE; },
                (s, code, msg) -> { result[0] = code; return kotlin.Unit.INSTANCE; });
        long until = System.currentTimeMillis() + 10_000;
        // equals is used instead of unboxing because result[0] becomes null on success.
        while (Integer.valueOf(Integer.MIN_VALUE).equals(result[0]) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result[0];
    }

    @Test
    public void preloadsGuestUserAndProductsFromServer() throws Exception {
        assertNotNull(await(c -> sdk.queryUser(c)));
        assertFalse(sdk.isLogin());
        assertFalse(sdk.isVip());
        List<Sku> skus = await(c -> sdk.querySkus("page1", true, false, c));
        assertTrue(skus.stream().anyMatch(s -> s.getPayChannel() == PaySdk.PAY_CHANNEL_ALI));
        com.tools.pay.entity.FunctionalPlanGroup plan = await(c -> sdk.queryFunctionalPlanGroup(c));
        assertEquals("PLAN1", plan.getPlanTypeToCodeMap().get("DMAFJQVBVO"));
    }

    @Test
    public void deviceSignedInThroughLoginIsSignedInButNotVip() throws Exception {
        // Seeds the server's login record under this device's token, so the next queryUser sees a
        // signed-in user.
        server.state.put("login.user." + sdk.getDeviceToken(), Map.of("id", "u1", "phone", "13800000000"));
        await(c -> sdk.queryUser(c));
        assertTrue(sdk.isLogin());
        assertFalse(sdk.isVip());
    }

    @Test
    public void purchaseThroughBillingStandInStaysUnpaid() throws Exception {
        await(c -> sdk.queryUser(c));
        // With the paid flag off, the channel answers user cancel and the server keeps the order
        // UNPAID.
        assertEquals(Integer.valueOf(PaySdk.PAY_RESULT_USER_CANCEL), payFirstProduct());
        assertEquals("UNPAID", PayApi.orders(server, sdk.getDeviceToken()).get(0).get("status"));
        await(c -> sdk.queryUser(c));
        assertFalse(sdk.isVip());
    }

    @Test
    public void paidOrderTurnsVipOnAndCancelReachesServer() throws Exception {
        await(c -> sdk.queryUser(c));
        // With the paid flag on, the success callback fires, so payFirstProduct returns null and
        // the SDK reports VIP before the server knows.
        BillingStandIn.INSTANCE.setPaid(true);
        assertNull(payFirstProduct());
        assertTrue(sdk.isVip());
        // Marks this device's first order paid on the server, so the next queryUser keeps VIP from
        // server data.
        PayApi.markPaid(server, (String) PayApi.orders(server, sdk.getDeviceToken()).get(0).get("payOrderId"));
        await(c -> sdk.queryUser(c));
        assertTrue(sdk.isVip());
        List<?> records = await(c -> sdk.querySubscribeRecord(c));
        assertEquals(1, records.size());
        SubscribeInfo info = await(c -> sdk.querySubscribeInfo(PaySdk.PAY_CHANNEL_WX, c));
        // A renewal status of 1 before the cancel and 0 after it shows that cancelSubscribeBySubId
        // changed the server's record. The sub id is parsed from its string form.
        assertEquals(1, info.getRenewalStatus());
        com.tools.pay.net.BaseResponse<Boolean> cancel = await(c -> sdk.cancelSubscribeBySubId(Long.parseLong(info.getSubId()), c));
        assertEquals(Boolean.TRUE, cancel.getResult());
        SubscribeInfo after = await(c -> sdk.querySubscribeInfo(PaySdk.PAY_CHANNEL_WX, c));
        assertEquals(0, after.getRenewalStatus());
    }

    @Test
    public void addVipDayIsRefused() throws Exception {
        // addVipDay answers false, and the later queryUser confirms no VIP was granted.
        Boolean added = await(c -> sdk.addVipDay("13579", "02468", c));
        assertFalse(added);
        await(c -> sdk.queryUser(c));
        assertFalse(sdk.isVip());
    }
}
