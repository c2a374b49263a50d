package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/** The backend stand-in answering requests shaped as the first commit's client code builds them. */
public class BackendTest {
    private static final String LOGIN = "mutation NgpLogin($credentials: LoginInput!, $recaptchaResult: RecaptchaResultInput, $avatarDimension: ProfileAvatarDimension!) { ngpLogin(credentials: $credentials, recaptchaResult: $recaptchaResult) { __typename ... on LoginSuccess { account { __typename ...accountFields } } ... on LoginFailure { cause __typename } } }  fragment accountFields on Account { ownerGuid profiles { __typename guid isPinLocked } }";
    private static final String SWITCH = "mutation NgpProfileSwitch($profileGuid: String!, $profileAccessPin: String!) { ngpProfileSwitch(profileAccessPin: $profileAccessPin, targetProfileGuid: $profileGuid) { __typename ... on NGPProfileSwitchSuccess { accessToken { token } ngpProfile { id loggingId } ngpAuthenticatedUser { id } } ... on NGPProfileSwitchFailure { reason localizedString { value } } } }";
    private String url;

    @Before
    public void start() throws IOException {
        url = Backend.start();
    }

    @After
    public void stop() {
        Backend.stop();
    }

    private String http(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Posts body in the edge-MSL envelope (msl/client/h/valueOf.java:20-61; the payload key is blank there), reads the answer as msl/client/c/values.java:57-133 does. */
    private JsonObject msl(String body) throws IOException {
        JsonObject request = new JsonObject();
        request.addProperty("path", "/msl");
        request.add("query", new JsonObject());
        request.add("headers", new JsonObject());
        request.add("payload", new JsonObject());
        request.getAsJsonObject("payload").addProperty("", body);
        request.addProperty("method", "POST");
        JsonArray envelope = new JsonArray();
        envelope.add(new JsonObject());
        envelope.add(request);
        JsonArray answer = JsonParser.parseString(http("POST", "/msl", envelope.toString())).getAsJsonArray();
        assertEquals("1", answer.get(0).getAsJsonObject().get("edgemsl-version").getAsString());
        JsonObject response = answer.get(1).getAsJsonObject();
        assertEquals("200", response.get("status").getAsString());
        return JsonParser.parseString(response.getAsJsonObject("payload").get("json").getAsString()).getAsJsonObject();
    }

    /** The body Apollo's composeJsonRequest writes (user/a/SignInRequest.kt:176-180, NetflixApolloMslVolleyRequest.kt:28-31). */
    private JsonElement graphql(String name, String document, String variables, String field) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("operationName", name);
        body.add("variables", JsonParser.parseString(variables));
        body.addProperty("query", document);
        JsonObject answer = msl(body.toString());
        return answer.get("data").isJsonNull() ? answer.get("errors") : answer.getAsJsonObject("data").get(field);
    }

    private JsonObject signIn(String id, String password) throws IOException {
        // variables: ParseErrorInputAdapter.kt:16-26, LoginInputAdapter.kt (userLoginId, password, countryCode)
        return graphql("NgpLogin", LOGIN, "{\"credentials\":{\"userLoginId\":\"" + id + "\",\"password\":\"" + password
                + "\"},\"recaptchaResult\":null,\"avatarDimension\":\"SIZE_320\"}", "ngpLogin").getAsJsonObject();
    }

    private JsonObject switchProfile(String guid, String pin) throws IOException {
        // user/a/ParseError.kt:27,78-82 (a missing pin is sent as ""); selections data/e/SwitchProfileSelections.kt
        return graphql("NgpProfileSwitch", SWITCH, "{\"profileGuid\":\"" + guid + "\",\"profileAccessPin\":\"" + pin + "\"}",
                "ngpProfileSwitch").getAsJsonObject();
    }

