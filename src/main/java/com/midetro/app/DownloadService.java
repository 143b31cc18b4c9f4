/*
 * Runs one full sync between the local store and a server for the user flagged in use.
 * onHandleIntent loads that user, reads a token from a preferences file named by the user id, and
 * builds an HTTP client. It then calls the sync and download steps in a fixed order and reports
 * progress through the ResultReceiver from the intent. Each step posts a form carrying a version
 * value and, mostly, a ladder value computed from the stored rows. The reply is parsed on a short
 * worker thread that the caller joins, and server rows are merged onto matching local rows before
 * the list is handed to the store. The user, token, preferences, client and bundle fields are set
 * at the start of a run and read by every step, so no step can run before that setup; an exception
 * from any step ends the run with code 2.
 */
package com.midetro.app;

import app.objectbox.model.UserFragment;
import app.objectbox.model.ObjectBoxSetup;
import app.database.entityinfo.BookCheckedEntityInfo;
import app.database.entityinfo.BookEntityInfo;
import app.database.entityinfo.DailyStatisticEntityInfo;
import app.database.entityinfo.DictionaryProperties;
import app.database.entityinfo.LearningEntityInfo;
import app.database.entityinfo.PointHistoryEntityInfo;
import app.database.entityinfo.PurchasedWordProperties;
import app.database.entityinfo.SoundProperties;
import app.database.entityinfo.UserProperties;

import OooOO0.OooO00o.OooO00o;
import OooOO0.OooO00o.OooOOO.OooOO0_2;
import OooOO0.OooO00o.OooOOO.OooOOO0_2;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midetro.app.database.Book;
import com.midetro.app.database.BookChecked;
import com.midetro.app.database.DailyStatistic;
import com.midetro.app.database.Dictionary;
import com.midetro.app.database.HideWord;
import com.midetro.app.database.Learning;
import com.midetro.app.database.PointHistory;
import com.midetro.app.database.PurchasedWord;
import com.midetro.app.database.ShowWord;
import com.midetro.app.database.Sound;
import com.midetro.app.database.User;

import app.objectbox.compat.PropertyQuery;
import app.objectbox.compat.Query;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because this is an IntentService, each intent is handled on the service's worker thread. The
 * blocking network calls and store calls below therefore run off the main thread, while per-run
 * state is kept in instance fields rather than passed along.
 */
public class DownloadService extends IntentService {
    /**
     * Shared parser taken from App. Its methods turn a response body into an array of entities and
     * signal failure by throwing DownloadException, which every caller below turns into a null or
     * false result slot.
     */
    public Magic parser = App.magic;
    /**
     * Base every endpoint path is appended to, as serverUrl + "database/.../api/". The paths have
     * no leading slash, so the base has to end with one. It is filled from App.originUrl on the
     * first run when still null.
     */
    public String serverUrl;
    /**
     * User row for the current run. A non-null value at the start of a run makes onHandleIntent
     * refuse to start, and the finally block sets it back to null.
     */
    public User user = null;
    /**
     * Checked together with user at the start of a run; a non-null value also makes the run refuse
     * to start.
     */
    public List<PurchasedWord> purchasedWords = null;
    /**
     * Box for User, kept so that syncServerTime can write the changed user row back through
     * userBox.OooO0o0.
     */
    public OooO00o<User> userBox;

    /**
     * Built fresh in each run with the timeouts set in onHandleIntent. Its connection pool is
     * emptied only on the success path.
     */
    public OkHttpClient httpClient;
    /**
     * A single Bundle reused for every progress update, message and final result. Each send
     * overwrites EXTRA_TEXT, while EXTRA_SUBJECT stays in place once sendMessage has set it.
     */
    public Bundle bundle;
    /**
     * Preferences file named after the user id. It holds the token, the dictionary and sound query
     * anchors, the accent choice and the stored statistic.
     */
    public SharedPreferences preferences;
    /**
     * Sent as "Token " plus this value in the Authorization header of every request. An empty
     * string stops the run before any request is made.
     */
    public String token;

    /**
     * Passes the class name to IntentService as the name of its worker thread.
     */
    public DownloadService() {
        super(DownloadService.class.getName());
    }

    /**
     * Codes sent to the receiver are 0 for the start signal and for each progress text, 1 with the
     * bundle on success, and 2 with the exception message on failure. The steps below depend on
     * one another through the stored rows and anchors, so their order matters.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        // Filled lazily, so a value already placed in the field before the intent arrives takes
        // precedence over App.originUrl.
        if (serverUrl == null)
            serverUrl = App.originUrl;
        // A fresh bundle for each run, so text or a subject left over from an earlier run is not
        // sent again.
        bundle = new Bundle();
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        // Without a receiver the method returns before the try block. Nothing is reported, and the
        // finally block with its stopSelf call does not run.
        if (receiver == null) {
            Log.e("app", "`receiver` is null.");
            return;
        }

        // Empty code-0 send that tells the caller the run has begun, before any store or network
        // work.
        receiver.send(0, Bundle.EMPTY);

        try {
            // Keeps two runs from sharing the instance fields at once. The refusal itself is
            // reported as a code-2 failure carrying this message.
            if (user != null || purchasedWords != null)
                throw new DownloadException("前次同步正在后台执行 本次同步被取消");

            // Finds the user through the query on UserProperties.inUseProperty with true. A null
            // result means no user is logged in, and the run stops with that message.
            userBox = ObjectBoxSetup.boxStore.OooOOO(User.class);
            Query<User> userQuery = userBox.OooO0oO()
                    .OooOOo0(UserProperties.inUseProperty, true)
                    .OooO0o0();
            user = userQuery.OooOo0();
            if (user == null)
                throw new DownloadException("用户不存在或未登录!");

            // Every later read of the token, the anchors and the accent comes from this per-user
            // file, so each user id keeps its own anchors.
            preferences = getSharedPreferences(String.valueOf(user.userId), MODE_PRIVATE);

            // Starts from UserFragment.newClientBuilder() and sets 5 seconds to connect, 15
            // seconds per write and 90 seconds per read for every request in this run.
            okhttp3.OkHttpClient.Builder httpBuilder = UserFragment.newClientBuilder()
                    .connectTimeout(5L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(90L, TimeUnit.SECONDS);

            httpClient = httpBuilder.build();
            // Read only once the user is known, because the name of the preferences file depends
            // on the user id.
            token = preferences.getString("token", "");
            if ("".equals(token))
                throw new DownloadException("Token不存在。");

            sendProgress("准备中...", receiver);

            // Runs before any data moves. A 401 reply turns into the re-login message here, and a
            // false "synced" flag stops the run.
            syncServerTime();

            sendProgress("准备完毕", receiver);
            // 同步学习情况
            sendProgress("同步学习进度...", receiver);
            // Learnings and then daily statistics are sent up and merged down before any
            // download-only stage starts.
            syncLearnings();
            sendProgress("同步学习进度完成", receiver);

            sendProgress("同步每日状态...", receiver);
            syncDailyStatistics();
            sendProgress("同步每日状态完成", receiver);

            sendProgress("下载积分...", receiver);
            long countPointHistories;
            // Repeats until a round stores zero point histories. Each round recomputes its ladder
            // from what is stored, including the rows the previous round just saved.
            do {
                countPointHistories = downloadPointHistories();
            } while (countPointHistories > 0);
            sendProgress("积分下载完成", receiver);

            sendProgress("下载已购买单词...", receiver);
            long countPurchasedWords = 0;
            long totalLength = 0;

            // Running total shown in the progress text. For example, rounds returning 300, 300 and
            // 0 rows report 300, 600 and 600, and the loop ends on the 0.
            do {
                countPurchasedWords = downloadPurchasedWords();
                totalLength += countPurchasedWords;
                sendProgress(String.format(Locale.US, "已下载已购买的单词%d个...", totalLength), receiver);
            } while (countPurchasedWords > 0);
            sendProgress("下载已购买单词完成", receiver);

            sendProgress("下载词典...", receiver);
            long countDictionaries = 0;
            // Reset for each stage, because the same variable backs every stage's progress count.
            totalLength = 0;
            do {
                countDictionaries = downloadDictionaries();
                totalLength += countDictionaries;
                sendProgress(String.format(Locale.US, "已下载词典%d条...", totalLength), receiver);
            } while (countDictionaries > 0);
            sendProgress("下载词典完成", receiver);

            sendProgress("请求词典...", receiver);
            long countRequests = 0;
            boolean rr = false;
            // Runs until requestDictionary returns true, which happens only when no purchased word
            // is left past the stored anchor. In this loop totalLength counts request rounds, not
            // rows.
            do {
                rr = requestDictionary();
                totalLength = ++countRequests;
                sendProgress(String.format(Locale.US, "已请求词典%d次...", totalLength), receiver);
            } while (!rr);
            sendProgress("请求词典完成", receiver);

            // Sits between the dictionary and book stages. It stores one value in preferences and
            // sends no progress text of its own.
            syncLearningStatistics();

            sendProgress("下载课本...", receiver);
            long countBooks = 0;
            totalLength = 0;
            do {
                // Same count-until-zero scheme as the earlier downloads, here for the book rows of
                // this user and of user id 0.
                countBooks = downloadBooks();
                totalLength += countBooks;
                sendProgress(String.format(Locale.US, "已下载课本%d本...", totalLength), receiver);
            } while (countBooks > 0);
            sendProgress("下载课本完成", receiver);

            sendProgress("选择课本...", receiver);
            // Runs after books and after syncLearnings, because its reply also sets or clears the
            // hidden flag on learning rows that syncLearnings has already written.
            syncCheckedBooks();
            sendProgress("选择课本完成", receiver);

            // A British-accent preference of true selects "en", and anything else selects "us".
            // The code is posted to the sound endpoints and chooses which anchor and which stored
            // sounds are used.
            String accent = preferences.getBoolean(
                    getString(R.string.pref_boolean_british_accent), false) ? "en" : "us";

            sendProgress("下载发音...", receiver);
            long countSounds = 0;
            totalLength = 0;
            do {
                // Pages sounds of the chosen accent only; stored rows of the other accent do not
                // affect its ladder.
                countSounds = downloadSounds(accent);
                totalLength += countSounds;
                sendProgress(String.format(Locale.US, "已下载单词发音%d个...", totalLength), receiver);
            } while (countSounds > 0);
            sendProgress("下载发音完成", receiver);

            sendProgress("请求发音...", receiver);
            countRequests = 0;
            boolean rs = false;
            do {
                // Same round-until-true scheme as the dictionary requests, using the anchor that
                // belongs to the chosen accent.
                rs = requestSounds(accent);
                totalLength = ++countRequests;
                sendProgress(String.format(Locale.US, "已请求单词发音%d次...", totalLength), receiver);
            } while (!rs);
            sendProgress("请求发音完成", receiver);

            sendProgress("即将完毕...", receiver);
            // The last network call. A null or empty message ends with the plain completion text;
            // otherwise the message travels in EXTRA_SUBJECT next to that text.
            String message = fetchGoodbyeMessage();
            if (message == null || message.equals(""))
                sendProgress("同步完成", receiver);
            else {
                sendMessage("同步完成", message, receiver);
            }
            // Reached only when every step has succeeded; idle pooled connections are closed
            // before the final code-1 send.
            httpClient.connectionPool().evictAll();
            receiver.send(1, bundle);
        } catch (Exception e) {
            // getMessage() can be null for an exception created without a message, in which case
            // EXTRA_TEXT is put as null.
            bundle.putString(Intent.EXTRA_TEXT, e.getMessage());
            receiver.send(2, bundle);
        } finally {
            // Runs on success and failure alike once the try block is entered. The user is
            // cleared so that a later intent to this instance is not refused.
            user = null;
            stopSelf();
        }
    }

    /**
     * Overwrites EXTRA_TEXT in the shared bundle and sends it as code 0. Because the same object
     * is sent each time, it also carries any EXTRA_SUBJECT set earlier.
     */
    public final void sendProgress(String progress, ResultReceiver receiver) {
        bundle.putString(Intent.EXTRA_TEXT, progress);
        receiver.send(0, bundle);
    }

