/*
 * Drives the home screen. On creation it finds the user whose inUseProperty is true, writes that
 * user's default preferences once, schedules a repeating daily alarm and compares the stored
 * machineId with the device's ANDROID_ID. Every onResume calls refreshStats, which reads that
 * user's DailyStatistic and Learning rows to fill the text views, fit a words-per-hour rate and
 * build a combined bar, bubble and scatter chart covering eight days. onPause calls
 * showGoalNotification, which posts a reminder while today's seen count and the vocabulary goal
 * are both unmet. The prefs field, set in onCreateView, is shared with LevelClickListener and
 * TipDialogRunnable, and their MemoActivity launches come back through onActivityResult.
 */
package app.objectbox.model;

import app.database.entityinfo.DailyStatisticEntityInfo;
import app.database.entityinfo.LearningEntityInfo;
import app.database.entityinfo.UserProperties;

import OooOO0.OooO00o.OooO00o;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.midetro.app.App;
import com.midetro.app.LoginActivity;
import com.midetro.app.Magic;
import com.midetro.app.MainActivity;
import com.midetro.app.MemoActivity;
import com.midetro.app.MyCombinedChart;
import com.midetro.app.R;
import com.midetro.app.database.DailyStatistic;
import com.midetro.app.database.Dictionary;
import com.midetro.app.database.Learning;
import com.midetro.app.database.PurchasedWord;
import com.midetro.app.database.User;

import app.objectbox.compat.PropertyQuery;
import app.objectbox.compat.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ArrayUtils;

public class HomeFragment extends Fragment {
    public View rootView;
    public TextView goalTimeText;
    public TextView seenTodayText;
    public TextView timeTodayText;
    public TextView estimatedVocabulariesText;
    public TextView nativeAgeText;

    public Typeface digitalTypeface;

    /**
     * Stays null until onCreateView finds the chart view, which is why onResume checks it before
     * resetting the offsets.
     */
    public MyCombinedChart chart = null;

    /**
     * Request code for the MemoActivity launches from the level tiles; onActivityResult matches
     * against it to decide whether a result code of 1 ends the process.
     */
    public int requestCode = 1;
    /**
     * Shared instance taken from App; its gvko method supplies the native-age figure in
     * refreshStats.
     */
    public Magic magic = App.magic;
    public OooO00o<User> userBox;
    public OooO00o<DailyStatistic> dailyStatisticBox;
    public OooO00o<Learning> learningBox;
    /**
     * Per-user preferences file named after the active user's userId. It stays null when
     * onCreateView found no activity or no in-use user. refreshStats, showGoalNotification and the
     * level listeners all read it.
     */
    public SharedPreferences prefs;

    // Inflates the home layout, writes the per-user default settings and schedules the daily alarm.
    @SuppressLint("HardwareIds")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Each box comes from the shared ObjectBoxSetup.boxStore and is kept in a field, so
        // refreshStats and showGoalNotification reuse it without fetching it again.
        dailyStatisticBox = ObjectBoxSetup.boxStore.OooOOO(DailyStatistic.class);
        userBox = ObjectBoxSetup.boxStore.OooOOO(User.class);
        learningBox = ObjectBoxSetup.boxStore.OooOOO(Learning.class);

