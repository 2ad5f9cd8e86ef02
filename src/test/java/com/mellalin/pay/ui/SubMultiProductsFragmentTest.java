package com.mellalin.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.base.subscribe.bean.ProductEntity;
import com.mellalin.pay.AutoRenewalConfig;
import com.mellalin.pay.PayConfig;
import com.mellalin.pay.PayHelper;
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
import app.login.support.PlCallbackClickListener;
import com.mellalin.pay.R;
import com.mellalin.pay.login.DefaultLoginHelper;
import com.mellalin.pay.login.LoginConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SubMultiProductsFragmentTest {
    private LocalServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(8780);
        PayHelper.INSTANCE.init((Application) RuntimeEnvironment.getApplication(),
                new PayConfig("", "", new AutoRenewalConfig(false, true), ""),
                (a, b, c, d) -> { events.add(a); return Unit.INSTANCE; }, () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE,
                () -> Unit.INSTANCE, null, () -> Unit.INSTANCE, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 5_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void vipPageListsServerProductsAndPurchaseStaysUnpaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMultiProductsActivity.class)
                .putExtra("extra_source", "test");
        SubMultiProductsActivity activity =
                Robolectric.buildActivity(SubMultiProductsActivity.class, intent).setup().get();
        SubMultiProductsFragment fragment = (SubMultiProductsFragment) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof SubMultiProductsFragment).findFirst().get();
        idleUntil(() -> !fragment.getMProducts().isEmpty());

        List<Integer> channels = PayHelper.INSTANCE.currentFlavorSupportPayChannel();
        @SuppressWarnings("unchecked")
        List<Sku> skus = (List<Sku>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PaySdk.INSTANCE.querySkus(PayHelper.INSTANCE.getSkuPage(), null, false, cont));
        List<String> serverNames = skus.stream().filter(s -> channels.contains(s.getPayChannel()))
                .map(Sku::getName).distinct().collect(Collectors.toList());
        assertTrue(!serverNames.isEmpty());
        assertEquals(serverNames,
                fragment.getMProducts().stream().map(p -> p.getSku().getName()).collect(Collectors.toList()));
        // The user flow reaches applyUserInfo, which lets a non-VIP buy: the product area shows.
        idleUntil(() -> fragment.getMViewBinding().subRecyclerView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.getMViewBinding().clBottom.getVisibility());

        // The purchase goes through the page's own pay path to the billing stand-in, which answers unpaid.
        fragment.continuePayAfterLogin();
        idleUntil(() -> activity.getPaySuccess());
        assertFalse(activity.getPaySuccess());
        assertFalse(PayHelper.INSTANCE.hasVipAccess());
    }

    @Test
    public void thirdPartyLoginButtonsReachThePaySide() throws Exception {
        DefaultLoginHelper.INSTANCE.initLogin((Application) RuntimeEnvironment.getApplication(),
                new LoginConfig("com.quarolia.resources", 1, "1", "", "", "", "", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMultiProductsActivity.class)
                .putExtra("extra_source", "test");
        SubMultiProductsActivity activity =
                Robolectric.buildActivity(SubMultiProductsActivity.class, intent).setup().get();
        SubMultiProductsFragment fragment = (SubMultiProductsFragment) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof SubMultiProductsFragment).findFirst().get();
        fragment.onLogin();

        // The login page's Honor and Huawei buttons hand their tap to the VIP page's login callback.
        new PlCallbackClickListener(0).onClick(null);
        new OneKeyCallbackAction().invoke();
        idleUntil(() -> events.contains("click_hw_login_entry"));
        assertTrue(events.contains("click_honor_login_entry"));
        assertTrue(events.contains("click_hw_login_entry"));
        // The Huawei sign-in stand-in fails: the page says so and nobody is signed in.
        assertEquals(activity.getString(R.string.susspended_present_launch), ShadowToast.getTextOfLatestToast());
        assertFalse(PaySdk.INSTANCE.isLogin());
    }
}
