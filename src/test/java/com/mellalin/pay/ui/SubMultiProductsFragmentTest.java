/*
 * Drives the VIP subscription page against a LocalServer on port 8780 and BillingStandIn. setUp
 * initialises PayHelper with callbacks whose first one appends each event name to events, which
 * the login test reads. tearDown resets the privacy flag, the paid mark and the server, which are
 * all shared beyond a single test. vipPageAsHomeOpensIt repeats the agreed start-up work and
 * Home's route into the page. idleUntil polls the main looper because server replies and billing
 * answers arrive later than the click that asks for them.
 */
package com.mellalin.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.base.subscribe.bean.ProductEntity;
import com.mellalin.base.ui.WebViewActivity;
import com.mellalin.pay.AutoRenewalConfig;
import com.mellalin.pay.PayConfig;
import com.mellalin.pay.PayHelper;
import com.quarolia.zsdd.AppSDKInitializer;
import com.quarolia.zsdd.base.config.AppSpConfig;
import com.quarolia.zsdd.home.HomeActivity;
import com.tools.pay.PaySdk;
import com.tools.pay.entity.Sku;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.login.support.OneKeyCallbackAction;
import billing.BillingStandIn;
import app.login.support.PlCallbackClickListener;
import com.mellalin.pay.R;
import com.mellalin.pay.login.DefaultLoginHelper;
import com.mellalin.pay.login.LoginConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.LocalServer;
import server.PayApi;

