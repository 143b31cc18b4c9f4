/*
 * Exercises the charge, point-history and feedback screens for one signed-in account per test,
 * plus the boot broadcast. open signs in through TestSupport and builds the screen with no extras,
 * as the User tab would. Answers from the ServerStandIn server arrive later, so tests poll with
 * TestSupport.idleUntil and read toasts or views afterwards. setToken overwrites the stored login
 * token to force the error paths, after which each screen's button must be enabled again.
 */
package com.midetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.objectbox.model.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ServerStandIn;

/** Charge, point history, feedback and boot, as the User tab and the system start them. */
@RunWith(RobolectricTestRunner.class)
public class ChargeFeedbackTest {
    /**
     * JUnit makes a new instance for every test, so each test signs in a fresh account.
     */
    private final String email = TestSupport.newEmail();

    /** Signs in and opens the screen as the User tab's button does. */
    private <A extends Activity> A open(Class<A> screen) {
        // signIn is called only for the user and token it stores; the screen is built without its
        // intent.
        TestSupport.signIn(email);
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Looks the id up from the decor view, so both overloads share one lookup.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest toast after idling, which is an older toast if the click showed none.
     */
    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Stands for a login the server no longer knows. */
    private static void setToken(Activity activity, long userId, String token) {
        // commit writes synchronously, so the very next click already sees the new token.
        activity.getSharedPreferences(String.valueOf(userId), Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }

    @Test
    public void chargeEstimatesPointsAndRejectsBadAmounts() {
        ChargeActivity charge = open(ChargeActivity.class);
        EditText amount = charge.findViewById(R.id.charge_amount);
        amount.setText("257.8");
        // The estimate is the amount times 100: 257.8 gives 25780.
        assertEquals("预计购入积分：25780", text(charge, R.id.charge_point_result));
        amount.setText("1.234");
        // 1.234 is also below 10, yet the format message wins, so the decimal-places check comes
        // before the range check.
        assertEquals("金额输入不正确，请再次确认。", click(charge, R.id.charge_button));
        amount.setText("300.01");
        // 300.01 is just over the upper bound, while 300 itself passes the range check and reaches
        // the login check.
        assertEquals("可充值金额范围：10~300。请重新输入。", click(charge, R.id.charge_button));
        amount.setText("300");
        setToken(charge, charge.user.userId, "");
        assertEquals("登录信息不存在，请重新登录。", click(charge, R.id.charge_button));
    }

    @Test
    public void chargeOpensThePaymentLinkOrSaysNoAppCanButNoPointsArrive() {
        ChargeActivity charge = open(ChargeActivity.class);
        ((EditText) charge.findViewById(R.id.charge_amount)).setText("16.06");
        charge.findViewById(R.id.charge_button).performClick();
        TestSupport.idleUntil(() -> text(charge, R.id.charge_notice).contains("你申请了支付16.06元，用于购买1606积分。"));
        // The payment link is opened as an activity whose data starts with the alipays scheme.
        assertTrue(shadowOf(charge).getNextStartedActivity().getDataString().startsWith("alipays://platformapi"));

        // With checkActivities on, starting an activity that nothing resolves throws, and the
        // screen must turn that into the cannot-open notice and toast.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        charge.findViewById(R.id.charge_button).performClick();
        TestSupport.idleUntil(() -> {
            // Each poll also advances the main looper by 10 ms, letting delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return text(charge, R.id.charge_notice).endsWith(": 无法打开支付宝！请先安装支付宝，手动打开支付宝1次，再回来尝试点击按钮申请支付。");
        });
        assertEquals("无法打开支付宝！", ShadowToast.getTextOfLatestToast());
        // Opening the payment link credits nothing on the server.
        assertEquals(0, ServerStandIn.start().points(email));
    }

    @Test
    public void syncButtonListsPointHistoryNewestFirstOrSaysItFailed() throws InterruptedException {
        ChargeActivity charge = open(ChargeActivity.class);
        ServerStandIn server = ServerStandIn.start();
        server.creditPoints(email, 100);
        // The short sleep gives the two credits distinct times, so newest-first order is defined:
        // +200 above +100.
        Thread.sleep(5);
        server.creditPoints(email, 200);
        ViewGroup list = charge.findViewById(R.id.pointhistory_recycler);
        charge.findViewById(R.id.charge_sync_points_button).performClick();
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("+200", text(list.getChildAt(0), R.id.pointhistory_point));
        assertEquals("+100", text(list.getChildAt(1), R.id.pointhistory_point));

        // A second screen for the same signed-in user, whose token is then replaced by one the
        // server rejects.
        ChargeActivity again = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        setToken(again, again.user.userId, "expired");
        again.findViewById(R.id.charge_sync_points_button).performClick();
        TestSupport.idleUntil(() -> "下载积分记录失败。".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idleUntil(again.syncPointsButton::isEnabled);
    }

    @Test
    public void feedbackRejectsEmptyAndOverlongText() {
        FeedbackActivity feedback = open(FeedbackActivity.class);
        assertEquals("内容为空", click(feedback, R.id.submit_feedback_button));
        // 2001 copies of one character, one over the 2000 limit.
        feedback.feedbackText.setText(new String(new char[2001]).replace('\0', '字'));
        assertEquals("内容超出2000字", click(feedback, R.id.submit_feedback_button));
    }

    @Test
    public void feedbackOpensWithNoUserInUse() {
        // Resuming the screen must not fail when onCreate stopped early.
        assertNull(Robolectric.buildActivity(FeedbackActivity.class).setup().get().currentUser);
    }

    @Test
    public void feedbackIsSentAndStoredOrSaysItFailed() {
        FeedbackActivity feedback = open(FeedbackActivity.class);
        feedback.feedbackText.setText("多加些例句");
        feedback.submitButton.performClick();
        TestSupport.idleUntil(() -> "建议已提交，谢谢你的反馈。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", feedback.feedbackText.getText().toString());
        // The field is cleared, and the server holds exactly one entry, the text that was sent.
        assertEquals("[多加些例句]", ServerStandIn.start().feedback(email).toString());

        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        setToken(again, again.currentUser.userId, "expired");
        again.feedbackText.setText("再试一次");
        again.submitButton.performClick();
        TestSupport.idleUntil(() -> "提交失败。".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idleUntil(again.submitButton::isEnabled);
    }

    @Test
    public void bootSchedulesTheDailyAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        // The boot broadcast must leave exactly one daily RTC_WAKEUP alarm whose saved intent
        // targets HomeFragment.AlarmReceiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(HomeFragment.AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
