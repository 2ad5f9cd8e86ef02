package com.quarolia.zsdd.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.mellalin.pay.PayHelper;
import com.quarolia.resources.R;
import com.quarolia.zsdd.network.api.PayApiTest;
import com.quarolia.zsdd.network.entity.ShareInfo;
import com.quarolia.zsdd.team.invite.InviteDialog;
import com.quarolia.zsdd.team.invite.InviteViewModel;
import com.tools.pay.PayConfig;
import com.tools.pay.PaySdk;
import com.tools.pay.entity.Sku;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import billing.BillingStandIn;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.LocalServer;
import server.TeamApi;

/** The team pages' dialogs and purchase against the local server. */
@RunWith(RobolectricTestRunner.class)
public class TeamPagesTest {
    private LocalServer server;
    private String owner;
    private String code;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(LocalServer.DEFAULT_PORT);
        owner = TeamApi.signIn(server, 1, "boss");
        code = TeamApi.createTeam(server, owner, "crew", 6, -1);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.StartApp.startUp(activity.getApplication());
    }

    @After
    public void tearDown() {
        BillingStandIn.INSTANCE.setPaid(false);
        host.StartApp.clearStartUp(activity.getApplication());
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    private String clipboard() {
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** T5: the invite dialog after buying shows and copies the server's code and renames the team on dismiss. */
    @Test
    public void inviteDialogCopiesTheServersCodeAndRenames() throws Exception {
        InviteViewModel invite = new InviteViewModel(PayApiTest.api(owner));
        invite.getShare();
        ShareInfo share = await(() -> invite.getShareState().getValue().getData());
        InviteDialog dialog = new InviteDialog(activity, "crew", share.getCode(), "boss", share.getLink(), name -> {
            invite.updateTeamName(name);
            return Unit.INSTANCE;
        });
        dialog.show();
        assertTrue(dialog.getBinding().messageText.getText().toString().contains(share.getLink()));

        dialog.getBinding().codeText.performClick();
        assertEquals(code, clipboard());
        dialog.getBinding().linkButton.performClick();
        assertTrue(clipboard().contains(code));

        ((EditText) dialog.getBinding().nameInput).setText("night shift");
        dialog.dismiss();
        assertEquals("night shift", await(() -> invite.getNameState().getValue().getData()));
    }

    /** T3: the team purchase goes through billing, which answers unpaid unless a test pays. */
    @Test
    public void teamPurchaseIsPaidOnlyThroughBilling() throws Exception {
        PaySdk.INSTANCE.init((Application) RuntimeEnvironment.getApplication(), new PayConfig(), null);
        List<Sku> skus = (List<Sku>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> PaySdk.INSTANCE.querySkus("page1", null, false, c));
        Sku sku = skus.stream().filter(s -> s.getPayChannel() == PaySdk.PAY_CHANNEL_WX).findFirst().get();

        assertEquals("fail", pay(sku));
        BillingStandIn.INSTANCE.setPaid(true);
        assertEquals("paid", pay(sku));
    }

    private String pay(Sku sku) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        PayHelper.INSTANCE.payForTeam(activity, sku, 1L,
                s -> { result.set("paid"); return Unit.INSTANCE; },
                (s, c, m) -> { result.set("fail"); return Unit.INSTANCE; });
        return await(result::get);
    }
}