        // The active user is whatever OooOo0 returns for a query filtered on inUseProperty with
        // true. When no such row exists, all of the setup below is skipped and only the inflated
        // view is returned.
        QueryBuilder<User> userQueryBuilder = userBox.OooO0oO();
        userQueryBuilder.OooOOo0(UserProperties.inUseProperty, true);
        User user = userQueryBuilder.OooO0o0().OooOo0();
        Activity activity = getActivity();
        if (activity != null && user != null) {
            prefs = getActivity().getSharedPreferences(
                    String.valueOf(user.userId), Context.MODE_PRIVATE);

            // The flag key embeds the userId, so the defaults are written once per user and later
            // changes to these settings are not overwritten on the next launch.
            if (!prefs.contains(String.valueOf(user.userId) + "_has_set_default_values")) {
                SharedPreferences.Editor editor = prefs.edit();

                // Integer settings are stored as strings because they are read back with getString
                // and then parsed, as refreshStats does with the goal through Integer.parseInt.
                editor.putString(getString(R.string.pref_int_buffer_size),
                        String.valueOf(getResources().getInteger(R.integer.buffer_size_default)));
                editor.putString(getString(R.string.pref_int_auto_reveal_countdown_ms),
                        String.valueOf(getResources().getInteger(R.integer.auto_swipe_time_ms_default)));
                editor.putString(getString(R.string.pref_int_grayout_countdown_ms),
                        String.valueOf(getResources().getInteger(R.integer.grayout_countdown_ms_default)));
                editor.putString(getString(R.string.pref_int_goal_words),
                        String.valueOf(getResources().getInteger(R.integer.goal_size_default)));

                editor.putBoolean(getString(R.string.pref_boolean_mute_in_public), false);
                editor.putBoolean(getString(R.string.pref_boolean_british_accent), false);
                editor.putBoolean(getString(R.string.pref_boolean_word_capitalized), false);
                editor.putBoolean(getString(R.string.pref_boolean_set_forget_if_auto_swiped), false);

                // The marker goes into the same editor as the defaults, so one apply call writes
                // the defaults and the marker together.
                editor.putBoolean(String.valueOf(user.userId) + "_has_set_default_values", true);
                editor.apply();
            }

            goalTimeText = rootView.findViewById(R.id.est_time_for_goal);
            seenTodayText = rootView.findViewById(R.id.card_seen_today);
            timeTodayText = rootView.findViewById(R.id.card_time_today);
            estimatedVocabulariesText = rootView.findViewById(R.id.estimated_vocabularies);
            nativeAgeText = rootView.findViewById(R.id.age_as_native_people);
            chart = rootView.findViewById(R.id.learn_daily_chart);

            // The typeface is loaded once per fragment instance and set on each new view. The date
            // text in refreshStats reuses this field.
            if (digitalTypeface == null) {
                digitalTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/digital display tfb.ttf");
            }
            timeTodayText.setTypeface(digitalTypeface);
            // The intent targets AlarmReceiver. Both the existence check and the scheduling below
            // use request code 0 with this same intent, so they refer to one PendingIntent.
            Intent intent = new Intent(getContext(), AlarmReceiver.class);
            // FLAG_NO_CREATE returns null instead of creating a PendingIntent. A non-null result
            // therefore means a matching broadcast already exists, and the alarm is not scheduled
            // a second time.
            boolean isWorked = (PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_NO_CREATE) != null);
            if (!isWorked) {
                Context context = getActivity();
                if (null != context) {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // The first trigger is 03:00 of the current day in the default time zone.
                    // Seconds and milliseconds keep their current values because only the hour and
                    // minute are set.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY, 3);
                    calendar.set(Calendar.MINUTE, 0);

                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, 0);

                    if (alarmManager != null) {
                        // RTC_WAKEUP with a DAY_IN_MILLIS interval repeats the broadcast every 24
                        // hours from that first trigger time.
                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), DateUtils.DAY_IN_MILLIS, pendingIntent);
                    }
                }
            }

            String deviceId;
            // getContext() returns null once the fragment is detached, which surfaces here as the
            // caught NullPointerException. The device id then falls back to an empty string, and a
            // dialog is posted on the UI thread.
            try {
                deviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (NullPointerException e) {
                Activity homeActivity = getActivity();
                if(homeActivity != null) {
                    homeActivity.runOnUiThread(new ActivityDialogTask(this, homeActivity, "获取设备ID失败！"));
                }
                deviceId = "";
            }
            // A null machineId skips the comparison entirely and is not filled in here; only a
            // stored id that differs from the current one leads to the reset below.
            if(user.machineId != null && !user.machineId.equals(deviceId)) {
                OooO00o<Dictionary> dictionaryBox = ObjectBoxSetup.boxStore.OooOOO(Dictionary.class);
                OooO00o<PurchasedWord> purchasedWordBox = ObjectBoxSetup.boxStore.OooOOO(PurchasedWord.class);
                // OooOOO0 is called on both the Dictionary and the PurchasedWord boxes. The new id
                // is then stored and the user row is written back with userBox.OooO0o0, so the
                // next launch compares against the current device id.
                dictionaryBox.OooOOO0();
                purchasedWordBox.OooOOO0();
                user.machineId = deviceId;
                userBox.OooO0o0(user);
                Activity homeActivity = getActivity();
                if(homeActivity != null) {
                    homeActivity.runOnUiThread(new ActivityDialogTask(this, homeActivity, "检测到设备ID发生了变化，请重新同步下载单词。\n请注意，你可以同步的设备数量是有限制的。"));
                }
            }
        }

        return rootView;
    }

    // Marks the lifecycle call as handled and posts the study reminder.
    @Override
    public void onPause() {
        mCalled = true;
        // The reminder is rebuilt from today's DailyStatistic and the current vocabulary count
        // every time the fragment pauses.
        showGoalNotification();
    }

    // Resets the chart offsets and refreshes the statistics.
    @Override
    public void onResume() {
        mCalled = true;
        if (chart != null) {
            // Zero offsets are set here and again at the end of refreshStats, once before the new
            // chart data is assigned and once after.
            chart.OooOo00(0f, 0f, 0f, 0f);
        }
        refreshStats();
    }

    /**
     * Recomputes everything on the home screen from the database on each call: today's card texts,
     * the goal estimate, the native-age line, the eight-day combined chart, the five level tiles
     * and the date. It returns early when there is no context, and it redirects to LoginActivity
     * when no user has inUseProperty set to true.
     */
    public final void refreshStats() {
        YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

        Context context = getContext();
        // Without an attached context the resource, preference and view lookups below cannot run,
        // so nothing is refreshed.
        if (context == null) {
            return;
        }

        QueryBuilder<User> userQueryBuilder = userBox.OooO0oO();
        userQueryBuilder.OooOOo0(UserProperties.inUseProperty, true);
        User user = userQueryBuilder.OooO0o0().OooOo0();

        if (user == null) {
            // FLAG_ACTIVITY_NO_HISTORY keeps LoginActivity off the back stack, and the host
            // activity is finished right after the launch.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
            // A null mHost means the fragment is detached, and the launch is refused with an
            // IllegalStateException.
            FragmentHostCallback parentFragment = mHost;
            if (null == parentFragment) {
                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
            }
            parentFragment.onStartActivityFromFragment(this, intent, -1, null);
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        // Today's row is found by filtering on dayProperty with todayDateString, on userIdProperty
        // with the user's id, and on deletedProperty with false.
        String day = MemoActivity.todayDateString();
        QueryBuilder<DailyStatistic> dailyStatisticQueryBuilder = dailyStatisticBox.OooO0oO();
        dailyStatisticQueryBuilder.OooOOOo(DailyStatisticEntityInfo.dayProperty, day);
        dailyStatisticQueryBuilder.OooOOO(DailyStatisticEntityInfo.userIdProperty, user.userId);
        dailyStatisticQueryBuilder.OooOOo0(DailyStatisticEntityInfo.deletedProperty, false);
        DailyStatistic dailyStatistic = dailyStatisticQueryBuilder.OooO0o0().OooOo0();

        // When today has no row yet, a fresh DailyStatistic is built in memory with zero time,
        // seen and upgrade values. It is not put into the box here and only feeds the card texts
        // below, which then show 0 and 00:00.
        if (dailyStatistic == null) {
            dailyStatistic = new DailyStatistic();
            dailyStatistic.userId = user.userId;
            dailyStatistic.day = MemoActivity.todayDateString();
            dailyStatistic.learnTime = 0;
            dailyStatistic.seen = 0;
            dailyStatistic.upgrade = 0;
            QueryBuilder<Learning> learningQueryBuilder = learningBox.OooO0oO();
            learningQueryBuilder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
            learningQueryBuilder.OooOOoo(LearningEntityInfo.levelProperty, 0);
            // The new row's vocabulary is the OooOOO0 count of the user's Learning rows filtered
            // on levelProperty with OooOOoo and 0. This is the same figure later used as
            // vocabulary here and in showGoalNotification.
            dailyStatistic.vocabulary = learningQueryBuilder.OooO0o0().OooOOO0();
            dailyStatistic.deleted = false;
            dailyStatistic.ladder = 0;
            dailyStatistic.modified = true;
        }

        // Hours and leftover minutes: 5,400,000 ms gives toHours 1 and toMinutes 90, and 90 % 60 =
        // 30, so the card shows 01:30. Totals above 99 hours simply print more digits.
        String learnTime = String.format(Locale.US, "%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(dailyStatistic.learnTime),
                TimeUnit.MILLISECONDS.toMinutes(dailyStatistic.learnTime) % 60);

        // The user's non-deleted rows are ordered on dayProperty with the DESCENDING flag and read
        // with OooOOoo(0, 100). The loop below walks them in that order.
        QueryBuilder<DailyStatistic> statisticsQueryBuilder = dailyStatisticBox.OooO0oO();
        statisticsQueryBuilder.OooOOO(DailyStatisticEntityInfo.userIdProperty, user.userId);
        statisticsQueryBuilder.OooOOo0(DailyStatisticEntityInfo.deletedProperty, false);
        statisticsQueryBuilder.Oooo00O(DailyStatisticEntityInfo.dayProperty, QueryBuilder.DESCENDING);

        List<DailyStatistic> dailyStatistics = statisticsQueryBuilder.OooO0o0().OooOOoo(0, 100);
        ArrayList<DailyStatistic> data = new ArrayList<>();
        double time = 0d;
        // Hours accumulate per day, and each row is inserted at index 0, which reverses the read
        // order. The loop stops after the row that brings the total to 12 hours or more, and that
        // row is kept: days of 5, 4 and 4 hours give running totals of 5, 9 and 13, and all three
        // are used.
        for (DailyStatistic statistic: dailyStatistics) {
            time += statistic.learnTime / 1000.0 / 60 / 60;
            data.add(0, statistic);

            if (time >= 12) {
                break;
            }
        }

        // The running hour total is restarted and rebuilt in list order. Each point pairs the
        // cumulative hours x with that day's vocabulary y, giving an ordinary least-squares slope
        // in words per hour.
        time = 0;
        double n = 0;
        double sx = 0;
        double sy = 0;
        double sxy = 0;
        double sx2 = 0;
        for (DailyStatistic statistic : data) {
            time += statistic.learnTime / 1000.0 / 60 / 60;
            double v = statistic.vocabulary;
            n += 1;
            sx += time;
            sy += v;
            sx2 += time * time;
            sxy += v * time;
        }
        double m;
        // An empty window gives a slope of 0, which the clamp below raises to 1e-10.
        if (n == 0) {
            m = 0.0;
        } else if (n == 1) {
            // with a single point the slope is taken as y / x
            m = sy / sx;
        } else {
            // Worked example with two days of one hour each and vocabularies 100 and 160: x is 1
            // and 2, n = 2, sx = 3, sy = 260, sx2 = 5, sxy = 420, dx = 2*5 - 9 = 1, and m = (840 -
            // 780) / 1 = 60 words per hour. When every x is equal, for example when all days have
            // zero learnTime, dx is 0 and the slope is set to 1e+10.
            double dx = n * sx2 - sx * sx;
            m = dx == 0 ? 1e+10 : (n * sxy - sx * sy) / dx;
        }
        // The floor keeps the later division positive. A zero or negative slope becomes 1e-10,
        // which makes the hour estimate very large instead of negative.
        double speed = Math.max(1e-10, m);

        String goalString = prefs.getString(getString(R.string.pref_int_goal_words),
                String.valueOf(getResources().getInteger(R.integer.goal_size_default)));
        // The goal uses the same preference key that onCreateView filled with goal_size_default,
        // and that default is also used when the key is absent.
        int goal = Integer.parseInt(goalString);
        QueryBuilder<Learning> learningQueryBuilder = learningBox.OooO0oO();
        learningQueryBuilder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
        learningQueryBuilder.OooOOoo(LearningEntityInfo.levelProperty, 0);

        long vocabulary = learningQueryBuilder.OooO0o0().OooOOO0();
        String goalTime;
        // With a goal of 1000, a speed of 60 and a vocabulary of 160, the estimate is ceil(840 /
        // 60) = 14 hours. Once vocabulary reaches the goal, the estimate is replaced by a message
        // showing the goal, and a further suggestion is appended above 15000 words.
        if (vocabulary >= goal) {
            goalTime = String.format(Locale.US, "恭喜你目标已达成: %d", goal);

            if (vocabulary > 15000) {
                goalTime += "下一步推荐: 公开课 原版书";
            }
        } else {
            goalTime = String.format(Locale.US, "时速%.0f 预计%.0fH", speed,
                    Math.ceil((double) (goal - vocabulary) / speed));
        }

        goalTimeText.setText(goalTime);
        seenTodayText.setText(String.valueOf(dailyStatistic.seen));
        timeTodayText.setText(learnTime);
        estimatedVocabulariesText.setText(String.valueOf(vocabulary));
        // The percentage preference is stored as a fraction string, so 0.35 prints as 35.0%, and a
        // missing key falls back to 0. The second number is magic.gvko of the vocabulary, clamped
        // to the range 0 to 62.
        nativeAgeText.setText(String.format(Locale.US, "%.1f%% %.1f岁",
                Double.valueOf(prefs.getString(getString(R.string.pref_double_excceed_percents_), "0")) * 100,
                Math.max(0.0, Math.min(62, magic.gvko(vocabulary)))));

        // Slots 1 to 7 hold the seen counts from 1 to 7 days ago, and slot 8 holds today. Slot 0
        // is set to -1 and never filled. The array only feeds the left-axis maximum computed
        // further down.
        int[] seenCounts = new int[9];
        Arrays.fill(seenCounts, 0);
        seenCounts[0] = -1;
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        fmt.setTimeZone(TimeZone.getDefault());

        QueryBuilder<User> userQueryBuilder2 = userBox.OooO0oO();
        userQueryBuilder2.OooOOo0(UserProperties.inUseProperty, true);
        // The active user is queried again here, and again in each chart block below, instead of
        // reusing user. Each block is skipped when its query finds no row.
        User user2 = userQueryBuilder2.OooO0o0().OooOo0();
        if (user2 != null) {
            for (int i = 1; i < seenCounts.length - 1; ++i) {
                // Days are formatted as yyyy-MM-dd in the default time zone, and a day with no row
                // counts as 0 seen.
                String dayOfDate = fmt.format(org.apache.commons.lang3.time.DateUtils.addDays(now, -i));
                QueryBuilder<DailyStatistic> dailyStatisticQueryBuilder2 = dailyStatisticBox.OooO0oO();
                dailyStatisticQueryBuilder2.OooOOO(DailyStatisticEntityInfo.userIdProperty, user2.userId);
                dailyStatisticQueryBuilder2.OooOOOo(DailyStatisticEntityInfo.dayProperty, dayOfDate);
                dailyStatisticQueryBuilder2.OooOOo0(DailyStatisticEntityInfo.deletedProperty, false);
                DailyStatistic statistic = dailyStatisticQueryBuilder2.OooO0o0().OooOo0();
                if (statistic == null) {
                    seenCounts[i] = 0;
                } else {
                    seenCounts[i] = statistic.seen;
                }
            }

            // Today is fetched separately into slot 8, because the loop above stops at slot 7.
            String today = fmt.format(now);
            QueryBuilder<DailyStatistic> dailyStatisticQueryBuilder3 = dailyStatisticBox.OooO0oO();
            dailyStatisticQueryBuilder3.OooOOO(DailyStatisticEntityInfo.userIdProperty, user2.userId);
            dailyStatisticQueryBuilder3.OooOOOo(DailyStatisticEntityInfo.dayProperty, today);
            dailyStatisticQueryBuilder3.OooOOo0(DailyStatisticEntityInfo.deletedProperty, false);
            DailyStatistic statistic = dailyStatisticQueryBuilder3.OooO0o0().OooOo0();
            if (statistic == null) {
                seenCounts[8] = 0;
            } else {
                seenCounts[8] = statistic.seen;
            }
        }

        // Each of the three blocks builds one kind of chart data for x positions -7 to 0, one per
        // day from seven days ago to today, and assigns it to data2. notifyDataChanged runs after
        // each assignment.
        CombinedData data2 = new CombinedData();
        Context chartContext = getContext();
        BarData lineData = null;
        if (chartContext != null) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            fmt.setTimeZone(TimeZone.getDefault());
            now = Calendar.getInstance().getTime();
            QueryBuilder<User> userQueryBuilder3 = userBox.OooO0oO();
            userQueryBuilder3.OooOOo0(UserProperties.inUseProperty, true);
            User user3 = userQueryBuilder3.OooO0o0().OooOo0();

            if (user3 != null) {
                // Counting i down from 7 to 0 appends the entries oldest day first, each at x =
                // -i.
                for (int i = 7; i >= 0; --i) {
                    String dayOfDate = fmt.format(org.apache.commons.lang3.time.DateUtils.addDays(now, -i));
                    QueryBuilder<DailyStatistic> dailyStatisticQueryBuilder2 = dailyStatisticBox.OooO0oO();
                    dailyStatisticQueryBuilder2.OooOOO(DailyStatisticEntityInfo.userIdProperty, user3.userId);
                    dailyStatisticQueryBuilder2.OooOOOo(DailyStatisticEntityInfo.dayProperty, dayOfDate);
                    dailyStatisticQueryBuilder2.OooOOo0(DailyStatisticEntityInfo.deletedProperty, false);
                    DailyStatistic statistic = dailyStatisticQueryBuilder2.OooO0o0().OooOo0();

                    int upgrade = 0;
                    int seen = 0;
                    if (statistic != null) {
                        upgrade = statistic.upgrade;
                        seen = statistic.seen;
                    }

                    // Each bar stacks upgrade under seen, and the two values take the two colours
                    // set below in that order.
                    entries.add(new BarEntry(-i, new float[]{upgrade, seen}));
                }

                BarDataSet set = new BarDataSet(entries, "");
                // createColors turns the two colour values into the set's colour list, the first
                // for upgrade and the second for seen.
                set.mColors = ColorTemplate.createColors(new int[]{
                        ContextCompat.getColor(chartContext, R.color.tempTreeTrunkColor),
                        ContextCompat.getColor(chartContext, R.color.tempTreeLeafColor)
                });
                int treeWordColor = ContextCompat.getColor(chartContext, R.color.wordColor);
                set.mValueColors.clear();
                set.mValueColors.add(Integer.valueOf(treeWordColor));
                // A value text size of 0 hides the numbers on the bars.
                set.setValueTextSize(0.0f);
                set.mAxisDependency = axisDependency;

                lineData = new BarData(set);
                // Each bar takes 0.2 of the one-unit spacing between neighbouring days.
                lineData.mBarWidth = 0.2f;
            }
        }
        data2.mBarData = lineData;
        data2.notifyDataChanged();

        chartContext = getContext();
        BubbleData barData_ = null;
        if (chartContext != null) {
            now = Calendar.getInstance().getTime();
            fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            fmt.setTimeZone(TimeZone.getDefault());
            int[] counts = new int[8];
            QueryBuilder<User> userQueryBuilder4 = userBox.OooO0oO();
            userQueryBuilder4.OooOOo0(UserProperties.inUseProperty, true);
            User user4 = userQueryBuilder4.OooO0o0().OooOo0();
            if (user4 != null) {
                // counts is indexed by days ago, so counts[0] is today and counts[7] is seven days
                // ago.
                for (int i = 7; i >= 0; --i) {
                    String dayOfDate = fmt.format(org.apache.commons.lang3.time.DateUtils.addDays(now, -i));
                    QueryBuilder<DailyStatistic> dailyStatisticQueryBuilder5 = dailyStatisticBox.OooO0oO();
                    dailyStatisticQueryBuilder5.OooOOO(DailyStatisticEntityInfo.userIdProperty, user4.userId);
                    dailyStatisticQueryBuilder5.OooOOOo(DailyStatisticEntityInfo.dayProperty, dayOfDate);
                    dailyStatisticQueryBuilder5.OooOOo0(DailyStatisticEntityInfo.deletedProperty, false);
                    DailyStatistic statistic = dailyStatisticQueryBuilder5.OooO0o0().OooOo0();
                    if (statistic == null) {
                        counts[i] = 0;
                    } else {
                        counts[i] = statistic.seen;
                    }
                }

                // The largest daily count is taken before the entries are built; when every day is
                // 0, it is 0.
                float maxCount = (float) Collections.max(Arrays.asList(ArrayUtils.toObject(counts)));
                ArrayList<BubbleEntry> entries2 = new ArrayList<>();
                for (int i = 7; i >= 0; --i) {
                    // Each bubble sits at its day's x, with both its y value and its size equal to
                    // that day's seen count.
                    entries2.add(new BubbleEntry(-i, counts[i], counts[i]));
                }
                // An extra bubble, with the maximum count as both y and size, is placed at x = 2.
                // That lies beyond the 0.5 maximum the x axis is given below.
                entries2.add(new BubbleEntry(2f, maxCount, maxCount));

                BaseDataSet chartSet = new BubbleDataSet(entries2, "");
                chartSet.OooOO0o = false;
                int color = ContextCompat.getColor(chartContext, R.color.tempChartSeenColor);
                chartSet.setColor(color);
                chartSet.mDrawValues = true;
                chartSet.setValueTextSize(12f);
                int color2 = ContextCompat.getColor(chartContext, R.color.tempTreeWord);
                chartSet.mValueColors.clear();
                chartSet.mValueColors.add(Integer.valueOf(color2));

                // A BubbleData is built from a one-element list holding this set, on the same left
                // axis as the bars.
                ArrayList chartSets = new ArrayList<>();
                chartSet.mAxisDependency = axisDependency;
                chartSets.add(chartSet);
                barData_ = new BubbleData(chartSets);
            }
        }
        data2.mBubbleData = barData_;
        data2.notifyDataChanged();

        chartContext = getContext();
        ScatterData lineData2 = null;
        if (chartContext != null) {
            lineData2 = new ScatterData();
            ArrayList<Entry> entries2 = new ArrayList<>();
            fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            fmt.setTimeZone(TimeZone.getDefault());
            now = Calendar.getInstance().getTime();
            QueryBuilder<User> userQueryBuilder5 = userBox.OooO0oO();
            userQueryBuilder5.OooOOo0(UserProperties.inUseProperty, true);
            User user5 = userQueryBuilder5.OooO0o0().OooOo0();

            if (user5 != null) {
                for (int i = 7; i >= 0; --i) {
                    String dayOfDate = fmt.format(org.apache.commons.lang3.time.DateUtils.addDays(now, -i));
                    QueryBuilder<DailyStatistic> dailyStatisticQueryBuilder5 = dailyStatisticBox.OooO0oO();
                    dailyStatisticQueryBuilder5.OooOOO(DailyStatisticEntityInfo.userIdProperty, user5.userId);
                    dailyStatisticQueryBuilder5.OooOOOo(DailyStatisticEntityInfo.dayProperty, dayOfDate);
                    dailyStatisticQueryBuilder5.OooOOo0(DailyStatisticEntityInfo.deletedProperty, false);
                    DailyStatistic statistic = dailyStatisticQueryBuilder5.OooO0o0().OooOo0();

                    float min = 0.f;
                    if (statistic != null) {
                        // Learn time is plotted in whole minutes, truncated by toMinutes, with 0
                        // for days that have no row.
                        min = (float) TimeUnit.MILLISECONDS.toMinutes(statistic.learnTime);
                    }

                    entries2.add(new Entry(-i, min));
                }

                ScatterDataSet sun = new ScatterDataSet(entries2, "");
                int color = ContextCompat.getColor(chartContext, R.color.tempTimeSun);
                sun.setColor(color);
                sun.mShapeSize = 40f;
                sun.mShapeRenderer = new OooO.OooO0O0.OooO00o.OooO00o.OooOO0.o00Ooo.OooO00o();
                sun.setValueTextSize(0.0f);
                // Minutes use the right axis, so they are scaled separately from the seen counts
                // on the left axis, whose maximum is fixed below.
                sun.mAxisDependency = YAxis.AxisDependency.RIGHT;
                // calcMinMax updates the ScatterData bounds from this set, and then the set is
                // added to mDataSets directly.
                lineData2.calcMinMax(sun);
                lineData2.mDataSets.add(sun);
            } else {
                // With no user the empty ScatterData is dropped, so data2 gets null scatter data,
                // as it does in the other two blocks.
                lineData2 = null;
            }
        }
        data2.mScatterData = lineData2;
        data2.notifyDataChanged();

        // hides zero values and shows the others as whole numbers
        final IValueFormatter valueFormatter = new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (value == 0.f) {
                    return "";
                }
                return String.valueOf((int) value);
            }
        };

        // notifyDataChanged rebuilds mDataSets of a CombinedData from its bar, bubble and scatter
        // data, so this loop reaches every set assigned above.
        for (IBarLineScatterCandleBubbleDataSet dataSetX : data2.mDataSets) {
            dataSetX.setValueFormatter(valueFormatter);
        }

        chart.setData(data2);

        chart.setDescription(null);
        // Disabling the legend and the axes only hides them; the minimum and maximum values set
        // below still fix the plotted ranges. Touch and scaling are also turned off.
        chart.getLegend().mEnabled = false;
        chart.getXAxis().mEnabled = false;
        chart.getAxisLeft().mEnabled = false;
        chart.getAxisRight().mEnabled = false;
        chart.setDrawBorders(false);
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);
        chart.OooOo00(0f, 0f, 0f, 0f);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setAxisMinimum(0f);
        // The left-axis maximum is the largest of the nine seenCounts slots, but never below 1000.
        // A best day of 640 seen still gets a 0 to 1000 range, while a best day of 1500 gives 0 to
        // 1500.
        float max = (float) Collections.max(Arrays.asList(ArrayUtils.toObject(seenCounts)));
        AxisBase yAxis = chart.getAxisLeft();
        yAxis.mCustomAxisMax = true;
        yAxis.mAxisMaximum = Math.max(max, 1000);
        // Writing mAxisMaximum directly does not update mAxisRange, so it is recomputed from the
        // new maximum and the current minimum.
        yAxis.mAxisRange = Math.abs(yAxis.mAxisMaximum - yAxis.mAxisMinimum);
        AxisBase xAxis = chart.getXAxis();
        xAxis.mCustomAxisMax = true;
        // With the minimum set to -7.5 two lines below, the x range of -7.5 to 0.5 leaves half a
        // unit of margin around the eight days at -7 to 0.
        xAxis.mAxisMaximum = 0.5f;
        xAxis.mAxisRange = Math.abs(xAxis.mAxisMaximum - xAxis.mAxisMinimum);
        chart.getXAxis().setAxisMinimum(-7.5f);
        chart.invalidate();

        // Each tile view is looked up by the resource names level0 to level4. A new listener
        // carrying the current user and that tile's level replaces any listener set by an earlier
        // refresh.
        for (int i = 0; i <= 4; ++i) {
            String shortName = "level" + i;
            int levelId = getResources().getIdentifier(shortName, "id", context.getPackageName());
            View levelView = rootView.findViewById(levelId);
            LevelClickListener clickListener = new LevelClickListener(this, user, context);
            clickListener.level = i;
            levelView.setOnClickListener(clickListener);
        }

        // For each level, count is the number of the user's non-deleted, non-hidden Learning rows
        // that match the level filter. desired is OooO0O0 of a PropertyQuery on rankProperty over
        // the same filter after OooO0OO(100000), or 0 when count is 0.
        long desired = 0;
        for (int i = 0; i <= 4; ++i) {
            long count;
            // Level 0 filters levelProperty with OooOoo0 against 1. Level 4 filters it with
            // OooOOoo against 3. Levels 1 to 3 filter it with OooOOO against the level number
            // itself.
            if (i == 0) {
                QueryBuilder<Learning> builder = learningBox.OooO0oO();
                builder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
                builder.OooOOo0(LearningEntityInfo.deletedProperty, false);
                builder.OooOOo0(LearningEntityInfo.hiddenProperty, false);
                builder.OooOoo0(LearningEntityInfo.levelProperty, i + 1);
                count = builder.OooO0o0().OooOOO0();
                // The rank query is built only when the count is nonzero, so an empty level shows
                // 0 without running it.
                if (count == 0) {
                    desired = 0;
                } else {
                    QueryBuilder<Learning> builder2 = learningBox.OooO0oO();
                    builder2.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
                    builder2.OooOOo0(LearningEntityInfo.deletedProperty, false);
                    builder2.OooOOo0(LearningEntityInfo.hiddenProperty, false);
                    builder2.OooOoo0(LearningEntityInfo.levelProperty, i + 1);
                    PropertyQuery query = new PropertyQuery(builder2.OooO0o0(), LearningEntityInfo.rankProperty);
                    query.OooO0OO(100000);
                    desired = query.OooO0O0();
                }
            } else {
                QueryBuilder<Learning> builder = learningBox.OooO0oO();
                if (i == 4) {
                    builder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
                    builder.OooOOo0(LearningEntityInfo.deletedProperty, false);
                    builder.OooOOo0(LearningEntityInfo.hiddenProperty, false);
                    builder.OooOOoo(LearningEntityInfo.levelProperty, i - 1);
                    count = builder.OooO0o0().OooOOO0();
                    if (count == 0) {
                        desired = 0;
                    } else {
                        QueryBuilder<Learning> builder2 = learningBox.OooO0oO();
                        builder2.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
                        builder2.OooOOo0(LearningEntityInfo.deletedProperty, false);
                        builder2.OooOOo0(LearningEntityInfo.hiddenProperty, false);
                        builder2.OooOOoo(LearningEntityInfo.levelProperty, i - 1);
                        PropertyQuery query = new PropertyQuery(builder2.OooO0o0(), LearningEntityInfo.rankProperty);
                        query.OooO0OO(100000);
                        desired = query.OooO0O0();
                    }
                } else {
                    builder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
                    builder.OooOOo0(LearningEntityInfo.deletedProperty, false);
                    builder.OooOOo0(LearningEntityInfo.hiddenProperty, false);
                    builder.OooOOO(LearningEntityInfo.levelProperty, i);
                    count = builder.OooO0o0().OooOOO0();
                    if (count == 0) {
                        desired = 0;
                    } else {
                        QueryBuilder<Learning> builder2 = learningBox.OooO0oO();
                        builder2.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
                        builder2.OooOOo0(LearningEntityInfo.deletedProperty, false);
                        builder2.OooOOo0(LearningEntityInfo.hiddenProperty, false);
                        builder2.OooOOO(LearningEntityInfo.levelProperty, i);
                        PropertyQuery query = new PropertyQuery(builder2.OooO0o0(), LearningEntityInfo.rankProperty);
                        query.OooO0OO(100000);
                        desired = query.OooO0O0();
                    }
                }
            }

            String shortName = "level" + i;
            int levelId = getResources().getIdentifier(shortName, "id", context.getPackageName());
            // The tile texts are the child views level_text, level_count and level_first inside
            // each level view. The label is formatted from grade_name with the level number.
            TextView levelTextView = rootView.findViewById(levelId).findViewById(R.id.level_text);
            levelTextView.setText(getResources().getString(R.string.grade_name, i));
            TextView countTextView = rootView.findViewById(levelId).findViewById(R.id.level_count);
            countTextView.setText(String.valueOf(count));
            TextView desiredTextView = rootView.findViewById(levelId).findViewById(R.id.level_first);
            desiredTextView.setText(String.valueOf(desired));
        }

        // The date line uses the compact yyyyMMdd pattern in the default time zone and the digital
        // typeface loaded in onCreateView.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        String simpleDate = sdf.format(Calendar.getInstance().getTime());

        ((TextView) rootView.findViewById(R.id.date)).setText(simpleDate);
        ((TextView) rootView.findViewById(R.id.date)).setTypeface(digitalTypeface);
    }

    // 显示通知，带消息气泡数量
    public final void showGoalNotification() {
        // Each early return below leaves any reminder posted earlier in place, because cancel is
        // only reached after every check has passed.
        int notifyId = 0;
        QueryBuilder<User> userQueryBuilder = userBox.OooO0oO();
        userQueryBuilder.OooOOo0(UserProperties.inUseProperty, true);
        User user = userQueryBuilder.OooO0o0().OooOo0();
        if (user == null) {
            return;
        }

        QueryBuilder<DailyStatistic> dailyStatisticQueryBuilder = dailyStatisticBox.OooO0oO();
        dailyStatisticQueryBuilder.OooOOO(DailyStatisticEntityInfo.userIdProperty, user.userId);
        dailyStatisticQueryBuilder.OooOOOo(DailyStatisticEntityInfo.dayProperty, MemoActivity.todayDateString());
        dailyStatisticQueryBuilder.OooOOo0(DailyStatisticEntityInfo.deletedProperty, false);
        DailyStatistic dailyStatistic = dailyStatisticQueryBuilder.OooO0o0().OooOo0();
        // Without a row for today no reminder is built, so nothing appears until something has
        // been recorded for the day.
        if (dailyStatistic == null) {
            return;
        }

        // 完成了1000个words后不再显示提醒，气泡数量为还需要浏览的word数
        int newNumMessage = Math.max(0, 1000 - dailyStatistic.seen);
        // For example, 250 seen today gives a badge count of 750, and 1000 or more seen ends the
        // method here.
        if (newNumMessage <= 0) {
            return;
        }

        // Uses the same goal key and default as refreshStats and compares the goal against the
        // same Learning count.
        int goal = Integer.valueOf(prefs.getString(getString(R.string.pref_int_goal_words),
                String.valueOf(getResources().getInteger(R.integer.goal_size_default))));
        QueryBuilder<Learning> learningQueryBuilder = learningBox.OooO0oO();
        learningQueryBuilder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
        learningQueryBuilder.OooOOoo(LearningEntityInfo.levelProperty, 0);
        long vocabulary = learningQueryBuilder.OooO0o0().OooOOO0();

        // 学习单词如果达到目标数量就不要再通知提醒了
        if (vocabulary >= goal) {
            return;
        }

        // Notification.Builder.build needs API level 16, so older devices get no reminder.
        if (Build.VERSION.SDK_INT < 16) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null) {
            return;
        }

        // The same id 0 is cancelled and then notified, so each pause replaces the previous
        // reminder instead of adding another.
        notificationManager.cancel(notifyId);

        //当点击消息时就触发这个Intent
        Intent intent = new Intent(context, MainActivity.class);
        // Tapping the notification opens MainActivity through this PendingIntent, created with
        // request code 0 and no flags.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        Notification notification = new Notification.Builder(context)
                .setContentTitle("看什么看？快背单词！")
                .setContentText("")
                .setSmallIcon(R.drawable.taskbar)
                .setContentIntent(pi)
                .setDefaults(32)
                .build();

        // The badge count is set where the extraNotification field and its setMessageCount method
        // exist; the reminder is posted either way.
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, newNumMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notificationManager.notify(notifyId, notification);

    }

    /**
     * These static accessors let TipDialogRunnable read this fragment's prefs and requestCode.
     */
    public static SharedPreferences getPrefs(HomeFragment fragment) {
        return fragment.prefs;
    }

    public static int getRequestCode(HomeFragment fragment) {
        return fragment.requestCode;
    }

    // Refreshes after a started activity returns; a result of 1 quits the app.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 refreshes the statistics on both RESULT_OK and RESULT_CANCELED; any other
        // result code is ignored.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                refreshStats();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                refreshStats();
            }
        } else if (requestCode == this.requestCode) {
            // For launches made with requestCode, any result code other than 1 does nothing here,
            // and the screen is refreshed by onResume when the fragment comes back.
            if (resultCode == 1) {
                if (null != getActivity()) {
                    getActivity().finish();
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    public class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            throw new NullPointerException();
        }
    }
}