    /**
     * Works like sendProgress but also stores the server's message under EXTRA_SUBJECT. That key
     * stays in the bundle for the rest of the run, including the code-1 send that follows.
     */
    public final void sendMessage(String log, String message, ResultReceiver receiver) {
        bundle.putString(Intent.EXTRA_TEXT, log);
        bundle.putString(Intent.EXTRA_SUBJECT, message);
        receiver.send(0, bundle);
    }

    /**
     * Posts the version and the device clock in whole seconds; for example, 12345678 ms becomes
     * 12345. The reply must be JSON with a boolean "synced" and may carry a boolean
     * "verifiedBJTU".
     */
    public final void syncServerTime() throws DownloadException, IOException {
        String url = serverUrl + "database/hello/api/";
        int version = 11;
        long timestamp = System.currentTimeMillis() / 1000;
        FormBody requestBody = new FormBody.Builder()
                .add("version", String.valueOf(version))
                .add("timestamp", String.valueOf(timestamp))
                .build();
        Request.Builder builder = new Request.Builder().url(url)
                .header("Authorization", "Token " + token)
                .method("POST", requestBody);
        Request request = builder.build();
        Response response = httpClient.newCall(request).execute();
        String about = "时间同步确认";
        // A 401 gets its own re-login message. Other failed statuses put the Response's string
        // form into the message. The status code can still be read after close.
        if (!response.isSuccessful()) {
            response.close();
            if (response.code() == 401)
                throw new DownloadException("登录信息无效，请重新登录。");
            throw new DownloadException(about + "失败: " + response);
        }
        ResponseBody datas = response.body();
        if (datas == null)
            throw new DownloadException(about + "返回内容为空: " + response);
        String jsonText;
        // The body is read fully into a string and closed in the finally block, whether or not
        // reading succeeds.
        try {
            jsonText = datas.string();
        } catch (IOException e) {
            throw new DownloadException(about + "返回内容不正确!");
        } finally {
            datas.close();
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new DownloadException(about + "返回内容非json。");
        }
        try {
            // Copied to the user only when the server says true, the lowercased email ends with
            // the fixed suffix below and the user is not flagged yet, so this step can set the
            // flag but never clear it. A missing or non-boolean key is ignored.
            boolean verifiedBJTU = jsonObject.getBoolean("verifiedBJTU");
            String email = user.email.toLowerCase();
            if (verifiedBJTU && email.endsWith("@bjtu.edu.cn") && !user.verifiedBJTU) {
                user.verifiedBJTU = verifiedBJTU;
                userBox.OooO0o0(user);
            }
        } catch (JSONException ignored) {
        }
        // Unlike verifiedBJTU, this key is required. A missing or malformed value fails the step,
        // and false stops the run with a request to set the phone time correctly.
        boolean synced = false;
        try {
            synced = jsonObject.getBoolean("synced");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new DownloadException(about + "返回内容不正确。");
        }
        if (!synced)
            throw new DownloadException("无法同步，请设置正确的手机时间。");
    }

    /**
     * Two-way step: sends the ladder of this user's learnings and, as JSON, the learnings flagged
     * modified, then merges the server's array back into the store through mergeLearnings.
     */
    public final void syncLearnings() throws DownloadException, IOException {
        String url = serverUrl + "database/learning/api/";
        OooO00o<Learning> learningBox = ObjectBoxSetup.boxStore.OooOOO(Learning.class);
        int version = 11;
        long ladder = 0;
        // When this user has no learning rows, the ladder stays 0 and the property query is
        // skipped.
        if (learningBox.OooO0oO()
                .OooOOO(LearningEntityInfo.userIdProperty, user.userId).OooO0o0().OooOOO0() > 0) {
            Query<Learning> ladderQuery = learningBox.OooO0oO()
                    .OooOOO(LearningEntityInfo.userIdProperty, user.userId)
                    .OooO0o0();
            ladder = new PropertyQuery(ladderQuery, LearningEntityInfo.ladder).OooO00o();
        }

        // The rows chained on LearningEntityInfo.modified with true are the ones uploaded.
        // mergeLearnings later clears that flag on every row the server sends back.
        List<Learning> learnings = learningBox.OooO0oO()
                .OooOOO(LearningEntityInfo.userIdProperty, user.userId)
                .OooOOo0(LearningEntityInfo.modified, true)
                .OooO0o0()
                .OooOOo0();
        // JSON serializer for the locally modified rows: only the fields marked @Expose
        Gson serializer = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // Gson writes an empty list as "[]", so the "learnings" field is still posted when there
        // are no local changes.
        String clientGson = serializer.toJson(learnings);
        FormBody requestBody = new FormBody.Builder()
                .add("version", String.valueOf(version))
                .add("ladder", String.valueOf(ladder))
                .add("learnings", clientGson)
                .build();

        Request.Builder builder = new Request.Builder().url(url)
                .header("Authorization", "Token " + token)
                .method("POST", requestBody);
        Request request = builder.build();
        Response response = httpClient.newCall(request).execute();
        String about = "同步学习进度";
        if (!response.isSuccessful()) {
            response.close();
            throw new DownloadException(about + "失败: " + response);
        }
        ResponseBody serverContent = response.body();
        if (serverContent == null)
            throw new DownloadException(about + "返回内容为空: " + response);

        // One-element arrays carry the result out of the lambda, since a lambda may only capture
        // effectively final locals. A null in the slot means the parse failed.
        final Learning[][] serverLearnings = new Learning[][]{null};
        // The caller blocks on join right after start, so parsing finishes before the result check
        // and the merge. On a parse error the worker returns without closing, leaving that to the
        // finally block below.
        Thread parseDataThread = new Thread(() -> {
            try {
                serverLearnings[0] = parser.ywzi(serverContent);
            } catch (DownloadException e) {
                serverLearnings[0] = null;
                return;
            }
            serverContent.close();
        });
        // An interrupt during the wait becomes a DownloadException. The finally block closes the
        // body on every path, including after the worker has already closed it.
        try {
            parseDataThread.start();
            parseDataThread.join();
        } catch (InterruptedException e) {
            throw new DownloadException(about + "被中断.");
        } finally {
            serverContent.close();
        }
        if (serverLearnings[0] == null)
            throw new DownloadException(about + "内容解析失败.");

        final Learning[] receivedLearnings = serverLearnings[0];
        try {
            // The merge is passed as a callable to ObjectBoxSetup.boxStore.OooOOo0. Any exception
            // from it, including one from inside mergeLearnings, becomes the save-failure message.
            ObjectBoxSetup.boxStore.OooOOo0(() -> mergeLearnings(receivedLearnings, learningBox));
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException(about + "保存失败!");
        }
    }