    @Test
    public void masterConfig() throws IOException {
        // service/configuration/b/ConfigRequest.java:66-91 on the path of BaseConfigRequest.java:53
        JsonObject config = JsonParser.parseString(http("GET",
                "/android/samurai/masterConfig?method=get&path=%5B%22ngpConfig%22%5D&esn=PRV-P-L3-X", null)).getAsJsonObject();
        assertEquals("US", config.getAsJsonObject("ngpConfig").get("geoCountryCode").getAsString());
    }

    @Test
    public void signInChecksTheLoginIdAndPassword() throws IOException {
        assertEquals("INCORRECT_PASSWORD", signIn("ava@example.com", "wrong").get("cause").getAsString());
        assertEquals("INCORRECT_USER_LOGIN_ID", signIn("nobody@example.com", "x").get("cause").getAsString());
        assertEquals("INCORRECT_PHONE_NUMBER", signIn("+44 1234", "x").get("cause").getAsString());
        JsonObject success = signIn("+44 7700 900123", "chloe-pass");
        assertEquals("LoginSuccess", success.get("__typename").getAsString());
        JsonObject chloe = success.getAsJsonObject("account").getAsJsonArray("profiles").get(0).getAsJsonObject();
        assertTrue(chloe.get("isPinLocked").getAsBoolean());
    }

    @Test
    public void profileSwitchChecksThePinAndLogoutEndsTheSession() throws IOException {
        assertEquals("PASSPORT_NOT_AVAILABLE", switchProfile("PROFILE-BEN", "1234").get("reason").getAsString());
        signIn("ava@example.com", "ava-pass-1");
        assertEquals("PROFILE_ACCESS_PIN_NOT_SUPPLIED", switchProfile("PROFILE-BEN", "").get("reason").getAsString());
        assertEquals("PROFILE_ACCESS_PIN_INCORRECT", switchProfile("PROFILE-BEN", "4321").get("reason").getAsString());
        assertEquals("PLAYER-BEN", switchProfile("PROFILE-BEN", "1234").getAsJsonObject("ngpAuthenticatedUser").get("id").getAsString());
        // hand-written documents: user/a/LogoutRequest.java:21, then RefreshAccountQuery.kt:27
        JsonObject logout = msl("mutation NgpLogout { ngpLogout { ... on NGPLogoutSuccess { message } ... on NGPLogoutFailure {reason }}}");
        assertEquals("NGPLogoutSuccess", logout.getAsJsonObject("data").getAsJsonObject("ngpLogout").get("__typename").getAsString());
        JsonElement refresh = graphql("RefreshAccount", "query RefreshAccount($avatarDimension: ProfileAvatarDimension!) { account { __typename ownerGuid } }",
                "{\"avatarDimension\":\"SIZE_320\"}", "account");
        assertEquals("UNAUTHENTICATED", refresh.getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("extensions").get("errorType").getAsString());
    }

