/*
 * Exercises ReporterHelper and its first reporter end to end. Events go to the report_event table
 * and are uploaded to a local report server, and ReportApi lists what that server received. setUp
 * clears the analytics statics and gives the helper a context and config; each test then calls
 * initFunReporter or runs the app start itself. The helpers step the main looper a little over a
 * second at a time and poll until an event is uploaded, stored or the table reaches a given count.
 * The tests cover upload, queueing while the server is down, the start path through Home, and
 * shake reporting.
 */
package com.common.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import analytics.CachedEvent;
import analytics.EventDatabase;
import analytics.PrefStore;
import analytics.ReportDispatcher;
import com.common.report.impl.FunReporter;
import com.quarolia.resources.EntranceActivity;
import com.quarolia.resources.R;
import com.quarolia.zsdd.AppSDKInitializer;
import com.quarolia.zsdd.base.config.AppSpConfig;
import com.quarolia.zsdd.home.HomeActivity;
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
        // Posting to the main looper's handler lets the test's idle steps run the SDK's
        // main-thread work.
        analytics.SdkState.mainHandler = new android.os.Handler(Looper.getMainLooper());
        app = RuntimeEnvironment.getApplication();
        ReporterHelper.INSTANCE.setContext(app);
        // Setting context and config directly gives every test the same starting token and config.
        ReporterHelper.INSTANCE.setConfig(new ReportConfig("token", false, null));
    }

    @After
    public void tearDown() {
        // Tests that simulate a down server start it late or never, so it may still be null here.
        if (server != null) server.stop();
        // The settings store is one per process; the next test starts as a fresh install.
        AppSpConfig.Companion.getInstance(app).setFlagEnabled(false);
    }

    /** Port 8780 is the server_url setting's; waits while another run on this machine holds it. */
    private static LocalServer startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return LocalServer.start(8780);
            } catch (java.net.BindException e) {
                // Makes up to 301 tries 200 ms apart, about 60 s of waiting, before the bind error
                // is rethrown.
                if (i == 300) throw e;
                Thread.sleep(200);
            }
        }
    }

    private void initFunReporter() {
        // Index 0 is the reporter that the shake test casts to FunReporter.
        ReporterHelper.INSTANCE.getReporters().get(0).init(app, ReporterHelper.INSTANCE.getConfig());
    }

    /** Runs the main looper and moves the clock past the one-second upload delay. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    private int stored() {
        // Counts the rows still waiting in the table, and tests expect this count to reach 0 after
        // a good upload.
        return EventDatabase.getInstance(app).queryEvents("report_event", null).size();
    }

    private boolean uploaded(String key) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            for (String e : ReportApi.events(server)) {
                // Matches the key as a JSON member fragment. Each round moves the clock 1.1 s and
                // sleeps 100 ms, for up to 100 rounds.
                if (e.contains("\"key\":\"" + key + "\"")) return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** The stored events' keys, once the one named is among them (or after about 3 s). */
    private Set<String> storedKeys(String waitFor) throws InterruptedException {
        Set<String> keys = new HashSet<>();
        // Keys accumulate across rounds, so one read that held an event is enough.
        for (int i = 0; i < 30 && !keys.contains(waitFor); i++) {
            idle();
            Thread.sleep(100);
            for (Object e : EventDatabase.getInstance(app).queryEvents("report_event", null)) {
                keys.add(((CachedEvent) e).eventName);
            }
        }
        return keys;
    }

    private void waitStored(int n) throws InterruptedException {
        // Returns quietly after 50 rounds, and callers assert the count themselves.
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
        // Keeps the last uploaded event that mentions team_click and checks that it carries the
        // element value.
        for (String e : ReportApi.events(server)) if (e.contains("team_click")) event = e;
        assertTrue(event, event.contains("\"ck_join_team\""));
        waitStored(0);
        assertEquals(0, stored());
    }

    @Test
    public void eventsStayQueuedWhileServerIsDownAndGoWithNextFlush() throws Exception {
        initFunReporter();
        ReporterHelper.INSTANCE.reportEvent("offline_click", "btn", "x", 1);
        // The local server is not started yet. The sleep and the loop wait, for up to 30 rounds,
        // for the upload attempt to end.
        Thread.sleep(1500);
        for (int i = 0; i < 30 && ReportDispatcher.uploadRunning; i++) {
            idle();
            Thread.sleep(100);
        }
        idle();
        List events = EventDatabase.getInstance(app).queryEvents("report_event", null);
        // The event must still be in the table after that attempt.
        assertTrue(events.size() > 0);
        server = startServer();
        // A new upload is requested by hand once the server is up.
        ReportDispatcher.scheduleUpload();
        assertTrue(uploaded("offline_click"));
        waitStored(0);
        assertEquals(0, stored());
    }

    /**
     * The start as a phone runs it (privacy agree, Home) while the server is down: the tracker's
     * own events, the start event and Home's page event wait in the table; once the server is up,
     * the retry after the failed upload sends them all.
     */
    @Test
    public void startPathEventsWaitWhileServerIsDownAndGoOnTheRetry() throws Exception {
        // AppSDKInitializer is one per process; undo an earlier test's run so this start inits.
        Object init = AppSDKInitializer.Companion.getInstance().getValue();
        // Reflection sets initialized back to false and application to this test's app, so the
        // start below runs the init again.
        for (String name : new String[]{"initialized", "application"}) {
            Field f = AppSDKInitializer.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(init, name.equals("application") ? app : Boolean.FALSE);
        }
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cac_privacy_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent home = shadowOf(entrance).getNextStartedActivity();
        // Skips started intents until the Home one, since other pages may be started first.
        while (!HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            home = shadowOf(entrance).getNextStartedActivity();
        }
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup();
        // Waits for Home's page event, then checks that the tracker's own event and the start
        // event were stored too.
        assertTrue(storedKeys("main_pe_sw").containsAll(List.of("xh_alive", "start", "main_pe_sw")));
        homeScreen.pause().stop().destroy();
        server = startServer();
        assertTrue(uploaded("xh_alive"));
        assertTrue(uploaded("start"));
        assertTrue(uploaded("main_pe_sw"));
        waitStored(0);
        assertEquals(0, stored());
    }

    /** Shake to report, armed by the start info: one shake sends shake_inf and the detector stops. */
    @Test
    public void shakeAfterStartInfoReportsOnceAndStopsListening() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        FunReporter fun = (FunReporter) ReporterHelper.INSTANCE.getReporters().get(0);
        // Clearing the helper means the listener checked below is the one that the start info set.
        fun.setSensorHelper(null);
        initFunReporter();
        ReporterHelper.INSTANCE.reportStartInfo(app);
        assertTrue(shadowOf(sensors).hasListener(fun.getSensorHelper()));
        // A reading at rest comes first, then after 60 ms one of 400 on each axis; the test
        // expects that jump to count as one shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 0}).build());
        Thread.sleep(60);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{400, 400, 400}).build());
        // The detector is expected to unregister itself after the shake.
        assertFalse(shadowOf(sensors).hasListener(fun.getSensorHelper()));
        assertTrue(storedKeys("shake_inf").contains("shake_inf"));
    }
}
