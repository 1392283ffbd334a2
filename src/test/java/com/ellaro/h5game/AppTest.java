/*
 * Robolectric tests that drive MainActivity against StubServer on port 18765, which @Before starts
 * or keeps running. The helpers step the paused main looper (until, later, dialog), walk view
 * trees by child index (view, text), and read the WebView's last evaluated JavaScript (page) to
 * see which onSdkResult the app reported. A class-wide SecurityManager turns System.exit into a
 * SecurityException, so tests that end the app can assert it instead of stopping the JVM. @Before
 * clears the user in e, because that singleton outlives each test.
 */
package com.ellaro.h5game;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.ellaro.lib.channel.api.SDKChongChong;
import com.garnorio.ccpay.app.user.MyOrderCCSdkActivity;
import com.garnorio.ccpay.dialog.*;
import com.garnorio.ccpay.sdk.*;
import com.garnorio.ccpay.utils.c.e;

import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import stubs.StubServer;

/** The app as its launcher starts it, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Script the page receives after a successful logout; several tests wait for it.
     */
    static final String LOGOUT = js("logout", 1, "注销成功");
    final CCPaySdkOL sdk = (CCPaySdkOL) CCPaySdk.getInstance();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // start does nothing while the server is up, and it restarts the server after a test has
        // called StubServer.stop.
        StubServer.start(StubServer.PORT);
        // Clears the user an earlier test left in the shared e singleton.
        e.getInstance().user = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeApp() throws Exception {
        // Gives in-flight requests a moment to land, then idles the looper so queued work runs
        // before the activity is torn down.
        Thread.sleep(200);
        dialog();
        controller.pause().stop().destroy();
    }

    /**
     * Polls check up to 2000 times. Each pass runs one main-looper task, or sleeps 5 ms when the
     * looper is idle, so work posted from network threads gets through. That allows about 10 s of
     * idle waiting before the final assertion fails.
     */
    static void until(BooleanSupplier check) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000 && !check.getAsBoolean(); i++) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        assertTrue(check.getAsBoolean());
    }

    /**
     * Moves the paused looper's clock forward by millis and runs the delayed posts that fall due;
     * it does not wait for real threads.
     */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * For example, js("exit", 1, "") gives onSdkResult("exit",1,"","").
     */
    static String js(String name, int code, String msg) {
        return "onSdkResult(\"" + name + "\"," + code + ",\"" + msg + "\",\"\")";
    }

    /**
     * The game WebView is child 0 of the content view; String.valueOf in awaitPage copes with the
     * value being null before any script has run.
     */
    String page() {
        return shadowOf((WebView) view(activity, 0)).getLastEvaluatedJavascript();
    }

    void awaitPage(String start) throws Exception {
        until(() -> String.valueOf(page()).startsWith(start));
    }

    /**
     * Starts at android.R.id.content of an activity or dialog and descends by child index, so
     * view(screen, 0, 1) is the second child of the first child. An index past the end yields
     * null, which tests use to assert that a view is gone. The cast is unchecked and takes
     * whatever type the caller expects.
     */
    static <T> T view(Object window, int... path) {
        View view = window instanceof Activity ? ((Activity) window).findViewById(android.R.id.content)
                : ((Dialog) window).findViewById(android.R.id.content);
        for (int i : path) {
            view = ((ViewGroup) view).getChildAt(i);
        }
        return (T) view;
    }

    static String text(Object window, int... path) {
        return ((TextView) view(window, path)).getText().toString();
    }

    /**
     * Idles the looper first so pending shows and dismisses take effect; the result is the most
     * recently created dialog, which may already be dismissed.
     */
    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a button of the latest dialog and idles again so the button's handler has run.
     */
    static void click(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        dialog();
    }

    /**
     * Expects the latest dialog to be the sign-in form, whose custom view holds the account field
     * and then the password field; fills both and confirms.
     */
    static void fill(String account, String password) {
        ViewGroup form = (ViewGroup) shadowOf((AlertDialog) dialog()).getView();
        ((EditText) form.getChildAt(0)).setText(account);
        ((EditText) form.getChildAt(1)).setText(password);
        click(BUTTON_POSITIVE);
    }

    /**
     * Completes a sign-in and waits until the page receives a login success whose data starts with
     * this user_id.
     */
    void signedIn(String account) throws Exception {
        activity.login();
        fill(account, "secret");
        awaitPage("onSdkResult(\"login\",1,\"成功\",\"{\\\"user_id\\\":\\\"" + account + "\\\"");
    }

    /**
     * Waits for the next activity started through the application, such as the viewer intents from
     * d.b, and consumes it.
     */
    static Intent started() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        until(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    @BeforeClass
    public static void stopExit() {
        // Any exitVM permission check, which System.exit triggers, throws instead, so the app's
        // exit path can be observed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
                if (perm.getName().startsWith("exitVM")) {
                    throw new SecurityException();
                }
            }
        });
    }

    @AfterClass
    public static void allowExit() {
        // Removes the manager so the JVM can exit normally after the class.
        System.setSecurityManager(null);
    }

    @Test
    public void initReportsAndAgreeAsksForPhoneStateWhoseRefusalShowsTheTip() {
        // After one second of looper time the page has received the init report and the privacy
        // prompt is the latest dialog.
        later(1000);
        assertEquals(js("init", 1, ""), page());
        Dialog privacy = dialog();
        click(BUTTON_POSITIVE);
        // Answers the permission request with no grants, which must count as a refusal and show a
        // different dialog.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, null, new int[0]);
        assertNotSame(privacy, dialog());
    }

    @Test
    public void disagreeEndsTheApp() {
        // At start the privacy prompt is the latest dialog; declining it finishes the activity and
        // then calls System.exit.
        assertThrows(SecurityException.class, () -> click(BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitConfirmedReportsAndFinishes() {
        // exit shows a confirmation dialog; confirming reports exit to the page, finishes the
        // activity and calls System.exit.
        activity.exit();
        assertThrows(SecurityException.class, () -> click(BUTTON_POSITIVE));
        assertEquals(js("exit", 1, ""), page());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInReachesTheGameServerSubmitsRolesSwitchesLogsOutAndEndsForAMinor() throws Exception {
        activity.login();
        // An empty password is refused by StubServer, so the page gets a login failure; the next
        // dialog is cancelled instead.
        fill("alice", "");
        awaitPage(js("login", -1, "登录失败"));
        activity.login();
        click(BUTTON_NEGATIVE);
        awaitPage(js("login", -1, "登录取消"));
        signedIn("alice");
        boolean[] called = {false};
        SDKChongChong platform = new SDKChongChong(activity, activity);
        // A token that is not the one StubServer issued is rejected by the game server route, and
        // the completion callback never runs.
        platform.loginToGYLN(activity, "{\"user_id\":\"alice\",\"token\":\"x\"}", () -> called[0] = true);
        awaitPage(js("login", -1, "token无效"));
        // With the real token held in e, the same route answers with success and the page gets a
        // pay result.
        platform.payGYLN(activity, "{\"user_id\":\"alice\",\"token\":\"" + e.getInstance().user.token + "\"}");
        awaitPage("onSdkResult(\"pay\",1,");
        assertFalse(called[0]);
        // Role actions 1 to 3 reach StubServer as dataType 2 to 4 with a numeric serverID.
        for (int action = 1; action <= 3; action++) {
            activity.setRoleInfo("{\"role_action\":\"" + action + "\",\"server_id\":\"5\",\"role_level\":\"12\"}");
        }
        until(() -> StubServer.roles.size() == 3);
        for (int type = 2; type <= 4; type++) {
            assertTrue(StubServer.roles.toString().contains("\"dataType\":" + type + ",\"serverID\":5,"));
        }
        ((View) view(activity, 1)).performClick();
        fill("bob", "secret");
        awaitPage(LOGOUT);
        awaitPage("onSdkResult(\"login\",1,\"成功\",\"{\\\"user_id\\\":\\\"bob\\\"");
        activity.logout();
        awaitPage(LOGOUT);
        later(100);
        // After logout, that view is removed and no dialog stays on screen.
        assertNull(view(activity, 1));
        assertFalse(dialog().isShowing());
        // StubServer adds remain 1 for accounts starting with "minor", and within a second of
        // looper time the app logs such a user out.
        signedIn("minor1");
        later(1000);
        assertEquals(LOGOUT, page());
    }

    @Test
    public void sdkFollowsTheActivityAndClosesWithIt() throws Exception {
        signedIn("dave");
        // A second MainActivity is created; pausing and resuming the first makes the SDK serve it
        // again, which the permission request's code shows.
        Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume();
        sdk.requestPermission(7, null);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        controller.pause().stop().destroy();
        assertNull(view(activity, 1));
        // Rebuilt so that @After has a live controller to tear down.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Starts a payment and opens the pay screen from the captured intent. It then either presses
     * back or clicks the view at 0,1 and waits for the screen to finish. The screen's result is
     * delivered back with result code 0. The return value is the screen's title text followed by
     * the page script. The amount is shown divided by 100: "99" shows 0.99 元 and "1000" shows 10.0
     * 元.
     */
    String pay(String amount, boolean back) throws Exception {
        activity.pay("{\"props_name\":\"G\",\"amount\":\"" + amount + "\",\"server_id\":\"1\"}");
        later(10);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(MyOrderCCSdkActivity.class, intent).setup().get();
        if (back) {
            screen.onBackPressed();
        } else {
            ((View) view(screen, 0, 1)).performClick();
            until(screen::isFinishing);
        }
        shadowOf(activity).receiveResult(intent, 0, shadowOf(screen).getResultIntent());
        return text(screen, 0, 0) + " " + page();
    }

    @Test
    public void payReportsEachOutcomeOfThePayScreen() throws Exception {
        signedIn("frank");
        assertEquals("G 0.99 元 " + js("pay", -1, "支付取消"), pay("99", true));
        assertEquals("G 10.0 元 " + js("pay", -1, "支付失败"), pay("1000", false));
        // paid makes StubServer answer pay.order with a tn; after the server stops, the outcome is
        // reported as unknown.
        StubServer.paid = true;
        assertEquals("G 10.0 元 " + js("pay", 1, "支付成功"), pay("1000", false));
        StubServer.paid = false;
        StubServer.stop();
        assertEquals("G 10.0 元 " + js("pay", -1, "支付结果未知"), pay("1000", false));
    }

    /**
     * Advances 10 ms of looper time per poll until the latest dialog is of type and is showing.
     */
    static Dialog next(Class<?> type) throws Exception {
        until(() -> {
            later(10);
            return type.isInstance(dialog()) && dialog().isShowing();
        });
        return dialog();
    }

    @Test
    public void afterSignInTheDialogsComeOneAtATimeInOrderAndOnce() throws Exception {
        signedIn("gina");
        later(2000);
        // iy must stay the only dialog for a further 300 ms before it is dismissed and the next
        // queued dialog appears.
        until(() -> dialog() instanceof iy);
        later(300);
        assertTrue(dialog() instanceof iy);
        dialog().dismiss();
        ((View) view(next(j.class), 0)).performClick();
        // Clicking the j dialog's first child opens the activity page of the SDK server in a
        // viewer.
        assertEquals("http://127.0.0.1:18765/activity", started().getDataString());
        Dialog rewards = next(DlgWelfareCardDailyRewards.class);
        assertTrue(text(rewards, 0).endsWith("20 d2 (今日)\n30 d3\n50 bonus"));
        // sdk.onDestroy closes the rewards dialog, and the queue still goes on to bf.
        sdk.onDestroy(activity);
        assertFalse(rewards.isShowing());
        assertEquals("c10\n", text(next(bf.class), 0));
        dialog().dismiss();
        next(lh.class);
        // After lh, today is recorded as received and notice "7" is already marked as shown.
        assertTrue(e.getInstance().ah() && !e.getInstance().shouldShowNotice("7"));
    }

    @Test
    public void withNoDataNoDialogOpens() throws Exception {
        // With no fixed answers, StubServer refuses every such action; the next start reloads the
        // file because data is then empty.
        StubServer.data.clear();
        signedIn("gina");
        // Alternates looper time with real sleeps over four seconds so that network replies are
        // delivered; only the two dialogs shown before and during sign-in may appear.
        for (int i = 0; i < 40; i++) {
            later(100);
            Thread.sleep(10);
        }
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Checks that the next started activity targets type, then builds that activity from the same
     * intent.
     */
    static Activity screen(Class<? extends Activity> type) throws Exception {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Enters value in the EditText at 0,0 and clicks the submit view at 0,1.
     */
    static void send(Activity screen, String value) {
        ((EditText) view(screen, 0, 0)).setText(value);
        ((View) view(screen, 0, 1)).performClick();
    }

    @Test
    public void pagesOpenOnTheSdkServerAndAPhoneIsBoundThenVerified() throws Exception {
        // Before sign-in, bindPhone only shows a toast.
        sdk.bindPhone(activity);
        until(() -> "请先登录再绑定手机".equals(ShadowToast.getTextOfLatestToast()));
        signedIn("ivy");
        until(() -> e.getInstance().serviceUrl != null);
        sdk.gotoMyWalletRecharge(activity);
        sdk.gotoWelfareActivity(activity);
        sdk.gotoWelfareGift(activity);
        sdk.gotoSystemMsgActivity(activity);
        sdk.startActivityAndRebateActivity(activity);
        sdk.startWelfareCardActivity(activity);
        sdk.startHelpActivity(activity, 1);
        sdk.startCustomerServiceActivity(activity, "t");
        String opened = "";
        // getNextStartedActivity hands back the newest start first, so prepending each page name
        // restores call order; each URL's server prefix is replaced by a space.
        for (int i = 0; i < 8; i++) {
            opened = started().getDataString().replace("http://127.0.0.1:18765/", " ") + opened;
        }
        assertEquals(" recharge welfare gift messages rebate welfareCard help?type=1 service?token=t", opened);
        // After sign-in, bindPhone opens the bind screen: an empty number gets StubServer's
        // refusal as a toast, while "138" is accepted and the screen closes.
        sdk.bindPhone(activity);
        Activity bind = screen(BindPhoneActivity.class);
        send(bind, "");
        until(() -> "手机号不能为空".equals(ShadowToast.getTextOfLatestToast()));
        send(bind, "138");
        until(bind::isFinishing);
        // With a phone bound, bindPhone opens the verification screen instead, and a code sets the
        // signed-in user's status to 2.
        sdk.bindPhone(activity);
        Activity verify = screen(VerificationPhoneNumberActivity.class);
        send(verify, "1234");
        until(verify::isFinishing);
        assertEquals(2, e.getInstance().user.status);
    }
}
