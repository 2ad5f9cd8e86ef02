/*
 * Runs the phone-number sign-in flow against a local login server. It covers entering a number,
 * getting and typing an SMS code, the resend countdown, the server's too-soon answer, the one-key
 * fallback, the agreement links and closing. PhoneLoginHelper is initialised before each test with
 * the test callback, which logs each callback as a short string in events. Tests assert on those
 * strings and on the server's state map and request log. waitFor follows network replies in real
 * time, while advance moves the looper clock for timers.
 */
package com.callaren.phonelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.callaren.phonelogin.data.KeyParams;
import com.callaren.phonelogin.data.PhoneLoginParams;
import com.callaren.phonelogin.data.ProtocolParams;
import com.callaren.phonelogin.page.PlNoteLoginActivity;
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag;
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.login.support.SharedItems;
import callback.LoginCallback;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    /**
     * An 11-digit number the page accepts, and the server keys its code and send-time entries on
     * it.
     */
    private static final String PHONE = "13812345678";
    private LocalServer server;
    /**
     * Only the callbacks below that have a body add to this list; the empty ones leave no trace.
     */
    private final List<String> events = new ArrayList<>();

    private final LoginCallback callback = new LoginCallback() {
        @Override public void onPageShow() { events.add("show"); }
        @Override public void onOneKeyLoginFailed(String code, String reason, String msg) { events.add("oneKeyFailed"); }
        @Override public void onAliAuthFailed(String aliCode, String aliMsg) { events.add("authFailed:" + aliCode); }
        @Override public void onLoginCancel() { events.add("cancel"); }
        // The code and reason are kept in the string so a test can tell one failure from another.
        @Override public void onLoginFailed(String type, String code, String reason, String msg) { events.add("failed:" + code + ":" + reason); }
        @Override public void onLoginSuccess(String type) { events.add("success:" + type); }
        @Override public void onLoginStart(String type) { events.add("start:" + type); }
        @Override public void onPageClose() { events.add("close"); }
        @Override public void onWxLogin(String type) { }
        @Override public void onHuaweiLogin(String type) { }
        @Override public void onAliLogin(String type) { }
        @Override public void onHonorLogin(String type) { }
        @Override public void onVerifyCodeSent() { }
        @Override public void onVerifyCodeFail(String code, String reason, String msg) { }
    };

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(LocalServer.DEFAULT_PORT);
        Application app = RuntimeEnvironment.getApplication();
        // The protocol URLs point at the local server, and agreementLinksOpenTheirPages expects
        // exactly these two.
        PhoneLoginHelper.INSTANCE.init(app,
                new PhoneLoginParams(app.getPackageName(), 1, "1.0.0", "test", "tk1", "cn", false), false,
                new KeyParams("key", false),
                new ProtocolParams("http://127.0.0.1:8780/agreement", "http://127.0.0.1:8780/privacy"));
        PhoneLoginHelper.INSTANCE.setLoginCallBack(callback);
        // Pages left open by earlier tests of this sandbox.
        SharedItems.items.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until done holds (requests run on OkHttp's threads). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // This helper fails the test after 10 s instead of returning quietly.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Moves the clock on in frame steps, so chained delays and animations run. */
    private static void advance(Duration time) {
        // 16 ms steps stand in for frames. For 121 s the loop runs ceil(121000 / 16) = 7563 steps,
        // which is a little past the requested time.
        for (long ms = 0; ms < time.toMillis(); ms += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static ActivityController<PlNoteLoginActivity> openPhonePage() {
        // setup() takes the activity through create, start and resume, so its views and first page
        // exist.
        return Robolectric.buildActivity(PlNoteLoginActivity.class).setup();
    }

    private static Fragment page(Activity activity) {
        NavHostFragment host = (NavHostFragment) ((PlNoteLoginActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.pl_nav_host_fragment);
        // The nav host's primary navigation fragment is the page on screen, which tells the phone
        // page apart from the verify page.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Setting the text directly fires the field's text watchers, as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void sendCode(Activity activity) throws InterruptedException {
        type(activity, R.id.etInputPhone, PHONE);
        // The agreement box is ticked before asking for the code, and the test then waits for
        // navigation to the verify page.
        activity.findViewById(R.id.multipleIvAgree).performClick();
        activity.findViewById(R.id.btnGetPhone).performClick();
        waitFor(() -> page(activity) instanceof PlVerifyInputFrag);
    }

    @Test
    public void phoneAndSmsCodeSignIn() throws Exception {
        Activity activity = openPhonePage().get();
        sendCode(activity);
        // The server keeps each sent code in its state map under login.code plus the number, which
        // is how the test learns the code.
        String code = (String) server.state.get("login.code." + PHONE);

        // Picks a code certain to differ from the real one: 111111 if the real code is 000000, and
        // 000000 otherwise.
        type(activity, R.id.etInputVerify, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btnGetSubmit).performClick();
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("failed")));
        // A wrong code gives a 401 failure, and the page stays open.
        assertTrue(events.toString(), events.contains("failed:401:wrong or expired code"));
        assertFalse(activity.isFinishing());

        type(activity, R.id.etInputVerify, code);
        activity.findViewById(R.id.btnGetSubmit).performClick();
        // The page closes on a posted step after the success callback.
        waitFor(() -> events.contains("success:sms_login") && activity.isFinishing());
        // The sign-in is expected to have stored a user under a login.user key that carries this
        // number.
        Object user = server.state.entrySet().stream().filter(e -> e.getKey().startsWith("login.user."))
                .findFirst().get().getValue();
        assertEquals(PHONE, ((Map<?, ?>) user).get("phone"));
    }

    @Test
    public void wrongNumberKeepsButtonOff() {
        Activity activity = openPhonePage().get();
        View button = activity.findViewById(R.id.btnGetPhone);
        // Ten digits keep the button off.
        type(activity, R.id.etInputPhone, "1381234567");
        assertFalse(button.isEnabled());
        // Eleven digits that start with 12 also keep the button off and show the phone-error
        // toast.
        type(activity, R.id.etInputPhone, "12812345678");
        assertFalse(button.isEnabled());
        assertEquals(activity.getString(R.string.str_pl_phone_err), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.etInputPhone, PHONE);
        assertTrue(button.isEnabled());
    }

    @Test
    public void countdownThenResend() throws Exception {
        Activity activity = openPhonePage().get();
        sendCode(activity);
        TextView resend = activity.findViewById(R.id.tvResetGetVerify);
        // Right after the code is sent, the resend text is disabled while the countdown runs.
        assertFalse(resend.isEnabled());
        // 121 s of frames outlasts the countdown, which re-enables the resend text with the
        // get-code label.
        advance(Duration.ofSeconds(121));
        assertTrue(resend.isEnabled());
        assertEquals(activity.getString(R.string.str_pl_et_phone_code_text), resend.getText().toString());

        // The server's clock too: the last code was sent over a minute ago.
        server.state.put("login.sent." + PHONE, System.currentTimeMillis() - 121_000);
        resend.performClick();
        // Passes once the server has logged a second send request and the resend text is disabled
        // again, as a fresh countdown would leave it.
        waitFor(() -> server.log().stream().filter(r -> r.path.equals("/api/v1/user/send/login/sms")).count() == 2
                && !resend.isEnabled());
    }

    /** Back on the phone page, a second code asked for at once gets the server's too-soon answer, shown as such. */
    @Test
    public void secondCodeTooSoonSaysSo() throws Exception {
        Activity activity = openPhonePage().get();
        sendCode(activity);
        // The close icon belongs to the verify page's own view, so it is found through the
        // fragment rather than the activity.
        page(activity).requireView().findViewById(R.id.ivClose).performClick();
        waitFor(() -> !(page(activity) instanceof PlVerifyInputFrag));
        activity.findViewById(R.id.btnGetPhone).performClick();
        String tooSoon = activity.getString(R.string.str_pl_verify_time_space_short_text);
        // waitFor fails on timeout, so this line is the test's assertion.
        waitFor(() -> tooSoon.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void oneKeyStandInFallsBackToPhonePage() {
        Activity host = Robolectric.buildActivity(PhoneLoginWebClientActivity.class).setup().get();
        // The web page activity serves only as a host for the one-key call here.
        PhoneLoginHelper.INSTANCE.startOneKeyLogin(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The helper is expected to open the phone page instead and to report an auth failure
        // through the callback.
        assertEquals(PlNoteLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("authFailed")));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        Activity activity = openPhonePage().get();
        TextView agree = activity.findViewById(R.id.agreeInfo);
        Spanned text = (Spanned) agree.getText();
        List<String> opened = new ArrayList<>();
        // Spans are clicked in text order, so the expected list holds the privacy link before the
        // agreement link.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            span.onClick(agree);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PhoneLoginWebClientActivity.class.getName(), intent.getComponent().getClassName());
            // Each entry joins the intent's url and title extras.
            opened.add(intent.getStringExtra("url") + " " + intent.getStringExtra("title"));
        }
        assertEquals(List.of("http://127.0.0.1:8780/privacy 隐私政策", "http://127.0.0.1:8780/agreement 用户协议"), opened);
        // Opening the web page directly with those extras checks that its title view shows the
        // given title.
        Activity web = Robolectric.buildActivity(PhoneLoginWebClientActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1:8780/privacy").putExtra("title", "隐私政策")).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
    }

    @Test
    public void closeAndCloseLoginPage() {
        Activity first = openPhonePage().get();
        first.findViewById(R.id.close).performClick();
        // A second of frames lets the closing steps run before the close event and finishing are
        // checked.
        advance(Duration.ofSeconds(1));
        assertTrue(events.contains("close"));
        assertTrue(first.isFinishing());

        Activity second = openPhonePage().get();
        // closeLoginPage closes an open phone page from outside it.
        PhoneLoginHelper.INSTANCE.closeLoginPage();
        advance(Duration.ofSeconds(1));
        assertTrue(second.isFinishing());
    }
}
