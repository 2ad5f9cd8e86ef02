/*
 * Checks that a team purchase reports failure while billing answers unpaid. Each test starts the
 * local server, builds a host activity and runs host.StartApp.startUp on its application; tearDown
 * clears that start-up and stops the server. The test initialises the pay SDK, takes the first
 * WeChat-channel SKU offered for "page1" and passes it to PayHelper.payForTeam. The success and
 * failure callbacks write "paid" or "fail" into a shared slot, which the test polls while idling
 * the main looper.
 */
package com.quarolia.zsdd.team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.mellalin.pay.PayHelper;
import com.tools.pay.PayConfig;
import com.tools.pay.PaySdk;
import com.tools.pay.entity.Sku;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.LocalServer;

/** The team purchase against the local server. */
@RunWith(RobolectricTestRunner.class)
public class TeamPagesTest {
    private LocalServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(LocalServer.DEFAULT_PORT);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.StartApp.startUp(activity.getApplication());
    }

    @After
    public void tearDown() {
        // Clears the start-up before stopping the server, the reverse of setUp's order.
        host.StartApp.clearStartUp(activity.getApplication());
        server.stop();
    }

    /** The team purchase goes through billing, which answers unpaid. */
    @Test
    public void teamPurchaseFailsWhileBillingAnswersUnpaid() throws Exception {
        PaySdk.INSTANCE.init((Application) RuntimeEnvironment.getApplication(), new PayConfig(), null);
        List<Sku> skus = (List<Sku>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> PaySdk.INSTANCE.querySkus("page1", null, false, c));
        // get() throws if the server offers no WeChat-channel SKU for the page.
        Sku sku = skus.stream().filter(s -> s.getPayChannel() == PaySdk.PAY_CHANNEL_WX).findFirst().get();

        // Java lambdas can only capture effectively final locals, so the result goes into this
        // mutable holder.
        AtomicReference<String> result = new AtomicReference<>();
        PayHelper.INSTANCE.payForTeam(activity, sku, 1L,
                s -> { result.set("paid"); return Unit.INSTANCE; },
                (s, c, m) -> { result.set("fail"); return Unit.INSTANCE; });
        // Up to 500 rounds of 10 ms, about five seconds, each running the main looper's posted
        // callbacks.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Anything other than "fail" here, including null after the timeout, fails the test.
        assertEquals("fail", result.get());
    }
}
