/*
 * Runs InviteViewModel, UploadViewModel and PhotoViewModel against a LocalServer started for each
 * test, each given a PayApi from PayApiTest.api for a signed-in user. setUp signs in the team
 * owner and creates a team whose code the tests compare against, and tearDown stops the server so
 * the next test can start one on the same port. Results arrive off the main thread, so await polls
 * a value while draining the Robolectric main looper. next waits for a state flow to leave
 * AsyncResult.Initial.
 */
package com.quarolia.zsdd.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mellalin.base.utils.AsyncResult;
import com.mellalin.base.utils.RequestException;
import com.quarolia.zsdd.network.api.PayApi;
import com.quarolia.zsdd.network.api.PayApiTest;
import com.quarolia.zsdd.network.entity.ShareInfo;
import com.quarolia.zsdd.network.request.JoinTeamRequest;
import com.quarolia.zsdd.team.invite.InviteViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import server.LocalServer;
import server.TeamApi;

/** The team view models that take their PayApi from the caller, against the local team server. */
@RunWith(RobolectricTestRunner.class)
public class TeamViewModelsTest {
    private LocalServer server;
    private String owner;
    private String code;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(LocalServer.DEFAULT_PORT);
        owner = TeamApi.signIn(server, 1, "boss");
        // The returned team code is what the invite share and the member query must echo back.
        code = TeamApi.createTeam(server, owner, "crew", 6, -1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the value is there (the calls answer on OkHttp's threads). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Each round idles the main looper and sleeps 10 ms, for at most 500 rounds (about five
        // seconds). On timeout the final read returns null, and the caller's dereference fails the
        // test.
        for (int i = 0; i < 500 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    private static <T> AsyncResult<T> next(MutableStateFlow<AsyncResult<T>> state) throws InterruptedException {
        // Initial is turned into null, so await keeps polling until the flow holds any other
        // result.
        return await(() -> state.getValue() instanceof AsyncResult.Initial ? null : state.getValue());
    }

    @Test
    public void inviteShowsTheServersCodeAndRenamesTheTeam() throws Exception {
        InviteViewModel invite = new InviteViewModel(PayApiTest.api(owner));
        invite.getShare();
        ShareInfo share = next(invite.getShareState()).getData();
        assertEquals(code, share.getCode());
        // The share link carries the team code as its trailing code= value.
        assertTrue(share.getLink().endsWith("code=" + code));

        invite.updateTeamName("night shift");
        assertEquals("night shift", next(invite.getNameState()).getData());
        AtomicReference<AsyncResult<CodeMemberInfo>> query = new AtomicReference<>();
        // getMemberInfo answers through a callback rather than a flow, so the result is parked in
        // an AtomicReference that await can poll.
        invite.getMemberInfo(code, r -> {
            query.set(r);
            return Unit.INSTANCE;
        });
        // Reading the team back by its code shows the new name reached the server, not just the
        // view model's state.
        assertEquals("night shift", await(query::get).getData().getName());
    }

    @Test
    public void onlyTheOwnerRenamesTheTeam() throws Exception {
        PayApi member = PayApiTest.api(TeamApi.signIn(server, 2, "amy"));
        // runBlocking lets Java call the suspend joinTeam and wait for it, so the rename below
        // comes from a joined member rather than the owner.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> member.joinTeam(new JoinTeamRequest(code), c));
        InviteViewModel invite = new InviteViewModel(member);
        invite.updateTeamName("mine now");
        // A refused rename surfaces as an error whose RequestException message is the server's
        // code, not as data.
        assertEquals("9203", ((RequestException) next(invite.getNameState()).getError()).getMessage());
    }

    @Test
    public void uploadedPhotoIsInTheTeamList() throws Exception {
        PayApi api = PayApiTest.api(owner);
        AtomicReference<AsyncResult<Unit>> uploaded = new AtomicReference<>();
        // upload answers through a callback, which is parked in an AtomicReference for await.
        new UploadViewModel(api).upload("aGVsbG8=", "IMG_1.jpg", "31.2,121.5", r -> {
            uploaded.set(r);
            return Unit.INSTANCE;
        });
        assertTrue(await(uploaded::get) instanceof AsyncResult.Success);

        PhotoViewModel photos = new PhotoViewModel(api);
        photos.getPhotos(1, System.currentTimeMillis());
        PhotosInfo info = next(photos.getPhotoState()).getData();
        assertEquals(1, info.getData().size());
        assertEquals("31.2,121.5", info.getData().get(0).getLocation());
        // The nickname is the one the owner signed in with in setUp, so the list joins each photo
        // to its uploader.
        assertEquals("boss", info.getData().get(0).getMemberInfo().getTeamNickname());
        assertTrue(info.getData().get(0).getPhotoList().get(0).getUrl().endsWith("IMG_1.jpg"));
    }
}
