/*
 * Drives MultProductActivity against a local pay server on port 8780. setUp starts the server and
 * initialises PaySdk and the reporter before each test, and waitFor then pumps the main looper
 * until a page state or a server-side order appears. One test lists the products and pays from the
 * page; the other presses back to reach the retention dialog and pays from there. In both, the
 * order reaches the server unpaid and the user stays non-VIP.
 */
package com.base.subscribe.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.base.subscribe.R;
import com.common.report.ReportConfig;
import com.common.report.ReporterHelper;
import com.common.report.impl.FunReporter;
import com.mellalin.pay.PayHelper;
import com.tools.pay.PayConfig;
import com.tools.pay.PaySdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.LocalServer;
import server.PayApi;

@RunWith(RobolectricTestRunner.class)
public class MultProductActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(8780);
        Application app = RuntimeEnvironment.getApplication();
        PaySdk.INSTANCE.init(app, new PayConfig(), null);
        ReporterHelper.INSTANCE.preInit(app, new ReportConfig("", false, null));
        // The reporter is initialised with the config that preInit stored, before any page opens.
        new FunReporter().init(app, ReporterHelper.INSTANCE.getConfig());
    }

    @After
    public void tearDown() {
        // Stopping the server frees port 8780 for the next test, which starts its own.
        server.stop();
    }

    private static void waitFor(BooleanSupplier check) throws InterruptedException {
        // Gives up silently after 10 s of wall time, and the caller's own assertion then reports
        // the failure.
        long until = System.currentTimeMillis() + 10_000;
        while (!check.getAsBoolean() && System.currentTimeMillis() < until) {
            // The page's view model paces its states with short delays on the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep lets network threads answer between looper steps.
            Thread.sleep(20);
        }
    }

    @Test
    public void listsTheServersProductsAndAPurchaseStaysUnpaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultProductActivity.class)
                .putExtra("source", "test");
        MultProductActivity activity = Robolectric.buildActivity(MultProductActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.second_recycler);
        // Products arrive asynchronously, so the list is read only once its adapter holds items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // Only the personal plans: the server's team product is the team pay page's.
        MultProductFragment page = (MultProductFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // isTeamSku is applied to every product the view model holds, and none may match.
        assertTrue(page.getViewModel().getProducts().stream().noneMatch(p -> PayHelper.INSTANCE.isTeamSku(p.getSku())));

        // Agree to the renewal terms, then pay: the order reaches the pay server and stays unpaid.
        activity.findViewById(R.id.cb_agreement).performClick();
        activity.findViewById(R.id.bt_pay).performClick();
        // The order is created over the network, so the check polls the server rather than the
        // page.
        waitFor(() -> !PayApi.orders(server, null).isEmpty());
        List<Map<String, Object>> orders = PayApi.orders(server, null);
        assertEquals(1, orders.size());
        assertEquals("UNPAID", orders.get(0).get("status"));
        // Runs any callbacks the unpaid order posted, so the page is checked as still open after
        // they have been handled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(PaySdk.INSTANCE.isVip());
    }

    @Test
    public void backOffersTheExitProductAndItsPurchaseStaysUnpaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultProductActivity.class)
                .putExtra("source", "test");
        MultProductActivity activity = Robolectric.buildActivity(MultProductActivity.class, intent).setup().get();
        // Back counts once the 3 s close timer has run; for a user who is not VIP it opens the
        // retention dialog with the server's exit product.
        waitFor(() -> activity.findViewById(R.id.iv_close).getVisibility() == android.view.View.VISIBLE);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The dialog is added by tag once back is handled, and polling covers any posting delay.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("VipExpireDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VipExpireDialog");
        assertFalse(activity.isFinishing());
        // The dialog's window must span the full screen width.
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, dialog.requireDialog().getWindow().getAttributes().width);

        // The dialog pays only on a connected network (Robolectric reports none).
        ((app.subscribe.ui.NetworkStateMonitor) app.subscribe.ui.NetworkStateMonitor.lazyInstance.getValue()).connected = true;
        dialog.requireDialog().findViewById(R.id.bt_sub).performClick();
        waitFor(() -> !PayApi.orders(server, null).isEmpty());
        // Only the first order's status is checked, and isVip staying false confirms no purchase
        // completed.
        assertEquals("UNPAID", PayApi.orders(server, null).get(0).get("status"));
        assertFalse(PaySdk.INSTANCE.isVip());
    }
}
