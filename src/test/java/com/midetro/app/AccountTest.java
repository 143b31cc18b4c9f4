/*
 * Drives the account screens under Robolectric against the ServerStandIn server, clicking real
 * views and reading the toasts and dialogs that result. Each test starts the server through
 * TestSupport and mostly uses a fresh address from TestSupport.newEmail, so registrations never
 * collide. Server answers come back later, so helpers such as dialogAfter wait with
 * TestSupport.idleUntil before they read anything. Tests that change the static App.originUrl
 * restore it in finally, because later tests build URLs from it. The signed-in user is read back
 * from ObjectBoxSetup.boxStore, and its token from the SharedPreferences file named after the user
 * id.
 */
package com.midetro.app;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.objectbox.model.ObjectBoxSetup;
import app.objectbox.model.UserFragment;

import com.midetro.app.database.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import server.ServerStandIn;

/** Register, login, reset link, profile, logout and e-mail verification, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Test
    public void registerChecksFieldsThenHandsEmailToLogin() {
        TestSupport.server();
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View button = register.findViewById(R.id.bRegister);
        String email = TestSupport.newEmail();
        // The notices are indexed like the fields. A click on an empty form must give the username
        // notice, then the e-mail notice, then the password notice.
        String[] notices = {"请输入用户名", "请输入邮箱", "请输入密码"};
        int[] fields = {R.id.etRegUsername, R.id.etRegEmail, R.id.etRegPassword};
        String[] values = {"tester", email, TestSupport.PASSWORD};
        // Field i is filled only after notice i has been checked, so each click has exactly one
        // more field set than the one before.
        for (int i = 0; i < fields.length; i++) {
            button.performClick();
            assertEquals(notices[i], ShadowToast.getTextOfLatestToast());
            ((EditText) register.findViewById(fields[i])).setText(values[i]);
        }
        // All three fields are now set, so this click sends the registration; the test waits until
        // an activity start is queued, not for a fixed time.
        button.performClick();
        TestSupport.idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        // Drains the remaining main-loop work so the success toast has been shown before it is
        // read.
        TestSupport.idle();
        Intent login = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(email, login.getStringExtra("email"));
        assertEquals("注册成功，请登录。", ShadowToast.getTextOfLatestToast());
        // Registering the same address a second time must be refused, which proves the first
        // registration was stored on the server.
        assertEquals("该邮箱已被注册。", dialogAfter(button));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        String email = TestSupport.newEmail();
        // The account is created directly on the server, so only the login form is exercised here.
        TestSupport.server().register(email, "tester", TestSupport.PASSWORD);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View signIn = login.findViewById(R.id.bSignIn);
        signIn.performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        signIn.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong-" + TestSupport.PASSWORD);
        assertEquals("邮箱或密码错误。", dialogAfter(signIn));
    }

    @Test
    public void loginReportsNotFoundOtherCodesAndFailedConnection() {
        TestSupport.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(TestSupport.newEmail());
        ((EditText) login.findViewById(R.id.etPassword)).setText(TestSupport.PASSWORD);
        View signIn = login.findViewById(R.id.bSignIn);
        String origin = App.originUrl;
        try {
            // The extra path segment sends every request to a path the server lacks, which must
            // give the not-found message.
            App.originUrl = origin + "missing/";
            assertEquals("网址不存在，请联系作者。", dialogAfter(signIn));
            // The login path lands in the query, so the stand-in sees its logout path without a token.
            App.originUrl = origin + "account/logout/api/?";
            assertEquals("错误代码：401", dialogAfter(signIn));
            // A loopback origin on port 1, where the request is expected not to connect, exercises
            // the request-failed branch.
            App.originUrl = "https://127.0.0.1:1/";
            assertEquals("请求失败。", dialogAfter(signIn));
        } finally {
            App.originUrl = origin;
        }
    }

    @Test
    public void anIpv6OriginIsBracketedInTheUrl() {
        TestSupport.server();
        String origin = App.originUrl;
        try {
            // Given "::1", run is called on this thread and sets App.originUrl; the expected value
            // has the address written out in eight groups inside brackets, as URLs need for IPv6.
            new ResolveOriginIp("::1").run();
            assertEquals("https://[0:0:0:0:0:0:0:1]/", App.originUrl);
        } finally {
            App.originUrl = origin;
        }
    }

    @Test
    public void resetLinkOpensSiteResetPage() {
        TestSupport.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.resetPassword).performClick();
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The reset page is the origin plus a fixed path, so it follows whatever App.originUrl
        // holds.
        assertEquals(App.originUrl + "account/password/reset/", view.getDataString());
    }

    @Test
    public void loginStoresUserTokenAndLicenceThenAsksForFirstSync() {
        String email = TestSupport.newEmail();
        Intent main = TestSupport.signIn(email);
        // A fresh account has never synced, so the intent the login builds for MainActivity
        // carries the first-sync flag set.
        assertTrue(main.getBooleanExtra("shouldGoToSync4FirstTime", false));
        User user = user();
        assertTrue(user.inUse);
        assertEquals(email, user.email);
        // Copied into a HashMap so that known keys can be removed one by one, leaving only the
        // entry whose key the test does not name.
        Map<String, ?> stored = new HashMap<>(prefs(user).getAll());
        assertEquals(ServerStandIn.start().token(email), stored.remove("token"));
        long created = Long.parseLong((String) stored.remove("token_created"));
        // token_created holds epoch seconds as a string; a stored 1000 against a clock reading of
        // 1012 differs by 12, inside the 60-second window.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - created) < 60);
        // What is left is the value the login's secret gives.
        assertEquals(1, stored.size());
        assertFalse(((String) stored.values().iterator().next()).isEmpty());
    }

    @Test
    public void hostnameCheckRefusesOtherCertificateSubjects() throws Exception {
        // Loads the JVM's configured trust store and takes its first certificate as the one the
        // client accepts.
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, "changeit".toCharArray());
        }
        Certificate own = store.getCertificate(store.aliases().nextElement());
        // Swaps one host name for another in the raw encoded bytes. ISO_8859_1 maps each byte to
        // one char and back, so every other byte is kept, and both names are 15 characters long,
        // so the length fields in the encoding still hold.
        byte[] other = new String(own.getEncoded(), ISO_8859_1).replace("service.example", "another.example")
                .getBytes(ISO_8859_1);
        // Both checks use the same IP host with the app's own client verifier, so only the
        // certificate decides the result.
        HostnameVerifier verifier = UserFragment.newClientBuilder().build().hostnameVerifier();
        assertTrue(verifier.verify("127.0.0.1", session(own)));
        assertFalse(verifier.verify("127.0.0.1",
                session(CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(other)))));
    }

    @Test
    public void userTabShowsProfileAndPointsFromSyncedHistory() {
        String email = TestSupport.newEmail();
        MainActivity main = openMain(email);
        // The points are credited on the server after login, so they reach the tab only through
        // the sync that runs next.
        ServerStandIn.start().creditPoints(email, 30);
        TestSupport.syncFromWordList(main);
        openUserTab(main);
        User user = user();
        assertEquals(Arrays.asList("tester", "ID: " + user.userId, email, "剩余积分: 30"), Arrays.asList(
                text(main, R.id.info_username), text(main, R.id.info_userid), text(main, R.id.info_email),
                text(main, R.id.info_points)));
        // An address outside bjtu.edu.cn keeps the university verify button hidden, unlike the
        // test further down.
        assertEquals(View.GONE, main.findViewById(R.id.info_verify_bjtu).getVisibility());
    }

    @Test
    public void logoutDialogCancelsSyncsFirstOrEndsSession() {
        String email = TestSupport.newEmail();
        MainActivity main = openMain(email);
        openUserTab(main);
        // The negative button must leave everything as it was: nothing started and the user still
        // in use.
        choose(main, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertNull(shadowOf(main).peekNextStartedService());
        assertTrue(user().inUse);

        // The service start is checked only after 100 ms of main-looper time has passed.
        choose(main, DialogInterface.BUTTON_NEUTRAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Intent.ACTION_SYNC, shadowOf(main).getNextStartedService().getAction());

        openUserTab(main);
        // The positive button ends the session: the login screen is started, MainActivity
        // finishes, the user is no longer in use and the stored token is emptied.
        choose(main, DialogInterface.BUTTON_POSITIVE);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(user().inUse);
        assertEquals("", prefs(user()).getString("token", null));
        // The server drops the token some time later, so the test waits for that instead of
        // asserting at once.
        TestSupport.idleUntil(() -> ServerStandIn.start().token(email) == null);
    }

    @Test
    public void universityEmailVerificationShowsServersAnswer() {
        // nanoTime keeps the address unique within the JVM, and the bjtu.edu.cn domain is what
        // makes the verify button show.
        String email = "student" + System.nanoTime() + "@bjtu.edu.cn";
        MainActivity main = openMain(email);
        openUserTab(main);
        View verify = main.findViewById(R.id.info_verify_bjtu);
        assertEquals(View.VISIBLE, verify.getVisibility());
        assertEquals("验证邮件已重新发送至" + email + "，请查收。", dialogAfter(verify));

        // With the stored token emptied, the next verify click must end in the missing-login toast
        // instead of a dialog.
        prefs(user()).edit().putString("token", "").apply();
        TestSupport.idleUntil(verify::isEnabled);
        verify.performClick();
        assertEquals("登录信息不存在，请重新登录。", ShadowToast.getTextOfLatestToast());

        User user = user();
        // The user is marked verified in the store, and the test switches tabs away and back so
        // that the user tab reads the user again and hides the button.
        user.verifiedBJTU = true;
        ObjectBoxSetup.boxStore.boxFor(User.class).put(user);
        main.findViewById(R.id.navi_wordlist).performClick();
        openUserTab(main);
        assertEquals(View.GONE, main.findViewById(R.id.info_verify_bjtu).getVisibility());
    }

    /** Signs in and opens MainActivity as the login does; its first-sync switch shows the word list. */
    private static MainActivity openMain(String email) {
        // signIn returns the intent the login would start, so MainActivity gets the same extras;
        // 50 ms of looper time lets the first-sync switch run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn(email)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return main;
    }

    private static void openUserTab(MainActivity main) {
        main.findViewById(R.id.navi_user).performClick();
        TestSupport.idle();
    }

    /** Taps sign-out on the user tab and the dialog's button. */
    private static void choose(MainActivity main, int which) {
        main.findViewById(R.id.signout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        TestSupport.idle();
    }

    /** Clicks the enabled view and returns the message of the dialog that the answer brings. */
    private static String dialogAfter(View view) {
        // Waits for the view to be enabled, since an earlier request may still be running; the new
        // dialog is then told apart from the one shown before the click by identity.
        TestSupport.idleUntil(view::isEnabled);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        view.performClick();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static User user() {
        // Index 0 of getAll, which throws if no user has been stored yet.
        return ObjectBoxSetup.boxStore.boxFor(User.class).getAll().get(0);
    }

    private static SharedPreferences prefs(User user) {
        // Each user's settings live in a preferences file named by the decimal user id, so user 42
        // reads the file "42".
        return RuntimeEnvironment.getApplication().getSharedPreferences(String.valueOf(user.userId),
                Context.MODE_PRIVATE);
    }

    /** A TLS session whose peer presents the given certificate. */
    private static SSLSession session(Certificate certificate) {
        // Every method called on the proxy returns the same one-element Certificate array, so it
        // can serve wherever the peer's chain is asked for.
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(),
                new Class<?>[]{SSLSession.class}, (proxy, method, args) -> new Certificate[]{certificate});
    }
}