    /**
     * Looks up the stored row for this user and the server entry's dictionary id (null when none),
     * applies the server values by the cases below, and collects the rows to keep. All kept rows
     * go to learningBox.OooO0o in one call at the end. Returns true so the method can serve as the
     * callable's result.
     */
    public Boolean mergeLearnings(Learning[] serverLearnings, OooO00o<Learning> learningBox) {
        List<Learning> newList = new ArrayList<>();
        for (int i = 0; i < serverLearnings.length; i++) {
            Learning newLearning = serverLearnings[i];
            Learning existingLearning = learningBox.OooO0oO()
                    .OooOOO(LearningEntityInfo.userIdProperty, user.userId)
                    .OooOOO(LearningEntityInfo.dictionaryIdProperty, newLearning.dictionaryId)
                    .OooO0o0().OooOo0();
            // A server ladder of 0 on a row that exists locally hands the local row to
            // learningBox.OooOO0o and skips it, so it is not in the list saved below. With no
            // local row, a ladder-0 entry falls through and is created like any other.
            if (newLearning.ladder == 0 && existingLearning != null) {
                learningBox.OooOO0o(existingLearning);
                continue;
            }
            // New rows start with hidden true. A ShowWord entry in syncCheckedBooks is what sets
            // it back to false.
            if (existingLearning == null) {
                existingLearning = new Learning();
                existingLearning.userId = user.userId;
                existingLearning.dictionaryId = newLearning.dictionaryId;
                existingLearning.rank = newLearning.rank;
                existingLearning.seen = newLearning.seen;
                existingLearning.level = newLearning.level;
                existingLearning.userMeaning = newLearning.userMeaning;
                existingLearning.deleted = newLearning.deleted;
                existingLearning.hidden = true;
                existingLearning.ladder = newLearning.ladder;
            } else if (existingLearning.modified) {
                if (newLearning.ladderOnly) {
                    // local changes win, only the ladder and the rank are taken over
                    existingLearning.ladder = newLearning.ladder;
                    existingLearning.rank = newLearning.rank;
                } else {
                    existingLearning.rank = newLearning.rank;
                    existingLearning.seen = newLearning.seen;
                    existingLearning.level = newLearning.level;
                    existingLearning.userMeaning = newLearning.userMeaning;
                    existingLearning.deleted = newLearning.deleted;
                    existingLearning.ladder = newLearning.ladder;
                }
            } else {
                existingLearning.rank = newLearning.rank;
                existingLearning.seen = newLearning.seen;
                existingLearning.level = newLearning.level;
                existingLearning.userMeaning = newLearning.userMeaning;
                existingLearning.deleted = newLearning.deleted;
                existingLearning.ladder = newLearning.ladder;
            }
            // Cleared on every kept row, so the modified query of the next sync does not pick
            // these rows up unless something sets the flag again.
            existingLearning.modified = false;
            newList.add(existingLearning);
        }
        learningBox.OooO0o(newList);
        return true;
    }

    /**
     * Same two-way scheme as syncLearnings, posting the modified rows under "dailystatistics".
     * Rows are matched by user and day rather than by dictionary id.
     */
    public final void syncDailyStatistics() throws DownloadException, IOException {
        String url = serverUrl + "database/dailystatistic/api/";
        OooO00o<DailyStatistic> dailyStatisticBox = ObjectBoxSetup.boxStore.OooOOO(DailyStatistic.class);
        int version = 11;
        long ladder = 0;
        if (dailyStatisticBox.OooO0oO()
                .OooOOO(DailyStatisticEntityInfo.userIdProperty, user.userId).OooO0o0().OooOOO0() > 0) {
            Query<DailyStatistic> ladderQuery = dailyStatisticBox.OooO0oO()
                    .OooOOO(DailyStatisticEntityInfo.userIdProperty, user.userId)
                    .OooO0o0();
            ladder = new PropertyQuery(ladderQuery, DailyStatisticEntityInfo.ladder).OooO00o();
        }

        List<DailyStatistic> dailyStatistics = dailyStatisticBox.OooO0oO()
                .OooOOO(DailyStatisticEntityInfo.userIdProperty, user.userId)
                .OooOOo0(DailyStatisticEntityInfo.modified, true)
                .OooO0o0()
                .OooOOo0();
        // JSON serializer for the locally modified rows: only the fields marked @Expose
        Gson serializer = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String clientGson = serializer.toJson(dailyStatistics);
        FormBody requestBody = new FormBody.Builder()
                .add("version", String.valueOf(version))
                .add("ladder", String.valueOf(ladder))
                .add("dailystatistics", clientGson)
                .build();

        Request.Builder builder = new Request.Builder().url(url)
                .header("Authorization", "Token " + token)
                .method("POST", requestBody);
        Request request = builder.build();
        Response response = httpClient.newCall(request).execute();
        String about = "同步每日状态";
        if (!response.isSuccessful()) {
            response.close();
            throw new DownloadException(about + "失败: " + response);
        }
        ResponseBody serverContent = response.body();
        if (serverContent == null)
            throw new DownloadException(about + "返回内容为空: " + response);

        final DailyStatistic[][] serverDailyStatistics = new DailyStatistic[][]{null};
        // Unlike the learnings worker, this one never closes the body itself; only the finally
        // block below does.
        Thread parseDataThread = new Thread(() -> {
            try {
                serverDailyStatistics[0] = parser.pvwr(serverContent);
            } catch (DownloadException e) {
                serverDailyStatistics[0] = null;
            }
        });
        try {
            parseDataThread.start();
            parseDataThread.join();
        } catch (InterruptedException e) {
            throw new DownloadException(about + "被中断.");
        } finally {
            serverContent.close();
        }
        if (serverDailyStatistics[0] == null)
            throw new DownloadException(about + "内容解析失败.");
        final DailyStatistic[] receivedStatistics = serverDailyStatistics[0];
        OooO00o<DailyStatistic> saveBox = ObjectBoxSetup.boxStore.OooOOO(DailyStatistic.class);
        try {
            List<DailyStatistic> newList = new ArrayList<>();
            // newList is created here and filled by the merge, which also saves it.
            ObjectBoxSetup.boxStore.OooOOo0(() -> mergeDailyStatistics(receivedStatistics, saveBox, newList));
        } catch (DownloadException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException(about + "保存失败!");
        }
    }

