/*
 * Sends requests through NetworkService's client to a LocalServer and inspects what arrived in the
 * server's request log. setUp starts the server and initialises OkHttpClientHelper. tearDown stops
 * the server and clears the status-code handler. The first test compares the device-id header with
 * the login module's stored id. The second plants a stale login token and expects two results from
 * the 403 answer: the caller gets a StatusCodeException, and once the main looper is drained, the
 * registered handler receives it too.
 */
package com.mellalin.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jy.nethelper.OkHttpClientHelper;
import com.jy.nethelper.data.Params;
import com.mellalin.base.network.exception.StatusCodeException;
import com.quarolia.zsdd.base.config.AppSpConfig;
import com.quarolia.zsdd.network.api.NetworkApi;
import com.quarolia.zsdd.network.api.PayApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.LocalServer;
import storage.UdidPrefs;

/** Requests through NetworkService's client (OkHttpClientHelper's common headers, AppInterceptor) to the local server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(LocalServer.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        // The "tk" passed here is the value the first test later expects in the request's tk
        // header.
        OkHttpClientHelper.INSTANCE.init(app, new Params(app.getPackageName(), 1, "1.0", "", "tk", "ch"), false, null);
    }

    @After
    public void tearDown() {
        server.stop();
        // NetworkService is a shared singleton, so a handler left set here would still fire in
        // later tests.
        NetworkService.INSTANCE.setStatusCodeHandler(null);
    }

    @Test
    public void requestCarriesCommonHeadersWithTheLoginModulesDeviceId() throws Exception {
        NetworkApi api = NetworkService.INSTANCE.instance().create(NetworkApi.class);
        // runBlocking drives the suspend call synchronously from Java by handing it the
        // continuation c. The result is ignored because only the headers the server logged matter.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> api.getTrueTime(c));
        // The last log entry is the request just made, since the server was started fresh in
        // setUp.
        Map<String, String> headers = server.log().get(server.log().size() - 1).headers;
        // The login module's device-id store as the app holds it (one per process, kept across tests).
        String saved = UdidPrefs.Companion.getInstance().getValue().getString("key_udid", "");
        // The stored id must be non-empty before it is compared, so an empty header cannot match
        // an empty stored value.
        assertFalse(saved.isEmpty());
        assertEquals(saved, headers.get("adid"));
        assertEquals("tk", headers.get("tk"));
    }

    @Test
    public void forbiddenAnswerReachesTheStatusCodeHandler() throws Exception {
        // The test expects this token to travel in the token header of the request the server
        // answers with 403, as the final assertion checks.
        AppSpConfig.Companion.getInstance(app).setLoginToken("stale");
        AtomicReference<StatusCodeException> handled = new AtomicReference<>();
        // The handler is a Kotlin function type, so the Java lambda must return Unit.INSTANCE. The
        // AtomicReference carries the exception out of the lambda for the later check.
        NetworkService.INSTANCE.setStatusCodeHandler(e -> {
            handled.set(e);
            return Unit.INSTANCE;
        });
        PayApi api = NetworkService.INSTANCE.instance().create(PayApi.class);
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> api.getUserInfo(c));
            fail("403 must throw");
        } catch (Exception e) {
            // The cast fails the test if anything other than a StatusCodeException escapes the
            // call.
            assertEquals(403, ((StatusCodeException) e).getStatusCode());
        }
        // The handler runs on the main thread (it toasts and opens pages).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(403, handled.get().getStatusCode());
        assertEquals("stale", server.log().get(server.log().size() - 1).headers.get("token"));
    }
}
