/*
 * Checks the auto-renewal manager page end to end against a local pay server. The test first
 * builds server state through PaySdk itself: a queried user and a paid order for p1_week_0. It
 * then opens RenewalManagerActivity, cancels the renewal through its confirm dialog and opens the
 * record tab. waitFor polls the main looper until the page reflects the server's answer.
 */
package com.base.subscribe.module.renewal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.subscribe.R;
import com.tools.pay.PayConfig;
import com.tools.pay.PaySdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.LocalServer;
import server.PayApi;

@RunWith(RobolectricTestRunner.class)
public class RenewalManagerActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(8780);
        PaySdk.INSTANCE.init((Application) RuntimeEnvironment.getApplication(), new PayConfig(), null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier check) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!check.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle after the loop runs whatever was posted once the state was met, and also
        // after the 10 s limit runs out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelsAutoRenewalThroughServerAndListsRecords() throws Exception {
        // runBlocking runs the suspend call to completion on the test thread, so the user query
        // finishes before the order is created.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PaySdk.INSTANCE.queryUser(c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> PaySdk.INSTANCE.createSkuPayOrder("p1_week_0", null, null, c));
        // Orders are looked up by this device's token, and the first one is the order just
        // created.
        Map<String, Object> order = PayApi.orders(server, PaySdk.INSTANCE.getDeviceToken()).get(0);
        // Marking it paid on the server gives the page a live renewal to show and cancel.
        PayApi.markPaid(server, (String) order.get("payOrderId"));

        Activity activity = Robolectric.buildActivity(RenewalManagerActivity.class).setup().get();
        String cancelText = activity.getString(R.string.str_cancel_auto_renewal);
        String closed = activity.getString(R.string.str_close);
        // The label is looked up inside the lambda each round, since it may not exist until the
        // page's data arrives.
        waitFor(() -> {
            TextView cancel = activity.findViewById(R.id.renewal_cancel);
            return cancel != null && cancelText.contentEquals(cancel.getText());
        });
        TextView cancel = activity.findViewById(R.id.renewal_cancel);
        assertEquals(cancelText, cancel.getText().toString());
        assertEquals(activity.getString(R.string.we_chat_pay),
                ((TextView) activity.findViewById(R.id.renewal_pay_channel)).getText().toString());

        // The cancel button ignores taps within 500 ms of boot (debounce); a phone is long past that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cancel.performClick();
        // The cancel tap opens a confirm dialog, and its confirm button sends the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Passes once the order's renewal entry reads false and the button text has turned to the
        // close string.
        waitFor(() -> Boolean.FALSE.equals(order.get("renewal")) && closed.contentEquals(cancel.getText()));
        assertEquals(false, order.get("renewal"));
        assertEquals(closed, cancel.getText().toString());

        activity.findViewById(R.id.rbOpenRecord).performClick();
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Exactly one record is expected in the opened list.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