    /**
     * Example: a local row for a day with modified true, paired with a server entry marked
     * ladderOnly, keeps its learnTime, seen, upgrade, vocabulary and deleted values and only takes
     * the ladder. The same entry without ladderOnly overwrites all five. A day with no local row
     * is created from the server values.
     */
    public Boolean mergeDailyStatistics(DailyStatistic[] serverDailyStatistics,
                                        OooO00o<DailyStatistic> dailyStatisticBox, List<DailyStatistic> newList) {
        for (int i = 0; i < serverDailyStatistics.length; i++) {
            DailyStatistic serverDailyStatistic = serverDailyStatistics[i];
            DailyStatistic dailyStatistic = dailyStatisticBox.OooO0oO()
                    .OooOOO(DailyStatisticEntityInfo.userIdProperty, user.userId)
                    .OooOOOo(DailyStatisticEntityInfo.dayProperty, serverDailyStatistic.day)
                    .OooO0o0().OooOo0();
            if (dailyStatistic == null) {
                dailyStatistic = new DailyStatistic();
                dailyStatistic.userId = user.userId;
                dailyStatistic.day = serverDailyStatistic.day;

                dailyStatistic.learnTime = serverDailyStatistic.learnTime;
                dailyStatistic.seen = serverDailyStatistic.seen;
                dailyStatistic.upgrade = serverDailyStatistic.upgrade;
                dailyStatistic.vocabulary = serverDailyStatistic.vocabulary;
                dailyStatistic.deleted = serverDailyStatistic.deleted;
            } else if (!dailyStatistic.modified) {
                dailyStatistic.learnTime = serverDailyStatistic.learnTime;
                dailyStatistic.seen = serverDailyStatistic.seen;
                dailyStatistic.upgrade = serverDailyStatistic.upgrade;
                dailyStatistic.vocabulary = serverDailyStatistic.vocabulary;
                dailyStatistic.deleted = serverDailyStatistic.deleted;
            } else if (!serverDailyStatistic.ladderOnly) {
                dailyStatistic.learnTime = serverDailyStatistic.learnTime;
                dailyStatistic.seen = serverDailyStatistic.seen;
                dailyStatistic.upgrade = serverDailyStatistic.upgrade;
                dailyStatistic.vocabulary = serverDailyStatistic.vocabulary;
                dailyStatistic.deleted = serverDailyStatistic.deleted;
            }
            // Taken from the server in every case, including when the local field values were
            // kept.
            dailyStatistic.ladder = serverDailyStatistic.ladder;
            dailyStatistic.modified = false;
            newList.add(dailyStatistic);
        }
        dailyStatisticBox.OooO0o(newList);
        return true;
    }

