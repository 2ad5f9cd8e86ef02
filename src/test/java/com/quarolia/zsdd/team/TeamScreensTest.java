package com.quarolia.zsdd.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.PayApi.markPaid;
import static server.PayApi.orders;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quarolia.resources.EntranceActivity;
import com.quarolia.resources.R;
import com.quarolia.zsdd.AppSDKInitializer;
import com.quarolia.zsdd.home.HomeActivity;
import com.quarolia.zsdd.home.ui.TakePhotoOptionView;
import com.quarolia.zsdd.base.config.AppSpConfig;
import com.quarolia.zsdd.module.watermark.WatermarkSaveActivity;
import com.quarolia.zsdd.network.api.PayApi;
import com.quarolia.zsdd.network.api.PayApiTest;
import com.quarolia.zsdd.network.entity.TeamUserInfo;
import com.quarolia.zsdd.network.request.JoinTeamRequest;
import com.quarolia.zsdd.photo.crop.CropActivity;
import com.quarolia.zsdd.team.invite.InviteActivity;
import com.quarolia.zsdd.team.invite.InviteDialog;
import com.quarolia.zsdd.team.invite.MainJoinDialog;
import com.quarolia.zsdd.team.mine.MyTeamActivity;
import com.quarolia.zsdd.team.mine.PhotoRecordFragment;
import com.quarolia.zsdd.team.mine.TeamManagerFragment;
import com.quarolia.zsdd.team.mine.TeamManagerViewModel;
import com.quarolia.zsdd.team.pay.TeamPayActivity;
import com.mellalin.base.network.BaseResponse;
import com.mellalin.base.utils.ActivityLifecycleHelper;
import com.mellalin.base.utils.AsyncResult;
import com.tools.pay.PaySdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import billing.BillingStandIn;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.LocalServer;
import server.TeamApi;

