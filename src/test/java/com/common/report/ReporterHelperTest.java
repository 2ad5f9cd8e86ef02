package com.common.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import analytics.EventDatabase;
import analytics.PrefStore;
import analytics.ReportDispatcher;
import server.LocalServer;
import server.ReportApi;

@RunWith(RobolectricTestRunner.class)
public class ReporterHelperTest {
    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        EventDatabase.instance = null;
        PrefStore.prefs = null;
        ReportDispatcher.uploadRunning = false;
        ReportDispatcher.handler = null;
        analytics.SdkState.mainHandler = new android.os.Handler(Looper.getMainLooper());
        app = RuntimeEnvironment.getApplication();
        ReporterHelper.INSTANCE.setContext(app);
        ReporterHelper.INSTANCE.setConfig(new ReportConfig("token", false, null));
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Port 8780 is the server_url setting's; waits while another run on this machine holds it. */
    private static LocalServer startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return LocalServer.start(8780);
            } catch (java.net.BindException e) {
                if (i == 300) throw e;
                Thread.sleep(200);
            }
        }
    }

    private void initFunReporter() {
        ReporterHelper.INSTANCE.getReporters().get(0).init(app, ReporterHelper.INSTANCE.getConfig());
    }

    /** Runs the main looper and moves the clock past the one-second upload delay. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    private int stored() {
        return EventDatabase.getInstance(app).queryEvents("report_event", null).size();
    }

    private boolean uploaded(String key) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            for (String e : ReportApi.events(server)) {
                if (e.contains("\"key\":\"" + key + "\"")) return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    private void waitStored(int n) throws InterruptedException {
        for (int i = 0; i < 50 && stored() != n; i++) {
            idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void reportedEventIsStoredThenUploaded() throws Exception {
        server = startServer();
        initFunReporter();
        ReporterHelper.INSTANCE.reportEvent("team_click", "btn", "ck_join_team", 1);
        assertTrue(uploaded("team_click"));
        String event = null;
        for (String e : ReportApi.events(server)) if (e.contains("team_click")) event = e;
        assertTrue(event, event.contains("\"ck_join_team\""));
        waitStored(0);
        assertEquals(0, stored());
    }

    @Test
    public void eventsStayQueuedWhileServerIsDownAndGoWithNextFlush() throws Exception {
        initFunReporter();
        ReporterHelper.INSTANCE.reportEvent("offline_click", "btn", "x", 1);
        Thread.sleep(1500);
        for (int i = 0; i < 30 && ReportDispatcher.uploadRunning; i++) {
            idle();
            Thread.sleep(100);
        }
        idle();
        List events = EventDatabase.getInstance(app).queryEvents("report_event", null);
        assertTrue(events.size() > 0);
        server = startServer();
        ReportDispatcher.scheduleUpload();
        assertTrue(uploaded("offline_click"));
        waitStored(0);
        assertEquals(0, stored());
    }
}
