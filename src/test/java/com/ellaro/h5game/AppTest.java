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
import com.garnorio.ccpay.network.k;
import com.garnorio.ccpay.network.protocols.e.CanReceiveByTodayProtocol;
import com.garnorio.ccpay.sdk.*;
import com.garnorio.ccpay.utils.c.e;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import stubs.StubServer;

/** The app as its launcher starts it, on the stand-in: the page's calls and the SDK's screens. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final CCPaySdkOL sdk = (CCPaySdkOL) CCPaySdk.getInstance();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        StubServer.start(StubServer.PORT);
        e.a_5().user = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeApp() throws Exception {
        Thread.sleep(200);
        dialog();
        controller.pause().stop().destroy();
    }

    /** Runs the main looper, its clock still, until the check holds. */
    private static void until(BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 500 && !check.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.getAsBoolean());
    }

    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String js(String name, int code, String msg) {
        return "onSdkResult(\"" + name + "\"," + code + ",\"" + msg + "\",\"\")";
    }

    private String page() {
        return shadowOf((WebView) view(activity, 0)).getLastEvaluatedJavascript();
    }

    private void awaitPage(String start) throws InterruptedException {
        until(() -> String.valueOf(page()).startsWith(start));
    }

    /** The view at that path in the activity's or dialog's content. */
    private static <T> T view(Object window, int... path) {
        View view = window instanceof Activity ? ((Activity) window).findViewById(android.R.id.content)
                : ((Dialog) window).findViewById(android.R.id.content);
        for (int i : path) {
            view = ((ViewGroup) view).getChildAt(i);
        }
        return (T) view;
    }

    private static String text(Object window, int... path) {
        return ((TextView) view(window, path)).getText().toString();
    }

    private static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        dialog();
    }

    /** Signs in on the SDK's dialog, from the page's login() unless a dialog is open. */
    private void signIn(String account, String password) {
        if (!dialog().isShowing()) {
            activity.login();
        }
        ViewGroup form = (ViewGroup) shadowOf((AlertDialog) dialog()).getView();
        ((EditText) form.getChildAt(0)).setText(account);
        ((EditText) form.getChildAt(1)).setText(password);
        click(BUTTON_POSITIVE);
    }

    private void signedIn(String account) throws InterruptedException {
        dialog().dismiss();
        signIn(account, "secret");
        awaitPage("onSdkResult(\"login\",1,");
    }

    private static Intent started() throws InterruptedException {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the action, which must reach System.exit. */
    private static void expectExit(Runnable action) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
                if (perm.getName().startsWith("exitVM")) {
                    throw new SecurityException();
                }
            }
        });
        try {
            action.run();
            fail("no System.exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void startReachesTheSdkAndReportsInit() {
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("http://127.0.0.1:18765/game", shadowOf((WebView) view(activity, 0)).getLastLoadedUrl());
        later(1000);
        assertEquals(js("init", 1, ""), page());
    }

    @Test
    public void agreeAsksForPhoneStateAndARefusalShowsTheTip() {
        Dialog privacy = dialog();
        click(BUTTON_POSITIVE);
        assertEquals(2000, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(2000, new String[0], new int[0]);
        assertNotSame(privacy, dialog());
    }

    @Test
    public void disagreeEndsTheApp() {
        expectExit(() -> click(BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInReachesTheGameServerOrFails() throws Exception {
        signedIn("alice");
        assertTrue(page().contains("{\\\"user_id\\\":\\\"alice\\\""));
        assertNotNull(view(activity, 1));
        e.a_5().user = null;
        signIn("alice", "");
        awaitPage(js("login", -1, "登录失败"));
        activity.login();
        click(BUTTON_NEGATIVE);
        awaitPage(js("login", -1, "登录取消"));
    }

    @Test
    public void gameServerRefusesATokenItDidNotIssueAndTakesPayments() throws Exception {
        signedIn("erin");
        boolean[] called = {false};
        SDKChongChong platform = new SDKChongChong(activity, activity);
        platform.loginToGYLN(activity, "{\"user_id\":\"erin\",\"token\":\"forged\"}", () -> called[0] = true);
        awaitPage(js("login", -1, "token无效"));
        assertFalse(called[0]);
        platform.payGYLN(activity, "{\"user_id\":\"erin\",\"token\":\"" + e.a_5().user.token + "\"}");
        awaitPage("onSdkResult(\"pay\",1,\"成功\",\"{");
    }

    @Test
    public void logoutOpensNoSignIn() throws Exception {
        signedIn("alice");
        activity.logout();
        awaitPage(js("logout", 1, "注销成功"));
        later(100);
        assertNull(view(activity, 1));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void floatingViewSwitchesAccount() throws Exception {
        signedIn("alice");
        ((View) view(activity, 1)).performClick();
        signIn("bob", "secret");
        awaitPage(js("logout", 1, "注销成功"));
        awaitPage("onSdkResult(\"login\",1,\"成功\",\"{\\\"user_id\\\":\\\"bob\\\"");
    }

    @Test
    public void minorIsSignedOutWhenTheTimeRunsOut() throws Exception {
        signedIn("minor1");
        assertNotNull(e.a_5().user);
        later(1000);
        assertEquals(js("logout", 1, "注销成功"), page());
    }

    @Test
    public void roleDataReachesTheServerWithItsType() throws Exception {
        signedIn("carol");
        StubServer.roles.clear();
        for (int action = 1; action <= 3; action++) {
            activity.setRoleInfo("{\"role_action\":\"" + action + "\",\"server_id\":\"5\",\"role_level\":\"12\"}");
            int count = action;
            until(() -> StubServer.roles.size() == count);
            assertTrue(StubServer.roles.get(action - 1).matches(".*\"dataType\":" + (action + 1) + ",\"serverID\":5,.*\"roleLevel\":12,.*"));
        }
    }

    @Test
    public void exitConfirmedReportsAndFinishes() {
        activity.exit();
        expectExit(() -> click(BUTTON_POSITIVE));
        assertEquals(js("exit", 1, ""), page());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkFollowsTheActivityAndClosesWithIt() throws Exception {
        signedIn("dave");
        later(2000);
        until(() -> dialog() instanceof iy);
        Dialog notice = dialog();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume();
        sdk.requestPermission(7, null);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        second.pause().stop().destroy();
        closeApp();
        assertFalse(notice.isShowing());
        assertNull(view(activity, 1));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The page's pay(), then on the pay screen back (-1), pay (0) or pay with no server (1). */
    private String pay(String amount, int how) throws Exception {
        activity.pay("{\"props_name\":\"Gems\",\"amount\":\"" + amount + "\",\"server_id\":\"1\"}");
        later(10);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(MyOrderCCSdkActivity.class, intent).setup().get();
        String shown = text(screen, 0, 1) + " ";
        if (how < 0) {
            screen.onBackPressed();
        } else {
            if (how > 0) {
                StubServer.stop();
            }
            ((View) view(screen, 0, 2)).performClick();
            until(screen::isFinishing);
            StubServer.start(StubServer.PORT);
        }
        shadowOf(activity).receiveResult(intent, 0, shadowOf(screen).getResultIntent());
        return shown + page();
    }

    @Test
    public void payReportsEachOutcomeOfThePayScreen() throws Exception {
        signedIn("frank");
        assertEquals("10.0 元 " + js("pay", -1, "支付失败"), pay("1000", 0));
        assertEquals("0.99 元 " + js("pay", -1, "支付取消"), pay("99", -1));
        assertEquals("10.0 元 " + js("pay", -1, "支付结果未知"), pay("1000", 1));
        StubServer.paid = true;
        assertEquals("10.0 元 " + js("pay", 1, "支付成功"), pay("1000", 0));
        StubServer.paid = false;
    }

    /** Runs the clock until a dialog of that type shows, and tells its text. */
    private static String next(Class<?> type) throws InterruptedException {
        until(() -> {
            later(10);
            return type.isInstance(dialog()) && dialog().isShowing();
        });
        return view(dialog(), 0) instanceof TextView ? text(dialog(), 0) : "";
    }

    @Test
    public void afterSignInTheDialogsComeOneAtATimeInOrder() throws Exception {
        signedIn("gina");
        later(2000);
        until(() -> dialog() instanceof iy);
        later(300);
        assertTrue(dialog() instanceof iy);
        dialog().dismiss();
        next(j.class);
        ((View) view(dialog(), 0)).performClick();
        assertEquals("http://127.0.0.1:18765/activity", started().getDataString());
        assertEquals("连续领取三天\n10 第1天\n20 第2天 (今日)\n30 第3天\n50 连续领取三天", next(DlgWelfareCardDailyRewards.class));
        dialog().dismiss();
        assertEquals("满100减10\n", next(bf.class));
        dialog().dismiss();
        assertEquals("100 月卡奖励\n首充券\n", next(lh.class));
    }

    @Test
    public void aSeenNoticeAndTodaysCardAreNotShownAgain() throws Exception {
        e.a_5().e_4("7");
        e.a_5().setTodayReceived();
        signedIn("gina");
        later(2000);
        next(j.class);
        dialog().dismiss();
        next(bf.class);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof iy || shown instanceof DlgWelfareCardDailyRewards);
        }
    }

    @Test
    public void dailyCardAppendsTheExtraAndPassesRefusalsOn() throws Exception {
        CanReceiveByTodayProtocol protocol = new CanReceiveByTodayProtocol(activity, null);
        String answer = "{\"user.welfareCard.canReceiveByToday\":{\"code\":%d,\"msg\":\"m\",\"isSuccess\":%b,"
                + "\"results\":{\"extra\":5,\"desc\":\"d\",\"today\":1,\"list\":[{}]}}}";
        com.garnorio.ccpay.bean.br card = (com.garnorio.ccpay.bean.br) ((k) protocol.parseResult(new JSONObject(String.format(answer, 200, true)))).second;
        assertEquals("5 d true", card.s.get(1).value + " " + card.s.get(1).ae + " " + card.s.get(1).ac);
        k refusal = (k) protocol.parseResult(new JSONObject(String.format(answer, 403, false)));
        assertEquals("403 m", refusal.first + " " + refusal.second);
    }

    @Test
    public void withNoDataNoDialogOpens() throws Exception {
        StubServer.data.clear();
        signedIn("gina");
        for (int i = 0; i < 40; i++) {
            later(100);
            Thread.sleep(10);
        }
        StubServer.data.load(new java.io.FileReader("stubs/data.properties", java.nio.charset.StandardCharsets.UTF_8));
        assertTrue(dialog() instanceof AlertDialog);
    }

    @Test
    public void pagesOpenOnTheSdkServer() throws Exception {
        signedIn("hank");
        sdk.gotoMyWalletRecharge(activity);
        sdk.gotoWelfareActivity(activity);
        sdk.gotoWelfareGift(activity);
        sdk.gotoSystemMsgActivity(activity);
        sdk.startActivityAndRebateActivity(activity);
        sdk.startWelfareCardActivity(activity);
        sdk.startHelpActivity(activity, 1);
        until(() -> e.a_5().serviceUrl != null);
        sdk.startCustomerServiceActivity(activity, "t1");
        String opened = "";
        for (int i = 0; i < 8; i++) {
            Intent intent = started();
            opened = intent.getAction() + intent.getDataString() + opened;
        }
        assertEquals(" recharge welfare gift messages rebate welfareCard help?type=1 service?token=t1",
                opened.replace(Intent.ACTION_VIEW + "http://127.0.0.1:18765/", " "));
    }

    /** On the screen that the next intent names, enters the value and waits for it to close. */
    private static void submit(Class<? extends Activity> screen, String value) throws Exception {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ((View) view(activity, 0, 1)).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        ((EditText) view(activity, 0, 0)).setText(value);
        ((View) view(activity, 0, 1)).performClick();
        until(activity::isFinishing);
    }

    @Test
    public void bindingAPhoneThenVerifyingIt() throws Exception {
        signedIn("ivy");
        sdk.bindPhone(activity);
        submit(BindPhoneActivity.class, "13800000000");
        assertEquals("手机号不能为空 1", ShadowToast.getTextOfLatestToast() + " " + e.a_5().user.status);
        sdk.bindPhone(activity);
        submit(VerificationPhoneNumberActivity.class, "1234");
        assertEquals(2, e.a_5().user.status);
    }

    @Test
    public void bindingSignedOutShowsTheTip() throws Exception {
        sdk.bindPhone(activity);
        until(() -> "请先登录再绑定手机".equals(ShadowToast.getTextOfLatestToast()));
    }
}