/** The team screens as the app opens them, on the app's own network set-up, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {
    private LocalServer server;
    private AppSpConfig config;
    private String owner;
    private String member;
    private String code;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(LocalServer.DEFAULT_PORT);
        owner = TeamApi.signIn(server, 1, "boss");
        code = TeamApi.createTeam(server, owner, "crew", 6, -1);
        member = TeamApi.signIn(server, 2, "ann");
        PayApi ann = PayApiTest.api(member);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> ann.joinTeam(new JoinTeamRequest(code), c));
        // The privacy terms agreed, the app's start-up work runs (as App does then).
        Application app = RuntimeEnvironment.getApplication();
        config = AppSpConfig.Companion.getInstance(app);
        config.setFlagEnabled(true);
        AppSDKInitializer.Companion.getInstance().getValue().initIfAllow();
        config.setLoginToken(null);
        config.setTeamUserInfo(null);
    }

    @After
    public void tearDown() {
        // The app's settings store outlives the test (one per process): leave it as a fresh install.
        config.setFlagEnabled(false);
        config.setLoginToken(null);
        config.setTeamUserInfo(null);
        config.putBoolean(config.getLocalPoSyncKey(), false);
        config.putBoolean(config.getKeyAutoUpload(), false);
        TeamUserLocalStorage.INSTANCE.getHasTeam().set(false);
        BillingStandIn.INSTANCE.setPaid(false);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    /** Signs the token's user in on this phone, with what the server tells of it. */
    private void signedIn(String token) throws InterruptedException {
        TeamUserLocalStorage.INSTANCE.login(serverInfo(token));
    }

    private static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) throws InterruptedException {
        return type.cast(await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null)));
    }

    /** What the server tells of the token's user. */
    private static TeamUserInfo serverInfo(String token) throws InterruptedException {
        PayApi api = PayApiTest.api(token);
        return ((BaseResponse<TeamUserInfo>) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, c) -> api.getUserInfo(c))).getResult();
    }

    private static MyTeamActivity teamPage() {
        return Robolectric.buildActivity(MyTeamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class).putExtra("is_pay", false)).setup().get();
    }

    /** A row of the team page's member list as the list binds it (the page is off screen, so it is bound here). */
    private static RecyclerView.ViewHolder memberRow(MyTeamActivity team, int position) throws InterruptedException {
        TeamManagerFragment manager = page(team, TeamManagerFragment.class);
        // The page's own reload of the team first, so a late answer does not undo what the test does.
        TeamManagerViewModel model = new ViewModelProvider(manager).get(TeamManagerViewModel.class);
        await(() -> model.getUserInfoState().getValue() instanceof AsyncResult.Success ? true : null);
        // Me, the team name, the owner, then ann.
        RecyclerView list = manager.requireView().findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row;
    }

    /** Taps a row's view and confirms the dialog it opens. */
    private static void confirm(RecyclerView.ViewHolder row, int view) {
        row.itemView.findViewById(view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.value_text).performClick();
    }

    /** The team entry's WeChat sign-in gets its code from WeChat (the stand-in), the server signs the user in. */
    @Test
    public void weChatSignInStoresTheTeamUserAndOpensThePayPage() throws Exception {
        TeamIntroActivity intro = Robolectric.buildActivity(TeamIntroActivity.class).setup().get();
        intro.findViewById(R.id.btn_go).performClick();

        assertEquals(Boolean.TRUE, await(() -> intro.isFinishing() ? true : null));
        assertTrue(config.isLoggedIn());
        assertEquals(Long.valueOf(1000), TeamUserLocalStorage.INSTANCE.getLocalTeamUserInfo().getUserInfo().getId());
        assertEquals(TeamPayActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    /** At launch a signed-in user with no team stored gets the team the server knows. */
    @Test
    public void launchRefreshesTheStoredTeamUser() throws Exception {
        config.setLoginToken(member);
        Robolectric.buildActivity(EntranceActivity.class).setup();

        TeamUserInfo info = await(() -> {
            TeamUserInfo local = TeamUserLocalStorage.INSTANCE.getLocalTeamUserInfo();
            return local != null && local.getTeamInfo() != null ? local : null;
        });
        assertEquals("crew", info.getTeamInfo().getName());
        assertTrue(TeamUserLocalStorage.INSTANCE.getHasTeam().get());
    }

    /** A team user buys the team edition; the paid order makes their team, and the team page invites to it. */
    @Test
    public void paidTeamOrderMakesTheBuyerOwner() throws Exception {
        String buyer = TeamApi.signIn(server, 3, "cat");
        signedIn(buyer);
        TeamPayActivity pay = Robolectric.buildActivity(TeamPayActivity.class).setup().get();
        await(() -> pay.findViewById(R.id.pay_btn).isEnabled() && ((TextView) pay.findViewById(R.id.tv_name)).length() > 0 ? true : null);
        // The member limit the server's SKU carries.
        assertEquals(pay.getString(R.string.t_b_d, 6),
                ((TextView) pay.findViewById(R.id.product_1).findViewById(R.id.description)).getText().toString());
        // Billing reports success (test code); the pay server's notice marks the order paid.
        BillingStandIn.INSTANCE.setPaid(true);
        pay.findViewById(R.id.pay_btn).performClick();
        Map<String, Object> order = await(() -> orders(server, null).stream().findFirst().orElse(null));
        markPaid(server, (String) order.get("payOrderId"));

        Intent next = await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(pay).peekNextStartedActivity();
        });
        Robolectric.buildActivity(MyTeamActivity.class, next).setup();
        InviteDialog invite = await(() -> ShadowDialog.getLatestDialog() instanceof InviteDialog ? (InviteDialog) ShadowDialog.getLatestDialog() : null);
        TeamUserInfo info = serverInfo(buyer);
        assertEquals(Integer.valueOf(1), info.getTeamInfo().isOwner());
        assertEquals(info.getTeamInfo().getCode(), invite.getBinding().codeText.getText().toString());
        // The team edition is no personal VIP, as the pay SDK reads its user from the server.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PaySdk.INSTANCE.queryUser(c));
        assertFalse(PaySdk.INSTANCE.isVip());
    }

    /** The owner of an expired team renews it on the pay page: the paid order moves the expiry the page shows. */
    @Test
    public void ownersPaidRenewalMovesTheTeamsExpiry() throws Exception {
        String eve = TeamApi.signIn(server, 4, "eve");
        TeamApi.createTeam(server, eve, "old", 6, System.currentTimeMillis() - 86_400_000L);
        signedIn(eve);
        TeamPayActivity pay = Robolectric.buildActivity(TeamPayActivity.class).setup().get();
        TextView time = pay.findViewById(R.id.tv_time);
        await(() -> pay.findViewById(R.id.pay_btn).isEnabled() && time.length() > 0 ? true : null);
        BillingStandIn.INSTANCE.setPaid(true);
        pay.findViewById(R.id.pay_btn).performClick();
        markPaid(server, (String) await(() -> orders(server, null).stream().findFirst().orElse(null)).get("payOrderId"));

        String year = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 365 * 86_400_000L));
        assertEquals(Boolean.TRUE, await(() -> time.getText().toString().equals(pay.getString(R.string.t_v_t, year)) ? true : null));
    }

    /** The owner sees the member on the team page and removes them. */
    @Test
    public void ownerRemovesAMember() throws Exception {
        signedIn(owner);
        MyTeamActivity team = teamPage();
        confirm(memberRow(team, 3), R.id.remove_button);

        RecyclerView list = page(team, TeamManagerFragment.class).requireView().findViewById(R.id.recyclerView);
        assertEquals(Boolean.TRUE, await(() -> list.getAdapter().getItemCount() == 3 ? true : null));
        assertTrue(serverInfo(owner).getTeamInfo().getMembers().isEmpty());
    }

    /** An owner whose phone holds no team data yet gets the remove buttons once the page has loaded the team. */
    @Test
    public void ownerWithNoStoredTeamGetsRemoveButtonsOnceTheTeamLoads() throws Exception {
        config.setLoginToken(owner);
        MyTeamActivity team = teamPage();
        assertEquals(View.VISIBLE, memberRow(team, 3).itemView.findViewById(R.id.remove_button).getVisibility());
    }

    /** A member quits from their own row; the server and the phone no longer have them in the team. */
    @Test
    public void memberQuitsTheTeam() throws Exception {
        signedIn(member);
        MyTeamActivity team = teamPage();
        confirm(memberRow(team, 0), R.id.tv_phone);

        assertEquals(Boolean.TRUE, await(() -> team.isFinishing() ? true : null));
        assertNull(TeamUserLocalStorage.INSTANCE.getLocalTeamUserInfo().getTeamInfo());
        assertFalse(TeamUserLocalStorage.INSTANCE.getHasTeam().get());
        assertTrue(serverInfo(owner).getTeamInfo().getMembers().isEmpty());
    }

    /** The team user logs out from their avatar; token, team user and server session are gone, the intro page opens. */
    @Test
    public void teamUserLogsOut() throws Exception {
        signedIn(member);
        MyTeamActivity team = teamPage();
        confirm(memberRow(team, 0), R.id.iv_avatar);

        Intent next = await(() -> shadowOf(team).peekNextStartedActivity());
        assertEquals(TeamIntroActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(config.isLoggedIn());
        assertNull(TeamUserLocalStorage.INSTANCE.getLocalTeamUserInfo());
        assertFalse(((Map<?, ?>) server.state.get("team.users")).containsKey(member));
    }

    /** A photo saved while sync is on is uploaded and shows in the team's photo list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoSavedWithSyncOnShowsInTheTeamPhotos() throws Exception {
        signedIn(member);
        config.putBoolean(config.getLocalPoSyncKey(), true);
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Activity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(app, CropActivity.class).putExtra(CropActivity.EXTRA_PATH, Uri.fromFile(photo))).setup().get();
        ((CheckBox) crop.findViewById(R.id.is_original_radio)).performClick();
        Activity save = Robolectric.buildActivity(WatermarkSaveActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        save.findViewById(R.id.btn_save).performClick();
        await(() -> ((List<?>) server.state.get("team.photos")).isEmpty() ? null : true);

        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        PhotoRecordFragment photos = page(team, PhotoRecordFragment.class);
        assertEquals(Boolean.TRUE, await(() -> photos.getRecordAdapter().getItemCount() == 1 ? true : null));
    }

    /** A code copied on the phone is offered on Home to a guest; joining signs in with WeChat and opens the team page. */
    @Test
    public void copiedCodeOnHomeSignsTheGuestInAndJoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("code", code.toLowerCase()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) { }
        MainJoinDialog join = await(() -> ShadowDialog.getLatestDialog() instanceof MainJoinDialog ? (MainJoinDialog) ShadowDialog.getLatestDialog() : null);
        join.findViewById(R.id.confirm).performClick();

        Intent next = await(() -> shadowOf(home).peekNextStartedActivity());
        assertEquals(MyTeamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(code, serverInfo(config.getLoginToken()).getTeamInfo().getCode());
    }

    /** A 403 on the team pay page (a token the server no longer knows) signs the team user out. */
    @Test
    public void forbiddenAnswerSignsTheTeamUserOutOfTheTokenPages() throws Exception {
        signedIn(member);
        ((Map<?, ?>) server.state.get("team.users")).remove(member);
        // The app's start-up work registers this on the process's one Application; each test has a new one.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleHelper.INSTANCE);
        TeamPayActivity pay = Robolectric.buildActivity(TeamPayActivity.class).setup().get();

        assertEquals(Boolean.TRUE, await(() -> pay.isFinishing() ? true : null));
        assertEquals(pay.getString(R.string.token_out_of_date), ShadowToast.getTextOfLatestToast());
        assertNull(TeamUserLocalStorage.INSTANCE.getLocalTeamUserInfo());
        assertEquals(TeamIntroActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    /** The team page's invite entry shows the team's code and link; copy, tap and share hand them on. */
    @Test
    public void invitePageCopiesAndSharesTheTeamsCodeAndLink() throws Exception {
        signedIn(owner);
        MyTeamActivity team = teamPage();
        team.findViewById(R.id.team_toolbar).performClick();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        TextView message = invite.findViewById(R.id.subtitle_text);
        await(() -> message.getText().toString().contains("/join?code=" + code) ? true : null);
        ClipboardManager clip = invite.getSystemService(ClipboardManager.class);

        invite.findViewById(R.id.copy_button).performClick();
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        invite.findViewById(R.id.date_text).performClick();
        assertEquals(message.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        invite.findViewById(R.id.share_button).performClick();
        assertEquals(message.getText().toString(), shadowOf(invite).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A member of a team whose VIP ran out gets the renewal page from Home's shutter and album, and no photo. */
    @Test
    public void expiredTeamMemberIsSentToRenewalFromHome() throws Exception {
        String dan = TeamApi.signIn(server, 3, "dan");
        String old = TeamApi.createTeam(server, TeamApi.signIn(server, 4, "eve"), "old", 6, System.currentTimeMillis() - 86_400_000L);
        PayApi api = PayApiTest.api(dan);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> api.joinTeam(new JoinTeamRequest(old), c));
        signedIn(dan);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) { }

        ((TakePhotoOptionView) home.findViewById(R.id.takePhoto)).getIvShutter().performClick();
        Intent renewal = shadowOf(home).getNextStartedActivity();
        assertEquals(TeamPayActivity.class.getName(), renewal.getComponent().getClassName());
        assertTrue(renewal.getBooleanExtra("NEXT_SUB", false));
        home.findViewById(R.id.iv_photo_album).performClick();
        assertEquals(TeamPayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** With the team setting's first switch on, a member's photo from Home's shutter is uploaded to the team. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homePhotoIsUploadedWhenTeamSyncIsOn() throws Exception {
        signedIn(member);
        Robolectric.buildActivity(TeamSetting.class).setup().get().findViewById(R.id.item_switch).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        ((TakePhotoOptionView) home.findViewById(R.id.takePhoto)).getIvShutter().performClick();
        assertEquals(Boolean.TRUE, await(() -> ((List<?>) server.state.get("team.photos")).isEmpty() ? null : true));
    }
}
