/*
 * Drives the settings list the Home settings button opens, against a local pay server started
 * before each test on the default port and stopped after it. tap idles the main looper, lays the
 * list out, clicks the row (or its switch), then idles again. waitFor polls a condition for up to
 * ten seconds. Row positions are fixed by the tests: 0 is the notification switch, 1 the
 * subscription manager, 2 sign-in or sign-out, 3 the customer service dialog, and 4 the about
 * page. Signed-in state is set up by writing the device's login key into the server's state and
 * refreshing the pay SDK's user.
 */
package com.quarolia.zsdd.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mellalin.pay.login.BaseLoginHelper;
import com.mellalin.pay.login.DefaultLoginHelper;
import com.mellalin.pay.login.LoginConfig;
import com.mellalin.pay.push.NotificationPermissionActivity;
import com.mellalin.pay.ui.SubManagerActivity;
import com.quarolia.resources.AboutActivity;
import com.quarolia.resources.R;
import com.tools.pay.PayConfig;
import com.tools.pay.PayPush;
import com.tools.pay.PaySdk;
import com.tools.pay.entity.Sku;
import com.tools.pay.entity.SubscribeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.LocalServer;
import server.PayApi;
import ui.dialog.MessageDialog;

/** The settings rows as the Home settings button opens them, against the local pay server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(LocalServer.DEFAULT_PORT);
        // The pay SDK and the sign-in as the app starts them once the privacy terms are agreed.
        PaySdk.INSTANCE.init(app, new PayConfig(), null);
        DefaultLoginHelper.INSTANCE.initLogin(app, new LoginConfig("com.quarolia.resources", 1, "1", "", "", "", "", ""));
    }

    @After
    public void tearDown() {
        // Stopping the server frees the fixed port, so the next test's setUp can start it again on
        // that port.
        server.stop();
    }

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps row position (the switch, on the notification row) once the list has laid out. */
    private static void tap(SettingsActivity activity, int position) {
        // Applies any posted adapter updates before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // An unlaid RecyclerView has no view holders, so findViewHolderForAdapterPosition would
        // return null without this.
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View radio = row.findViewById(R.id.option_checkbox);
        (radio != null ? radio : row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline; each round runs the main looper's posted callbacks and sleeps 20 ms
        // so background work can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void rowsOpenTheirPagesAndTheSwitchAsksForNotifications() {
        // With notifications off at the system level, opening the page starts
        // NotificationPermissionActivity, as asserted just below.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SettingsActivity activity = open();
        ShadowActivity started = shadowOf(activity);
        assertEquals(NotificationPermissionActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());

        tap(activity, 0); // on -> off: no prompt
        assertFalse(PayPush.INSTANCE.getNotificationSwitch());
        tap(activity, 0); // off -> on: the prompt to open notifications
        assertTrue(PayPush.INSTANCE.getNotificationSwitch());
        // The prompt is read back as the latest dialog and cast to MessageDialog to reach its
        // bound text.
        MessageDialog prompt = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.notification_content), prompt.getBinding().detailText.getText().toString());
        prompt.dismiss();

        tap(activity, 1);
        assertEquals(SubManagerActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
        tap(activity, 2); // nobody signed in
        assertEquals(activity.getString(R.string.no_login), ShadowToast.getTextOfLatestToast());
        tap(activity, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OnlineCustomerDialog);
        tap(activity, 4);
        assertEquals(AboutActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutAsksThenSignsTheUserOut() throws Exception {
        // The server keys a signed-in user by "login.user." plus the SDK's device token; an entry
        // here makes queryUser report that user.
        String login = "login.user." + PaySdk.INSTANCE.getDeviceToken();
        server.state.put(login, Map.of("id", "u1"));
        // Runs the suspending queryUser to completion from Java; the lambda receives the coroutine
        // scope and the continuation to pass on.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> PaySdk.INSTANCE.queryUser(cont));
        assertTrue(BaseLoginHelper.isLoggedIn());
        SettingsActivity activity = open();

        tap(activity, 2);
        MessageDialog ask = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Clicking valueText acts as the dialog's confirm.
        ask.getBinding().valueText.performClick();
        // Sign-out finishes asynchronously, so this polls until the success toast appears, idling
        // the looper every 20 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!activity.getString(R.string.logout_success).equals(ShadowToast.getTextOfLatestToast())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(BaseLoginHelper.isLoggedIn());
        // Signing out must also delete the server's login entry for this device.
        assertFalse(server.state.containsKey(login));
    }

    @Test
    public void memberCentreCancelsTheAutoRenewalOfAPaidSubscription() throws Exception {
        // A signed-in user's weekly subscription, its order marked paid on the pay server by the test.
        String device = PaySdk.INSTANCE.getDeviceToken();
        server.state.put("login.user." + device, Map.of("id", "u1", "phone", "13800000000"));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> PaySdk.INSTANCE.queryUser(cont));
        // runBlocking hands Java an Object, so the SKU list needs an unchecked cast.
        @SuppressWarnings("unchecked")
        List<Sku> skus = (List<Sku>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PaySdk.INSTANCE.querySkus("page1", null, false, cont));
        // Takes the first WeChat-channel SKU; get() throws if the server offers none.
        Sku weekly = skus.stream().filter(s -> s.getPayChannel() == PaySdk.PAY_CHANNEL_WX).findFirst().get();
        PaySdk.INSTANCE.pay(null, weekly, null, null, null, (sku, code, msg) -> Unit.INSTANCE);
        // The order is placed asynchronously, so this waits until the server lists one for this
        // device.
        waitFor(() -> !PayApi.orders(server, device).isEmpty());
        // Marks the first order paid; the following queryUser reloads the user with the paid
        // subscription.
        PayApi.markPaid(server, (String) PayApi.orders(server, device).get(0).get("payOrderId"));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> PaySdk.INSTANCE.queryUser(cont));

        SettingsActivity settings = open();
        tap(settings, 1);
        SubManagerActivity page = Robolectric.buildActivity(SubManagerActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        View cancel = page.findViewById(R.id.cancel);
        View renewalOff = page.findViewById(R.id.renewal_desc);
        // The cancel button is enabled only once the page has loaded the subscription.
        waitFor(cancel::isEnabled);
        // The renewal-off note stays hidden while auto-renewal is on and must become visible after
        // the cancellation.
        assertEquals(View.GONE, renewalOff.getVisibility());
        cancel.performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).getBinding().valueText.performClick();
        waitFor(() -> renewalOff.getVisibility() == View.VISIBLE);
        SubscribeInfo info = (SubscribeInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PaySdk.INSTANCE.querySubscribeInfo(PaySdk.PAY_CHANNEL_WX, cont));
        // The server must now report a renewal status of 0 for the WeChat subscription.
        assertEquals(0, info.getRenewalStatus());
        // Signed out again on the server, so the pay SDK's sign-in and VIP mark don't outlive the test.
        server.state.remove("login.user." + device);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> PaySdk.INSTANCE.queryUser(cont));
    }
}