    @Test
    public void cloudSaveAnswersNotFoundAndConflictBySnapshotId() throws IOException {
        signIn("eve@example.com", "eve-secret");
        switchProfile("PROFILE-EVE", "");
        // documents: data/TimeoutError.kt:30 (read), data/logV.kt:32-56 (save; crc as cloudsave/e/ServerError.kt:153-154)
        String read = "query NgpProgressReadSlot($slotName: ID!) { ngpProgress_slot(slotClientId: $slotName) { __typename ... on NGPProgress_Slot { slotClientId currentSnapshot { __typename ...snapshot } } } }  fragment snapshot on NGPProgress_Snapshot { id directDownload { base64Data } }";
        assertEquals("NGPProgress_SlotNotFoundError", graphql("NgpProgressReadSlot", read, "{\"slotName\":\"slot1\"}", "ngpProgress_slot")
                .getAsJsonObject().get("__typename").getAsString());
        String save = "mutation NgpProgressSaveSlot($slotName: ID!, $snapShotId: ID, $base64Data: String!, $crc: String) { ngpProgress_saveSlot(data: { slotClientId: $slotName currentSnapshotId: $snapShotId crc32: $crc data: { base64Data: $base64Data }  } ) { __typename ... on NGPProgress_SlotConflictError { currentSnapshot { __typename ...snapshot } } ... on NGPProgress_SaveSlotSuccess { slot { slotClientId currentSnapshot { __typename ...snapshot } } } } }  fragment snapshot on NGPProgress_Snapshot { id directDownload { base64Data } }";
        CRC32 crc = new CRC32();
        crc.update("c2F2ZQ==".getBytes(StandardCharsets.UTF_8));
        String variables = "{\"slotName\":\"slot1\",\"snapShotId\":%s,\"base64Data\":\"c2F2ZQ==\",\"crc\":\"" + crc.getValue() + "\"}";
        JsonObject saved = graphql("NgpProgressSaveSlot", save, String.format(variables, "null"), "ngpProgress_saveSlot").getAsJsonObject();
        String snapshot = saved.getAsJsonObject("slot").getAsJsonObject("currentSnapshot").get("id").getAsString();
        JsonObject conflict = graphql("NgpProgressSaveSlot", save, String.format(variables, "\"stale\""), "ngpProgress_saveSlot").getAsJsonObject();
        assertEquals("NGPProgress_SlotConflictError", conflict.get("__typename").getAsString());
        assertEquals(snapshot, conflict.getAsJsonObject("currentSnapshot").get("id").getAsString());
        assertEquals("NGPProgress_SaveSlotSuccess", graphql("NgpProgressSaveSlot", save, String.format(variables, "\"" + snapshot + "\""),
                "ngpProgress_saveSlot").getAsJsonObject().get("__typename").getAsString());
    }

    @Test
    public void leaderboardEntriesComeFromSubmittedStats() throws IOException {
        // documents: data/logI.kt:27 (submit), data/NetworkError.kt:58 (page after a cursor)
        String submit = "mutation SubmitStatsBatch($statsArray: [NGPStat_SubmitStatValueInput!]!) { ngpStat_submitStatValues(data: $statsArray) { __typename ...statOutcome } }  fragment statOutcome on NGPStat_SubmitStatValueOutcome { __typename ... on NGPStat_SubmitStatValueSuccess { statDefinitionName statValue aggregatedStatValue } }";
        signIn("ava@example.com", "ava-pass-1");
        for (String[] play : new String[][] {{"PROFILE-AVA", "30"}, {"PROFILE-KIDS", "70"}, {"PROFILE-AVA", "20"}}) {
            switchProfile(play[0], "");
            graphql("SubmitStatsBatch", submit, "{\"statsArray\":[{\"statDefinitionName\":\"high_score\",\"statValue\":" + play[1]
                    + ",\"idempotentKey\":\"" + play[1] + "\"}]}", "ngpStat_submitStatValues");
        }
        String more = "query LeaderboardMoreEntriesForward($leaderboardName: ID!, $first: Int, $after: String) { ngpLeaderboard(leaderboardName: $leaderboardName) { __typename ... on NGPLeaderboard { name moreEntries(first: $first, after: $after) { __typename ...leaderboardEntries } } } }";
        JsonObject board = graphql("LeaderboardMoreEntriesForward", more, "{\"leaderboardName\":\"high_scores\",\"first\":5,\"after\":\"1\"}",
                "ngpLeaderboard").getAsJsonObject();
        assertEquals(2, board.get("totalPlayerEntries").getAsInt());
        JsonArray edges = board.getAsJsonObject("moreEntries").getAsJsonArray("edges");
        assertEquals(1, edges.size());
        JsonObject second = edges.get(0).getAsJsonObject().getAsJsonObject("node");
        assertEquals("PLAYER-AVA", second.getAsJsonObject("player").get("id").getAsString());
        assertEquals(30, second.get("statValue").getAsInt());
    }
}
