/*
 * Opens SingleProductActivity against a local pay server and checks what the page shows and when
 * it lets the user leave. The first test waits for the single product's text from the server. The
 * second steps the main looper's clock to follow the close countdown and checks that back finishes
 * the page only once the countdown has run out.
 */
package com.base.subscribe.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.base.subscribe.R;
import com.common.report.ReportConfig;
import com.common.report.ReporterHelper;
import com.common.report.impl.FunReporter;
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
import java.util.function.BooleanSupplier;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SingleProductActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(8780);
        Application app = RuntimeEnvironment.getApplication();
        PaySdk.INSTANCE.init(app, new PayConfig(), null);
        // The pages report their events as App sets the reporter up.
        ReporterHelper.INSTANCE.preInit(app, new ReportConfig("", false, null));
        new FunReporter().init(app, ReporterHelper.INSTANCE.getConfig());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier check) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!check.getAsBoolean() && System.currentTimeMillis() < until) {
            // Unlike a timed idle, idle() runs only tasks already due, so delayed steps wait for
            // the test's own clock moves.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Each test opens the page the same way, with source set to test, and setup() takes it through
     * create, start and resume.
     */
    private static SingleProductActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleProductActivity.class);
        intent.putExtra("source", "test");
        return Robolectric.buildActivity(SingleProductActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheServersSingleProduct() throws Exception {
        SingleProductActivity activity = open();
        TextView content = activity.findViewById(R.id.tv_vip_single_content);
        waitFor(() -> content.getText().length() > 0);
        // The text shown must equal the fixed string the test expects for the server's single
        // product.
        assertEquals("连续包年", content.getText().toString());

        assertFalse(PaySdk.INSTANCE.isVip());
    }

    @Test
    public void closeTimerCountsSecondsThenAllowsClosing() {
        SingleProductActivity activity = open();
        TextView timer = activity.findViewById(R.id.vipSingleTvCloseTimer);
        View close = activity.findViewById(R.id.vipSingleIvClose);
        // After 1.2 s of looper time the timer reads 3, and back is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("3", timer.getText().toString());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Three more seconds (4.2 s in all) hide the timer and show the close icon, after which
        // back finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
