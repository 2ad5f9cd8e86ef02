/*
 * Robolectric tests of the PayApi team calls against a LocalServer, which is started on its
 * default port before each test and stopped after it. api builds a Retrofit client whose
 * interceptor sends the given token on every request. await runs a suspend call to completion with
 * runBlocking, and request wraps a call in requestFlow and takes its first AsyncResult. Tokens
 * come from TeamApi.signIn, so each test signs its users in on the fresh server.
 */
package com.quarolia.zsdd.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellalin.base.network.BaseResponse;
import com.mellalin.base.utils.AsyncResult;
import com.mellalin.base.utils.CoroutineExtKt;
import com.mellalin.base.utils.RequestException;
import com.quarolia.resources.R;
import com.quarolia.zsdd.network.entity.Member;
import com.quarolia.zsdd.network.entity.TeamUserInfo;
import com.quarolia.zsdd.network.request.JoinTeamRequest;
import com.quarolia.zsdd.team.CodeMemberInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.LocalServer;
import server.TeamApi;

/** The team API client (PayApi through requestFlow) against the local team server; the token header stands in for AppInterceptor. */
@RunWith(RobolectricTestRunner.class)
public class PayApiTest {
    private LocalServer server;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Function1<Continuation, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    /** The first result requestFlow gives for one call. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> AsyncResult<T> request(Function1<Continuation, Object> call) throws InterruptedException {
        // requestFlow gets a block that ignores its collector and returns the call's value.
        // first() waits for the first AsyncResult emitted, whether it is a success or an error.
        return await(c -> FlowKt.first(CoroutineExtKt.requestFlow((collector, cont) -> call.invoke(cont), 0, false), c));
    }

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(LocalServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static PayApi api(String token) {
        // Every request carries the token header, so each PayApi instance acts as one signed-in
        // user.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().header("token", token).build())).build();
        // The base URL is the app's server_url string, which the tests expect to reach
        // LocalServer.
        return new Retrofit.Builder().baseUrl(RuntimeEnvironment.getApplication().getString(R.string.server_url))
                .client(client).addConverterFactory(GsonConverterFactory.create()).build().create(PayApi.class);
    }

    @Test
    public void joinByCodeThenUserInfoHasTheTeam() throws Exception {
        String owner = TeamApi.signIn(server, 1, "boss");
        // The returned code is what the member joins with.
        String code = TeamApi.createTeam(server, owner, "crew", 6, -1);
        PayApi member = api(TeamApi.signIn(server, 2, "amy"));

        // The code is sent in lower case, so the lookup must accept either case.
        AsyncResult<CodeMemberInfo> query = request(c -> member.codeGetInfo(code.toLowerCase(), c));
        assertEquals("boss", query.getData().getOwner().getNickname());
        assertTrue(request(c -> member.joinTeam(new JoinTeamRequest(code), c)) instanceof AsyncResult.Success);
        TeamUserInfo info = ((BaseResponse<TeamUserInfo>) await(member::getUserInfo)).getResult();
        assertEquals("crew", info.getTeamInfo().getName());
        // isOwner is 0 for a member who joined.
        assertEquals(Integer.valueOf(0), info.getTeamInfo().isOwner());
        assertEquals(-1L, info.getUserInfo().getTeamVipExpireTime());
        TeamUserInfo ownerInfo = ((BaseResponse<TeamUserInfo>) await(api(owner)::getUserInfo)).getResult();
        List<Long> ids = ownerInfo.getTeamInfo().getMembers().stream().map(Member::getId).collect(Collectors.toList());
        // Only user 2 is listed; the owner, user 1, is not among the members.
        assertEquals(List.of(2L), ids);
    }

    @Test
    public void unknownCodeFailsWith9200() throws Exception {
        PayApi member = api(TeamApi.signIn(server, 2, "amy"));
        AsyncResult<Object> result = request(c -> member.joinTeam(new JoinTeamRequest("NOPE00"), c));
        // A failed join arrives as an AsyncResult whose error is a RequestException, with the
        // server code 9200 as its message.
        assertEquals("9200", ((RequestException) result.getError()).getMessage());
        // After the failed join, the user has no team.
        assertNull(((BaseResponse<TeamUserInfo>) await(member::getUserInfo)).getResult().getTeamInfo());
    }

    @Test
    public void staleTokenIs403() throws Exception {
        // A token that no sign-in issued gets HTTP 403, which requestFlow delivers as an
        // HttpException inside the result instead of throwing.
        AsyncResult<Object> result = request(c -> api("stale").getUserInfo(c));
        assertEquals(403, ((HttpException) result.getError()).code());
    }
}