@RunWith(RobolectricTestRunner.class)
public class SubMultiProductsFragmentTest {
    private LocalServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(8780);
        // Only the first callback does anything: it records its first argument, an event name,
        // into events. The rest are no-ops that return Unit.INSTANCE because they are Kotlin
        // function types called from Java.
        PayHelper.INSTANCE.init((Application) RuntimeEnvironment.getApplication(),
                new PayConfig("", "", new AutoRenewalConfig(false, true), ""),
                (a, b, c, d) -> { events.add(a); return Unit.INSTANCE; }, () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE,
                () -> Unit.INSTANCE, null, () -> Unit.INSTANCE, null);
    }

    @After
    public void tearDown() {
        // Without these resets a later test could start with the privacy agreed, with billing
        // answering paid, or with this server still bound.
        AppSpConfig.Companion.getInstance(RuntimeEnvironment.getApplication()).setFlagEnabled(false);
        BillingStandIn.INSTANCE.setPaid(false);
        server.stop();
    }

    /**
     * Loops idle-and-sleep until done is true or five seconds pass, then returns either way
     * without failing. Callers follow it with their own assertions, so a timeout shows up there as
     * a failed check.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 5_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives work on other threads, such as server calls, time to post
            // results that idling alone would not produce.
            Thread.sleep(20);
        }
    }

    /** The app's start-up work (privacy agreed), then the VIP page as Home opens it, its products shown. */
    private static SubMultiProductsFragment vipPageAsHomeOpensIt() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is set before initIfAllow, as after an agreed start, so the start-up work
        // actually runs.
        AppSpConfig.Companion.getInstance(app).setFlagEnabled(true);
        new AppSDKInitializer(app).initIfAllow();
        // goSubPage starts the page through the application, and the recorded intent is used to
        // build the activity, so the page gets exactly what the "home" source sends.
        PayHelper.INSTANCE.goSubPage(app, "home", null);
        SubMultiProductsActivity activity = Robolectric.buildActivity(SubMultiProductsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The fragment is picked by type from the activity's fragments; findFirst().get() throws
        // if none is hosted.
        SubMultiProductsFragment fragment = (SubMultiProductsFragment) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof SubMultiProductsFragment).findFirst().get();
        // Waits until the product recycler is shown, the state both callers start from.
        idleUntil(() -> fragment.getMViewBinding().subRecyclerView.getVisibility() == View.VISIBLE);
        return fragment;
    }

    /** A subscription with the renewal box unticked gets the protocol dialog and no order; its links open their documents. */
    @Test
    public void untickedRenewalBoxShowsTheProtocolWhoseLinksOpenTheirPages() throws Exception {
        SubMultiProductsFragment fragment = vipPageAsHomeOpensIt();
        // The renewal box is not touched, so the pay click below runs with the page's default,
        // unticked box on a subscription product.
        assertTrue(fragment.getCurSelectedProduct().isSubProduct());
        fragment.getMViewBinding().subBtPay.performClick();
        // The protocol dialog is added as a child fragment tagged sub_protocol only after the
        // click is processed, hence the wait before looking it up.
        idleUntil(() -> fragment.getChildFragmentManager().findFragmentByTag("sub_protocol") != null);
        SubProtocolDialog dialog = (SubProtocolDialog) fragment.getChildFragmentManager().findFragmentByTag("sub_protocol");
        assertNotNull(dialog);
        // No order reached the server: the dialog took the place of the purchase.
        assertTrue(PayApi.orders(server, null).isEmpty());

        TextView text = dialog.requireView().findViewById(R.id.name_text);
        Spanned spanned = (Spanned) text.getText();
        List<String> opened = new ArrayList<>();
        // Each clickable span is clicked in turn and must start WebViewActivity. The URL extras
        // are collected in span order, which the final check requires to be the VIP service terms
        // first, then the auto-renewal terms.
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            span.onClick(text);
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            opened.add(page.getStringExtra("url"));
        }
        assertEquals(List.of("https://docs.app.example/vip_service.html", "https://docs.app.example/auto_renewal.html"), opened);
    }

    /** A signed-in user's purchase from the pay button (billing set to paid by the test) opens Home when it isn't running. */
    @Test
    public void paidPurchaseOpensHome() throws Exception {
        SubMultiProductsFragment fragment = vipPageAsHomeOpensIt();
        // Signed in on the pay server, as the phone login leaves it; the pay SDK asks for its user again.
        String login = "login.user." + PaySdk.INSTANCE.getDeviceToken();
        server.state.put(login, Map.of("id", "u1", "phone", "13800000000"));
        // queryUser pulls that user into the pay SDK before the purchase, so the page treats the
        // buyer as signed in.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> PaySdk.INSTANCE.queryUser(cont));
        // Ticking the renewal box lets the pay click go to billing instead of the protocol dialog.
        fragment.getMViewBinding().subRenewalCheckBox.performClick();
        // BillingStandIn is switched to paid only after the page has loaded and just before
        // paying, so this purchase is answered as paid.
        BillingStandIn.INSTANCE.setPaid(true);
        fragment.getMViewBinding().subBtPay.performClick();
        // Home was never built in this test, so after a successful payment the page starts
        // HomeActivity, which is read from the application's started intents.
        idleUntil(() -> ((SubMultiProductsActivity) fragment.requireActivity()).getPaySuccess());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(PaySdk.INSTANCE.isVip());
        // The server's user signed out and unpaid again, so the pay SDK's local sign-in and VIP mark don't outlive the test.
        server.state.remove(login);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> PaySdk.INSTANCE.queryUser(cont));
    }

    @Test
    public void vipPageListsServerProductsAndPurchaseStaysUnpaid() throws Exception {
        // Opened directly with a "test" source rather than through Home, so neither the start-up
        // work nor the privacy flag is involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMultiProductsActivity.class)
                .putExtra("extra_source", "test");
        SubMultiProductsActivity activity =
                Robolectric.buildActivity(SubMultiProductsActivity.class, intent).setup().get();
        SubMultiProductsFragment fragment = (SubMultiProductsFragment) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof SubMultiProductsFragment).findFirst().get();
        // Waits until the page has filled its own product list from the server.
        idleUntil(() -> !fragment.getMProducts().isEmpty());

        // The test fetches the same SKU page itself and filters it the way the page is expected
        // to. It keeps the channels the current flavor supports, drops team SKUs, removes
        // duplicate names and keeps the server's order.
        List<Integer> channels = PayHelper.INSTANCE.currentFlavorSupportPayChannel();
        @SuppressWarnings("unchecked")
        List<Sku> skus = (List<Sku>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PaySdk.INSTANCE.querySkus(PayHelper.INSTANCE.getSkuPage(), null, false, cont));
        // The page's own load lists the personal plans, not the team edition's.
        List<String> serverNames = skus.stream().filter(s -> channels.contains(s.getPayChannel()) && !PayHelper.INSTANCE.isTeamSku(s))
                .map(Sku::getName).distinct().collect(Collectors.toList());
        // Without this, an empty list on both sides would let the equality check below pass.
        assertTrue(!serverNames.isEmpty());
        assertEquals(serverNames,
                fragment.getMProducts().stream().map(p -> p.getSku().getName()).collect(Collectors.toList()));
        // The user flow reaches applyUserInfo, which lets a non-VIP buy: the product area shows.
        idleUntil(() -> fragment.getMViewBinding().subRecyclerView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.getMViewBinding().clBottom.getVisibility());

        // The purchase goes through the page's own pay path to the billing stand-in, which answers unpaid.
        fragment.continuePayAfterLogin();
        // paySuccess is expected to stay false, so this wait normally runs the full five seconds
        // before the assertions confirm the unpaid outcome.
        idleUntil(() -> activity.getPaySuccess());
        assertFalse(activity.getPaySuccess());
        // The unpaid answer must not have granted VIP access.
        assertFalse(PayHelper.INSTANCE.hasVipAccess());
    }

    @Test
    public void thirdPartyLoginButtonsReachThePaySide() throws Exception {
        // initLogin runs before the page is opened and before onLogin, so the login side has its
        // config by the time the buttons are used.
        DefaultLoginHelper.INSTANCE.initLogin((Application) RuntimeEnvironment.getApplication(),
                new LoginConfig("com.quarolia.resources", 1, "1", "", "", "", "", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMultiProductsActivity.class)
                .putExtra("extra_source", "test");
        SubMultiProductsActivity activity =
                Robolectric.buildActivity(SubMultiProductsActivity.class, intent).setup().get();
        SubMultiProductsFragment fragment = (SubMultiProductsFragment) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof SubMultiProductsFragment).findFirst().get();
        // onLogin comes before the button callbacks below are invoked, so their taps have the VIP
        // page's login callback to reach.
        fragment.onLogin();

        // The login page's Honor and Huawei buttons hand their tap to the VIP page's login callback.
        new PlCallbackClickListener(0).onClick(null);
        new OneKeyCallbackAction().invoke();
        // Only the Huawei event is waited on; the Honor event, fired first, is then expected to be
        // recorded already.
        idleUntil(() -> events.contains("click_hw_login_entry"));
        assertTrue(events.contains("click_honor_login_entry"));
        assertTrue(events.contains("click_hw_login_entry"));
        // The Huawei sign-in stand-in fails: the page says so and nobody is signed in.
        assertEquals(activity.getString(R.string.susspended_present_launch), ShadowToast.getTextOfLatestToast());
        assertFalse(PaySdk.INSTANCE.isLogin());
    }
}