    /**
     * Download-only step: posts version and ladder, then matches and collects rows on the worker
     * through parsePointHistories, and saves them. Parse failure is signalled by success1 rather
     * than a null array. The returned count drives the loop in onHandleIntent.
     */
    public final long downloadPointHistories() throws DownloadException, IOException {
        String url = serverUrl + "database/pointhistory/api/";
        OooO00o<PointHistory> pointHistoryBox = ObjectBoxSetup.boxStore.OooOOO(PointHistory.class);
        int version = 11;
        long ladder = 0;
        // With no stored rows for this user the ladder stays 0. Otherwise it comes from a
        // PropertyQuery over this user's rows on PointHistoryEntityInfo.ladder.
        if (pointHistoryBox.OooO0oO()
                .OooOOO(PointHistoryEntityInfo.userIdProperty, user.userId).OooO0o0()
                .OooOOO0() != 0) {
            Query<PointHistory> ladderQuery = pointHistoryBox.OooO0oO()
                    .OooOOO(PointHistoryEntityInfo.userIdProperty, user.userId)
                    .OooO0o0();
            OooOO0.OooO00o.OooOO0_2<PointHistory> ladderProperty = PointHistoryEntityInfo.ladder;
            ladder = new PropertyQuery(ladderQuery, ladderProperty).OooO00o();
        }

        FormBody requestBody = new FormBody.Builder()
                .add("version", String.valueOf(version))
                .add("ladder", String.valueOf(ladder))
                .build();
        Request.Builder builder = new Request.Builder().url(url)
                .header("Authorization", "Token " + token)
                .method("POST", requestBody);
        Request request = builder.build();
        Response response = httpClient.newCall(request).execute();
        String about = "下载积分历史";
        if (!response.isSuccessful()) {
            response.close();
            throw new DownloadException(about + "失败: " + response);
        }
        ResponseBody serverContent = response.body();
        if (serverContent == null)
            throw new DownloadException(about + "返回内容为空: " + response);
        List<PointHistory> localPointHistories = new ArrayList<>();
        OooO00o<PointHistory> saveBox = ObjectBoxSetup.boxStore.OooOOO(PointHistory.class);

        // Starts as true and is set to false only by parsePointHistories on a parse error.
        final boolean[] success1 = new boolean[]{true};
        Thread parseDataThread = new Thread(() ->
                parsePointHistories(serverContent, success1, saveBox, localPointHistories));
        try {
            parseDataThread.start();
            parseDataThread.join();
        } catch (InterruptedException e) {
            throw new DownloadException(about + "被中断.");
        } finally {
            serverContent.close();
        }

        if (!success1[0])
            throw new DownloadException(about + "内容解析失败.");
        try {
            ObjectBoxSetup.boxStore.OooOOo0(() -> {
                saveBox.OooO0o(localPointHistories);
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException(about + "保存失败!");
        }
        // Counts every row merged this round, updates of existing rows included. A 0 ends the
        // download loop.
        return localPointHistories.size();
    }

    /**
     * Download-only step for purchased words, parsed with the user and the application. Existing
     * rows are matched by user and serverId, and the number of merged rows is returned.
     */
    public final long downloadPurchasedWords() throws DownloadException, IOException {
        String url = serverUrl + "database/purchasedwords/api/";
        OooO00o<PurchasedWord> purchasedWordBox = ObjectBoxSetup.boxStore.OooOOO(PurchasedWord.class);
        int version = 11;
        long ladder = 0;
        if (purchasedWordBox.OooO0oO()
                .OooOOO(PurchasedWordProperties.userIdProperty, user.userId).OooO0o0()
                .OooOOO0() != 0) {
            Query<PurchasedWord> ladderQuery = purchasedWordBox.OooO0oO()
                    .OooOOO(PurchasedWordProperties.userIdProperty, user.userId)
                    .OooO0o0();
            ladder = new PropertyQuery(ladderQuery, PurchasedWordProperties.ladderProperty).OooO00o();
        }

        FormBody requestBody = new FormBody.Builder()
                .add("version", String.valueOf(version))
                .add("ladder", String.valueOf(ladder))
                .build();
        Request.Builder builder = new Request.Builder().url(url)
                .header("Authorization", "Token " + token)
                .method("POST", requestBody);
        Request request = builder.build();
        Response response = httpClient.newCall(request).execute();
        String about = "下载已购买单词";
        if (!response.isSuccessful()) {
            response.close();
            throw new DownloadException(about + "失败: " + response);
        }
        ResponseBody serverContent = response.body();
        if (serverContent == null)
            throw new DownloadException(about + "返回内容为空: " + response);
        final PurchasedWord[][] serverPurchasedWords = new PurchasedWord[][]{null};
        Thread parseDataThread = new Thread(() -> {
            try {
                serverPurchasedWords[0] = parser.ifih(serverContent, user, getApplication());
            } catch (DownloadException e) {
                serverPurchasedWords[0] = null;
            }
            serverContent.close();
        });

        try {
            parseDataThread.start();
            parseDataThread.join();
        } catch (InterruptedException e) {
            throw new DownloadException(about + "被中断.");
        } finally {
            serverContent.close();
        }

        if (serverPurchasedWords[0] == null)
            throw new DownloadException(about + "内容解析失败.");

        // No local flag is consulted here: a matched row is overwritten field by field with the
        // server values, and an unmatched one is created for the current user.
        List<PurchasedWord> localPurchasedWord = new ArrayList<>();
        OooO00o<PurchasedWord> saveBox = ObjectBoxSetup.boxStore.OooOOO(PurchasedWord.class);
        for (int i = 0; i < serverPurchasedWords[0].length; i++) {
            PurchasedWord newPurchasedWord = serverPurchasedWords[0][i];
            PurchasedWord purchasedWord = saveBox.OooO0oO()
                    .OooOOO(PurchasedWordProperties.userIdProperty, user.userId)
                    .OooOOO(PurchasedWordProperties.serverIdProperty, newPurchasedWord.serverId)
                    .OooO0o0().OooOo0();
            if (purchasedWord == null) {
                purchasedWord = new PurchasedWord();
                purchasedWord.userId = user.userId;
            }
            purchasedWord.serverId = newPurchasedWord.serverId;
            purchasedWord.dictionaryId = newPurchasedWord.dictionaryId;
            purchasedWord.word = newPurchasedWord.word;
            purchasedWord.purchasedAt = newPurchasedWord.purchasedAt;
            purchasedWord.deleted = newPurchasedWord.deleted;
            purchasedWord.ladder = newPurchasedWord.ladder;
            localPurchasedWord.add(purchasedWord);
        }

        try {
            ObjectBoxSetup.boxStore.OooOOo0(() -> {
                saveBox.OooO0o(localPurchasedWord);
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException(about + "保存失败!");
        }

        return localPurchasedWord.size();
    }

    /**
     * Passes 0 as lastDictionaryId, so saveDictionaries leaves the query anchor unchanged. The
     * result is the number of parsed server rows, which ends the loop when it is 0.
     */
    public final long downloadDictionaries() throws DownloadException, IOException {
        String url = serverUrl + "database/dictionary/api/";
        OooO00o<Dictionary> dictionaryBox = ObjectBoxSetup.boxStore.OooOOO(Dictionary.class);
        int version = 11;
        long ladder = 0;
        if (dictionaryBox.OooO0oO()
                .OooOOO(DictionaryProperties.userIdProperty, user.userId).OooO0o0()
                .OooOOO0() != 0) {
            Query<Dictionary> ladderQuery = dictionaryBox.OooO0oO()
                    .OooOOO(DictionaryProperties.userIdProperty, user.userId)
                    .OooO0o0();
            ladder = new PropertyQuery(ladderQuery, DictionaryProperties.ladderProperty).OooO00o();
        }
        FormBody requestBody = new FormBody.Builder()
                .add("version", String.valueOf(version))
                .add("ladder", String.valueOf(ladder))
                .build();
        Request.Builder builder = new Request.Builder().url(url)
                .header("Authorization", "Token " + token)
                .method("POST", requestBody);
        Request request = builder.build();
        Response response = httpClient.newCall(request).execute();
        String about = "下载字典";
        if (!response.isSuccessful()) {
            response.close();
            throw new DownloadException(about + "失败: " + response);
        }
        ResponseBody serverContent = response.body();
        if (serverContent == null)
            throw new DownloadException(about + "返回内容为空: " + response);
        return saveDictionaries(serverContent, 0);
    }

    /**
     * Fetches dictionary rows for purchased words that have none stored yet, one batch per call.
     * Returns true only when the purchased-word query past the anchor comes back empty; false
     * means call again.
     */
    public final boolean requestDictionary() throws DownloadException, IOException {
        String url = serverUrl + "database/dictionary/query/api/";
        OooO00o<PurchasedWord> purchasedWordBox = ObjectBoxSetup.boxStore.OooOOO(PurchasedWord.class);
        OooO00o<Dictionary> dictionaryBox = ObjectBoxSetup.boxStore.OooOOO(Dictionary.class);
        int version = 11;
        // The anchor is a long kept as a string and defaults to "0". A value that is not a number
        // makes Long.parseLong throw, and the run reports it as a failure.
        String anchor = preferences.getString(getString(R.string.pref_long_query_dictionary_anchor_), "0");
        long lastAnchor = Long.parseLong(anchor);

        // This user's purchased words with deleted false, chained with the anchor on
        // dictionaryIdProperty and with 0 on serverIdProperty. The batch is taken with the
        // arguments 0 and 2000, where requestSounds uses 500.
        Query<PurchasedWord> purchasedWordQuery = purchasedWordBox.OooO0oO()
                .OooOOO(PurchasedWordProperties.userIdProperty, user.userId)
                .OooOOo0(PurchasedWordProperties.deletedProperty, false)
                .OooOOoo(PurchasedWordProperties.dictionaryIdProperty, lastAnchor)
                .Oooo00O(PurchasedWordProperties.serverIdProperty, 0)
                .OooO0o0();
        List<PurchasedWord> purchasedWords = purchasedWordQuery.OooOOoo(0, 2000);
        long[] ids = new long[purchasedWords.size()];
        for (int i = 0; i < purchasedWords.size(); i++) {
            PurchasedWord purchasedWord = purchasedWords.get(i);
            ids[i] = purchasedWord.dictionaryId;
        }
        if (ids.length == 0) {
            return true;
        }
        Query<Dictionary> dictionaryQuery = dictionaryBox.OooO0oO()
                .OooOOO(DictionaryProperties.userIdProperty, user.userId)
                .OooOo0(DictionaryProperties.serverIdProperty, ids).OooO0o0();
        PropertyQuery serverIdQuery = new PropertyQuery(dictionaryQuery, DictionaryProperties.serverIdProperty);
        // server ids of the dictionaries that are already stored
        long[] existedDictionaries = (long[]) serverIdQuery.OooO00o_4
                .OooO0o0(new OooOO0.OooO00o.OooOOO.OooO_2(serverIdQuery));

        // Stored server ids go into a set so each candidate id is checked with one lookup.
        Set<Long> dictionaryIds = new HashSet<>();
        for (long existedDictionary : existedDictionaries)
            dictionaryIds.add(existedDictionary);
        List<Long> newIds = new ArrayList<>();
        long lastDictionaryId = 0;
        // Example: ids [5, 9, 7] with 5 already stored gives lastDictionaryId 9 and newIds [9, 7].
        // The form then carries "ids" as "[9, 7]", the List.toString form.
        for (long id : ids) {
            if (id > lastDictionaryId)
                lastDictionaryId = id;
            if (!dictionaryIds.contains(id))
                newIds.add(id);
        }
        // Nothing new in this batch: the anchor moves straight to the largest id seen, and false
        // is returned so the loop asks again from there.
        if (newIds.size() == 0) {
            SharedPreferences.Editor shareditor = preferences.edit();
            shareditor.putString(getString(R.string.pref_long_query_dictionary_anchor_),
                    String.valueOf(lastDictionaryId));
            shareditor.apply();
            return false;
        } else {
            FormBody requestBody = new FormBody.Builder()
                    .add("version", String.valueOf(version))
                    .add("ids", newIds.toString())
                    .build();
            Request.Builder builder = new Request.Builder().url(url)
                    .header("Authorization", "Token " + token)
                    .method("POST", requestBody);
            Request request = builder.build();
            Response response = httpClient.newCall(request).execute();
            String about = "请求词典";
            if (!response.isSuccessful())
                throw new DownloadException(about + "失败。");
            ResponseBody serverContent = response.body();
            if (serverContent == null)
                throw new DownloadException(about + "返回内容为空: " + response);
            // saveDictionaries writes the new anchor in the same callable, after the rows. A
            // failed save throws before the anchor is written, which leaves it unchanged.
            saveDictionaries(serverContent, lastDictionaryId);
        }
        // Also returns false after a fetch, so the loop runs at least one more round starting from
        // the anchor that saveDictionaries just wrote.
        return false;
    }

    /**
     * The ladder comes from stored sounds of the chosen accent, with no user condition, so the two
     * accents page independently of each other.
     */
    public final long downloadSounds(String accent) throws DownloadException, IOException {
        String url = serverUrl + "database/sound/api/";
        OooO00o<Sound> soundBox = ObjectBoxSetup.boxStore.OooOOO(Sound.class);
        int version = 11;
        long ladder = 0;
        if (soundBox.OooO0oO().OooOOo0(SoundProperties.isUsPronunciationProperty, "us".equals(accent))
                .OooO0o0().OooOOO0() > 0) {
            Query<Sound> ladderQuery = soundBox.OooO0oO()
                    .OooOOo0(SoundProperties.isUsPronunciationProperty, "us".equals(accent))
                    .OooO0o0();
            ladder = new PropertyQuery(ladderQuery, SoundProperties.ladderProperty).OooO00o();
        }

        FormBody requestBody = new FormBody.Builder()
                .add("version", String.valueOf(version))
                .add("accent", accent)
                .add("ladder", String.valueOf(ladder))
                .build();
        Request.Builder builder = new Request.Builder().url(url)
                .header("Authorization", "Token " + token)
                .method("POST", requestBody);
        Request request = builder.build();
        Response response = httpClient.newCall(request).execute();
        String about = "下载声音";
        if (!response.isSuccessful()) {
            response.close();
            throw new DownloadException(about + "失败: " + response);
        }
        ResponseBody serverContent = response.body();
        if (serverContent == null)
            throw new DownloadException(about + "返回内容为空: " + response);
        return saveSounds(accent, serverContent, 0);
    }

    /**
     * Same batching as requestDictionary, with three differences: candidates are checked against
     * non-deleted sounds of this accent by dictionary id, the batch uses 500, and each accent has
     * its own anchor key.
     */
    public final boolean requestSounds(String accent) throws DownloadException, IOException {
        String url = serverUrl + "database/sound/query/api/";

        OooO00o<PurchasedWord> purchasedWordBox = ObjectBoxSetup.boxStore.OooOOO(PurchasedWord.class);
        OooO00o<Sound> soundBox = ObjectBoxSetup.boxStore.OooOOO(Sound.class);
        int version = 11;
        String anchor = "us".equals(accent)
                ? preferences.getString(getString(R.string.pref_long_query_sound_anchor_us_), "0")
                : preferences.getString(getString(R.string.pref_long_query_sound_anchor_en_), "0");
        long lastAnchor = Long.parseLong(anchor);

        List<PurchasedWord> purchasedWords = purchasedWordBox.OooO0oO()
                .OooOOO(PurchasedWordProperties.userIdProperty, user.userId)
                .OooOOo0(PurchasedWordProperties.deletedProperty, false)
                .OooOOoo(PurchasedWordProperties.dictionaryIdProperty, lastAnchor)
                .Oooo00O(PurchasedWordProperties.serverIdProperty, 0)
                .OooO0o0()
                .OooOOoo(0, 500);

        long[] ids = new long[purchasedWords.size()];
        for (int i = 0; i < purchasedWords.size(); i++) {
            PurchasedWord purchasedWord = purchasedWords.get(i);
            ids[i] = purchasedWord.dictionaryId;
        }

        if (ids.length == 0) {
            return true;
        }
        Query<Sound> soundQuery = soundBox.OooO0oO()
                .OooOOo0(SoundProperties.deletedProperty, false)
                .OooOOo0(SoundProperties.isUsPronunciationProperty, "us".equals(accent))
                .OooOo0(SoundProperties.dictionaryIdProperty, ids).OooO0o0();

        PropertyQuery dictionaryIdQuery = new PropertyQuery(soundQuery, SoundProperties.dictionaryIdProperty);
        // dictionary ids that already have a sound of this accent
        long[] existedSounds = (long[]) dictionaryIdQuery.OooO00o_4
                .OooO0o0(new OooOO0.OooO00o.OooOOO.OooO_2(dictionaryIdQuery));
        Set<Long> soundIds = new HashSet<>();
        for (long existedSound : existedSounds) {
            soundIds.add(existedSound);
        }
        List<Long> newIds = new ArrayList<>();
        long lastDictionaryId = 0;
        for (long id : ids) {
            if (id > lastDictionaryId)
                lastDictionaryId = id;
            if (!soundIds.contains(id))
                newIds.add(id);
        }
        // No new ids: only this accent's anchor moves. The method then falls through to return
        // false.
        if (newIds.size() == 0) {
            SharedPreferences.Editor shareditor = preferences.edit();
            if ("us".equals(accent))
                shareditor.putString(getString(R.string.pref_long_query_sound_anchor_us_), String.valueOf(lastDictionaryId));
            else
                shareditor.putString(getString(R.string.pref_long_query_sound_anchor_en_), String.valueOf(lastDictionaryId));
            shareditor.apply();
        } else {
            FormBody requestBody = new FormBody.Builder()
                    .add("version", String.valueOf(version))
                    .add("accent", accent)
                    .add("ids", newIds.toString())
                    .build();
            Request.Builder builder = new Request.Builder().url(url)
                    .header("Authorization", "Token " + token)
                    .method("POST", requestBody);
            Request request = builder.build();
            Response response = httpClient.newCall(request).execute();
            String about = "请求声音";
            if (!response.isSuccessful()) {
                response.close();
                throw new DownloadException(about + "失败: " + response);
            }
            ResponseBody data = response.body();
            if (data == null)
                throw new DownloadException(about + "返回内容为空: " + response);
            saveSounds(accent, data, lastDictionaryId);
        }
        return false;
    }

    /**
     * Both the ladder and the matching use book rows whose userId is either 0 or the current
     * user's id, so those two groups page together.
     */
    public final long downloadBooks() throws DownloadException, IOException {
        String url = serverUrl + "database/book/api/";
        OooO00o<Book> bookBox = ObjectBoxSetup.boxStore.OooOOO(Book.class);
        int version = 11;
        long ladder = 0;
        if (bookBox.OooO0oO()
                .OooOo0(BookEntityInfo.userIdProperty, new long[]{0, user.userId})
                .OooO0o0().OooOOO0() != 0) {
            Query<Book> ladderQuery = bookBox.OooO0oO()
                    .OooOo0(BookEntityInfo.userIdProperty, new long[]{0, user.userId})
                    .OooO0o0();
            ladder = new PropertyQuery(ladderQuery, BookEntityInfo.ladder).OooO00o();
        }
        FormBody requestBody = new FormBody.Builder()
                .add("version", String.valueOf(version))
                .add("ladder", String.valueOf(ladder))
                .build();
        Request.Builder builder = new Request.Builder().url(url)
                .header("Authorization", "Token " + token)
                .method("POST", requestBody);

        Request request = builder.build();
        Response response = httpClient.newCall(request).execute();
        String about = "下载课本";
        if (!response.isSuccessful()) {
            response.close();
            throw new DownloadException(about + "失败: " + response);
        }
        ResponseBody serverContent = response.body();
        if (serverContent == null)
            throw new DownloadException(about + "返回内容为空: " + response);
        final Book[][] serverBooks = new Book[][]{null};
        OooO00o<Book> localBookCategoryBox = ObjectBoxSetup.boxStore.OooOOO(Book.class);

        List<Book> localBooks = new ArrayList<>();
        try {
            // Here the worker sits inside a try that also covers the merge loop, so the finally
            // block closes the body after the merge rather than right after the join.
            Thread parseDataThread = new Thread(() -> {
                try {
                    serverBooks[0] = parser.sseh(serverContent);
                } catch (DownloadException e) {
                    serverBooks[0] = null;
                    return;
                }
                serverContent.close();
            });
            parseDataThread.start();
            parseDataThread.join();
            if (serverBooks[0] == null)
                throw new DownloadException(about + "内容解析失败.");
            for (int i = 0; i < serverBooks[0].length; i++) {
                Book serverBook = serverBooks[0][i];
                Book existBook = localBookCategoryBox.OooO0oO()
                        .OooOo0(BookEntityInfo.userIdProperty, new long[]{0, user.userId})
                        .OooOOO(BookEntityInfo.serverId, serverBook.serverId)
                        .OooO0o0()
                        .OooOo0();
                // A new book takes the server's userId, not the current user's, so a server row
                // carrying 0 joins the id-0 group that this query also matches.
                if (existBook == null) {
                    existBook = new Book();
                    existBook.userId = serverBook.userId;
                }
                existBook.serverId = serverBook.serverId;
                existBook.order = serverBook.order;
                existBook.category = serverBook.category;
                existBook.title = serverBook.title;
                existBook.deleted = serverBook.deleted;
                existBook.ladder = serverBook.ladder;
                existBook.content = serverBook.content;
                localBooks.add(existBook);
            }
        } catch (InterruptedException e) {
            throw new DownloadException(about + "被中断.");
        } finally {
            serverContent.close();
        }

        try {
            ObjectBoxSetup.boxStore.OooOOo0(() -> {
                localBookCategoryBox.OooO0o(localBooks);
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException(about + "保存失败!");
        }
        return localBooks.size();
    }

    /**
     * Two-way step like syncLearnings, posting modified rows under "bookcheckeds". The reply is a
     * mixed array handed to mergeBookCheckedAndHidden.
     */
    public final void syncCheckedBooks() throws DownloadException, IOException {
        String url = serverUrl + "database/bookchecked/api/";
        OooO00o<BookChecked> bookCheckedBox = ObjectBoxSetup.boxStore.OooOOO(BookChecked.class);
        int version = 11;
        long ladder = 0;
        if (bookCheckedBox.OooO0oO()
                .OooOOO(BookCheckedEntityInfo.userId, user.userId).OooO0o0()
                .OooOOO0() > 0) {
            Query<BookChecked> ladderQuery = bookCheckedBox.OooO0oO()
                    .OooOOO(BookCheckedEntityInfo.userId, user.userId)
                    .OooO0o0();
            ladder = new PropertyQuery(ladderQuery, BookCheckedEntityInfo.ladder).OooO00o();
        }

        List<BookChecked> bookCheckeds = bookCheckedBox.OooO0oO()
                .OooOOO(BookCheckedEntityInfo.userId, user.userId)
                .OooOOo0(BookCheckedEntityInfo.modified, true)
                .OooO0o0()
                .OooOOo0();
        // JSON serializer for the locally modified rows: only the fields marked @Expose
        Gson serializer = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String clientGson = serializer.toJson(bookCheckeds);
        FormBody requestBody = new FormBody.Builder()
                .add("version", String.valueOf(version))
                .add("ladder", String.valueOf(ladder))
                .add("bookcheckeds", clientGson)
                .build();
        Request.Builder builder = new Request.Builder().url(url)
                .header("Authorization", "Token " + token)
                .method("POST", requestBody);

        Request request = builder.build();
        Response response = httpClient.newCall(request).execute();
        String about = "选择课本";
        if (!response.isSuccessful()) {
            response.close();
            throw new DownloadException(about + "失败: " + response);
        }
        ResponseBody serverContent = response.body();
        if (serverContent == null)
            throw new DownloadException(about + "返回内容为空: " + response);

        // Object array because the parsed reply mixes BookChecked, HideWord and ShowWord entries,
        // which are told apart by instanceof in the merge.
        final Object[][] serverBookChecks = new Object[][]{null};

        OooO00o<BookChecked> bookCheckedRelationBox = ObjectBoxSetup.boxStore.OooOOO(BookChecked.class);
        OooO00o<Learning> learningBox = ObjectBoxSetup.boxStore.OooOOO(Learning.class);
        try {
            Thread parseDataThread = new Thread(() -> {
                try {
                    serverBookChecks[0] = parser.qunj(serverContent);
                } catch (DownloadException e) {
                    serverBookChecks[0] = null;
                    return;
                }
                serverContent.close();
            });
            parseDataThread.start();
            parseDataThread.join();
        } catch (InterruptedException e) {
            throw new DownloadException(about + "被中断.");
        } finally {
            serverContent.close();
        }
        if (serverBookChecks[0] == null)
            throw new DownloadException(about + "内容解析失败.");

        try {
            final Object[] checks = serverBookChecks[0];
            List<BookChecked> localBookChecks = new ArrayList<>();
            List<Learning> localDictionaryHiddens = new ArrayList<>();
            ObjectBoxSetup.boxStore.OooOOo0(() ->
                    mergeBookCheckedAndHidden(checks, bookCheckedRelationBox,
                            localBookChecks, learningBox, localDictionaryHiddens)
            );
        } catch (DownloadException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException(about + "保存失败!");
        }
    }

    /**
     * Shared by downloadDictionaries, which passes 0, and requestDictionary, which passes the
     * batch's largest id. Parsing and matching both run on the worker in parseDictionaries. This
     * method saves the rows and, for a positive id, writes the dictionary anchor inside the same
     * callable.
     */
    public final long saveDictionaries(ResponseBody serverContent, long lastDictionaryId) throws DownloadException {
        OooO00o<Dictionary> dictionaryBox = ObjectBoxSetup.boxStore.OooOOO(Dictionary.class);
        List<Dictionary> localDictionaries = new ArrayList<>();
        final Dictionary[][] serverDictionaries = new Dictionary[][]{null};
        Thread parseDataThread = new Thread(() ->
                parseDictionaries(serverDictionaries, serverContent, dictionaryBox, localDictionaries)
        );
        try {
            parseDataThread.start();
            parseDataThread.join();
        } catch (InterruptedException e) {
            throw new DownloadException("词典请求被中断.");
        } finally {
            serverContent.close();
        }

        // Also covers an interrupted wait that left the slot null, although the interrupt itself
        // has already thrown above.
        if (serverDictionaries[0] == null)
            throw new DownloadException("字典内容解析失败.");

        try {
            ObjectBoxSetup.boxStore.OooOOo0(() -> {
                dictionaryBox.OooO0o(localDictionaries);
                if (lastDictionaryId > 0) {
                    SharedPreferences.Editor shareditor = preferences.edit();
                    shareditor.putString(getString(R.string.pref_long_query_dictionary_anchor_),
                            String.valueOf(lastDictionaryId));
                    shareditor.apply();
                }
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException("字典保存失败!");
        }
        // Equals the size of localDictionaries, since parseDictionaries adds exactly one row per
        // server entry.
        return serverDictionaries[0].length;
    }

    /**
     * Parses the sound array on a worker, checks each entry's accent, matches stored rows by
     * serverId and saves them. A positive lastDictionaryId also moves the anchor of the given
     * accent. Returns the number of parsed entries.
     */
    public final long saveSounds(String accent, ResponseBody serverContent, long lastDictionaryId) throws DownloadException {
        final Sound[][] serverSounds = new Sound[][]{null};
        try {
            Thread parseDataThread = new Thread(() -> {
                try {
                    serverSounds[0] = parser.qiok(serverContent);
                } catch (DownloadException e) {
                    serverSounds[0] = null;
                    serverContent.close();
                    return;
                }
                serverContent.close();
            });
            parseDataThread.start();
            parseDataThread.join();
            if (serverSounds[0] == null)
                throw new DownloadException("声音内容解析失败.");
        } catch (InterruptedException e) {
            throw new DownloadException("声音被中断.");
        } finally {
            serverContent.close();
        }
        List<Sound> localSounds = new ArrayList<>();
        OooO00o<Sound> soundBox = ObjectBoxSetup.boxStore.OooOOO(Sound.class);

        for (int i = 0; i < serverSounds[0].length; i++) {
            try {
                Sound serverSound = serverSounds[0][i];
                // Every sound in the reply must match the requested accent. One mismatch fails the
                // whole batch, because the save comes after the loop.
                boolean usPronunciation = accent.equals("us");
                if (serverSound.isUsPronunciation != usPronunciation)
                    throw new DownloadException("声音文件的口音不一致");

                // Matched on serverId alone with no user condition, unlike dictionaries and
                // purchased words.
                Sound existSound = soundBox.OooO0oO()
                        .OooOOO(SoundProperties.serverIdProperty, serverSound.serverId)
                        .OooO0o0().OooOo0();
                if (existSound == null) {
                    existSound = new Sound();
                    existSound.serverId = serverSound.serverId;
                }
                existSound.dictionaryId = serverSound.dictionaryId;
                existSound.isUsPronunciation = serverSound.isUsPronunciation;
                existSound.deleted = serverSound.deleted;
                existSound.ladder = serverSound.ladder;
                existSound.file = serverSound.file;
                localSounds.add(existSound);
            } catch (Exception e) {
                e.printStackTrace();
                throw new DownloadException("声音处理失败!");
            }
        }

        try {
            ObjectBoxSetup.boxStore.OooOOo0(() -> {
                soundBox.OooO0o(localSounds);
                if (lastDictionaryId > 0) {
                    SharedPreferences.Editor shareditor10 = preferences.edit();
                    if (accent.equals("us"))
                        shareditor10.putString(getString(R.string.pref_long_query_sound_anchor_us_),
                                String.valueOf(lastDictionaryId));
                    else
                        shareditor10.putString(getString(R.string.pref_long_query_sound_anchor_en_),
                                String.valueOf(lastDictionaryId));
                    shareditor10.apply();
                }
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException("声音保存失败!");
        }

        return serverSounds[0].length;
    }

    /**
     * Last call of a run: posts only the version and returns the required "message" string. A
     * missing key fails the run even though all data has been saved by then.
     */
    public final String fetchGoodbyeMessage() throws DownloadException, IOException {
        String url = serverUrl + "database/bye/api/";
        String version = String.valueOf(11);
        FormBody requestBody = new FormBody.Builder()
                .add("version", version)
                .build();
        Request.Builder builder = new Request.Builder().url(url)
                .header("Authorization", "Token " + token)
                .method("POST", requestBody);

        String about = "道别服务器";
        Request request = builder.build();
        Response response = httpClient.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new DownloadException(about + "失败: " + response);
        }

        ResponseBody serverContent = response.body();
        if (serverContent == null)
            throw new DownloadException(about + "返回内容为空: " + response);

        String jsonText;
        try {
            jsonText = serverContent.string();
        } catch (IOException e) {
            throw new DownloadException(about + "返回内容处理失败!");
        } finally {
            serverContent.close();
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new DownloadException(about + "非json。");
        }
        try {
            return jsonObject.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new DownloadException(about + "返回内容不正确。");
        }
    }

    /**
     * Worker-thread body for saveDictionaries. It parses with the user and the application, closes
     * the body, and on success builds local rows matched by user and serverId. A null slot tells
     * the caller the parse failed, and in that case localDictionaries stays empty.
     */
    public void parseDictionaries(Dictionary[][] serverDictionaries, ResponseBody serverContent,
                                  OooO00o<Dictionary> dictionaryBox, List<Dictionary> localDictionaries) {
        try {
            serverDictionaries[0] = parser.havq(serverContent, user, getApplication());
        } catch (DownloadException e) {
            serverDictionaries[0] = null;
        }
        serverContent.close();
        if (serverDictionaries[0] == null)
            return;

        for (int i = 0; i < serverDictionaries[0].length; i++) {
            Dictionary serverDictionary = serverDictionaries[0][i];
            Dictionary existDictionary = dictionaryBox.OooO0oO()
                    .OooOOO(DictionaryProperties.userIdProperty, user.userId)
                    .OooOOO(DictionaryProperties.serverIdProperty, serverDictionary.serverId)
                    .OooO0o0()
                    .OooOo0();
            if (existDictionary == null) {
                existDictionary = new Dictionary();
                existDictionary.userId = user.userId;
            }
            existDictionary.serverId = serverDictionary.serverId;
            existDictionary.enPronunciation = serverDictionary.enPronunciation;
            existDictionary.usPronunciation = serverDictionary.usPronunciation;
            existDictionary.meaning = serverDictionary.meaning;
            existDictionary.deleted = serverDictionary.deleted;
            existDictionary.ladder = serverDictionary.ladder;
            localDictionaries.add(existDictionary);
        }
    }

    /**
     * Download-only step. It reads the required double "excceed" and stores it as a string
     * preference; for example, 87.5 is stored as "87.5" through String.valueOf.
     */
    public final void syncLearningStatistics() throws DownloadException, IOException {
        String url = serverUrl + "database/learning_info/api/";
        String value = String.valueOf(11);
        FormBody body = new FormBody.Builder()
                .add("version", value)
                .build();

        Request.Builder builder = new Request.Builder().url(url)
                .header("Authorization", "Token " + token)
                .method("POST", body);

        Request request = builder.build();
        Response response = httpClient.newCall(request).execute();
        String about = "下载学习统计";
        if (!response.isSuccessful()) {
            response.close();
            throw new DownloadException(about + "失败: " + response);
        }
        ResponseBody serverContent = response.body();
        if (serverContent == null)
            throw new DownloadException(about + "返回内容为空: " + response);

        String jsonText;
        try {
            jsonText = serverContent.string();
        } catch (IOException e) {
            throw new DownloadException(about + "返回内容不正确!");
        } finally {
            serverContent.close();
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new DownloadException(about + "返回内容非json。");
        }
        try {
            double excceed = jsonObject.getDouble("excceed");
            SharedPreferences.Editor sharedEditor = preferences.edit();
            sharedEditor.putString(getString(R.string.pref_double_excceed_percents_),
                    String.valueOf(excceed));
            sharedEditor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
            throw new DownloadException(about + "返回内容不正确。");
        }
    }

    /**
     * Worker-thread body for downloadPointHistories. On a parse error it sets booleans[0] to false
     * and returns with the list empty. Otherwise each entry is matched by user and serverId,
     * created for the current user when missing, and overwritten with the server values.
     */
    public void parsePointHistories(ResponseBody serverContent, boolean[] booleans, OooO00o<PointHistory> historyBox, List<PointHistory> localHistories) {
        PointHistory[] points;
        try {
            points = parser.idrg(serverContent);
        } catch (DownloadException e) {
            booleans[0] = false;
            serverContent.close();
            return;
        }
        serverContent.close();
        for (int i = 0; i < points.length; i++) {
            PointHistory newPoint = points[i];
            PointHistory localPoint = historyBox.OooO0oO()
                    .OooOOO(PointHistoryEntityInfo.userIdProperty, user.userId)
                    .OooOOO(PointHistoryEntityInfo.serverId, newPoint.serverId).OooO0o0().OooOo0();
            if (localPoint == null) {
                localPoint = new PointHistory();
                localPoint.userId = user.userId;
            }
            localPoint.serverId = newPoint.serverId;
            localPoint.point = newPoint.point;
            localPoint.note = newPoint.note;
            localPoint.purchasedAt = newPoint.purchasedAt;
            localPoint.deleted = newPoint.deleted;
            localPoint.ladder = newPoint.ladder;
            localHistories.add(localPoint);
        }
    }

    // Stores the checked books and the hidden/shown words received from the server.
    public Boolean mergeBookCheckedAndHidden(Object[] serverChecked, OooO00o<BookChecked> bookCheckedRelationBox, List<BookChecked> localBookChecks, OooO00o<Learning> learningBox, List<Learning> localDictionaryHiddens) {
        // The three kinds of entry may come in any order, since each one is handled by itself.
        // Entries of any other type are skipped.
        for (int i = 0; i < serverChecked.length; i++) {
            Object next = serverChecked[i];
            if (next instanceof BookChecked) {
                BookChecked serverBContent = (BookChecked) next;
                // same user and book, and either the same server id or none yet
                OooOO0_2<BookChecked> userCondition = BookCheckedEntityInfo.userId.OooO00o(user.userId);
                OooOO0_2<BookChecked> bookCondition = BookCheckedEntityInfo.serverBookIdProperty.OooO00o(serverBContent.serverBookId);
                OooOOO0_2 userBookCondition = ((OooOO0.OooO00o.OooOOO.OooOOO) userCondition).OooO00o(bookCondition);
                OooOO0_2<BookChecked> serverIdCondition = BookCheckedEntityInfo.serverId.OooO00o(serverBContent.serverId);
                OooOO0_2<BookChecked> noServerIdCondition = BookCheckedEntityInfo.serverId.OooO00o(0L);
                OooOOO0_2 serverIdOrNoneCondition = ((OooOO0.OooO00o.OooOOO.OooOOO) serverIdCondition).OooO0OO(noServerIdCondition);
                // The combined condition goes to bookCheckedRelationBox.OooO0oo. A row created
                // locally before the server assigned it an id is found through the zero case.
                BookChecked existsBContent = bookCheckedRelationBox.OooO0oo(
                        ((OooOO0.OooO00o.OooOOO.OooOOO) userBookCondition).OooO00o(serverIdOrNoneCondition))
                        .OooO0o0().OooOo0();
                if (existsBContent == null) {
                    existsBContent = new BookChecked();
                    existsBContent.userId = user.userId;
                    existsBContent.serverId = serverBContent.serverId;
                    existsBContent.serverBookId = serverBContent.serverBookId;
                }
                // Gives such a locally created row the server's id. A row found by its server id
                // keeps the one it already has.
                if (existsBContent.serverId == 0)
                    existsBContent.serverId = serverBContent.serverId;
                existsBContent.checked = serverBContent.checked;
                existsBContent.deleted = serverBContent.deleted;
                existsBContent.ladder = serverBContent.ladder;
                // checked, deleted and ladder come from the server whatever the local modified
                // flag said, and the flag is cleared.
                existsBContent.modified = false;
                localBookChecks.add(existsBContent);
            } else if (next instanceof HideWord) {
                HideWord serverHidden = (HideWord) next;
                Learning existDictionaryHidden;
                existDictionaryHidden = learningBox.OooO0oO()
                        .OooOOO(LearningEntityInfo.userIdProperty, user.userId)
                        .OooOOO(LearningEntityInfo.dictionaryIdProperty, serverHidden.wordId)
                        .OooO0o0()
                        .OooOo0();
                // A hide or show entry for a word with no local learning row is dropped; no new
                // row is created for it.
                if (existDictionaryHidden == null)
                    continue;
                existDictionaryHidden.hidden = true;
                localDictionaryHiddens.add(existDictionaryHidden);
            } else if (next instanceof ShowWord) {
                ShowWord serverDictionary = (ShowWord) next;
                Learning existDictionary;
                existDictionary = learningBox.OooO0oO()
                        .OooOOO(LearningEntityInfo.userIdProperty, user.userId)
                        .OooOOO(LearningEntityInfo.dictionaryIdProperty, serverDictionary.wordId)
                        .OooO0o0().OooOo0();
                if (existDictionary == null)
                    continue;
                existDictionary.hidden = false;
                localDictionaryHiddens.add(existDictionary);
            }
        }
        // Both lists are saved at the end, one call each, so nothing is written by this method if
        // an earlier entry throws.
        bookCheckedRelationBox.OooO0o(localBookChecks);
        learningBox.OooO0o(localDictionaryHiddens);
        return true;
    }
}
