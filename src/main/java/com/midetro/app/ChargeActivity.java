/*
 * Screen for buying points and listing the logged-in user's point history. onCreate loads the
 * in-use user from the object store and wires up three controls: the amount field's point
 * estimate, the charge button that posts the amount to the server asynchronously, and a sync
 * button that runs syncPointHistory on a worker thread. A sync goes through downloadPointHistory,
 * which posts the stored ladder value, parses the reply on another thread through parseHistories
 * and saves the merged rows. onResume reloads the stored list into the RecyclerView. UI updates
 * from background threads go through runOnUiThread or a main-looper Handler.
 */
package com.midetro.app;

import app.objectbox.model.AlipayMissingNotifier;
import app.objectbox.model.PointHistoryRefresher;
import app.objectbox.model.ChargeNoticeUpdater;
import app.objectbox.model.PaymentRequestCallback;
import app.objectbox.model.UserFragment;
import app.objectbox.model.EnableChargeButtonTask;
import app.objectbox.model.PointHistoryAdapter;
import app.objectbox.model.ObjectBoxSetup;
import app.objectbox.model.CustomToast;
import app.database.entityinfo.PointHistoryEntityInfo;
import app.database.entityinfo.UserProperties;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midetro.app.database.PointHistory;
import com.midetro.app.database.User;

import app.objectbox.compat.Box;
import app.objectbox.compat.PropertyQuery;
import app.objectbox.compat.Query;
import app.objectbox.compat.QueryBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ChargeActivity extends AppCompatActivity {


    /**
     * The user flagged in use, loaded in onCreate; while it is null, onCreate and onResume stop
     * early and no views are bound.
     */
    public User user;
    public Button chargeButton;
    public EditText amountInput;
    public Button syncPointsButton;
    public String baseUrl;

    /**
     * Shared parser from App; parseHistories hands it the response body.
     */
    public Magic api = App.magic;

    /**
     * Token cache for downloadPointHistory, read from the per-user preferences only while it is
     * null and reused afterwards.
     */
    public String token;

    /**
     * Guards the sync button against overlapping runs: it is set on the UI thread before the
     * worker starts and cleared in syncPointHistory's finally block.
     */
    public boolean syncing = false;

    /**
     * Rows shown by the adapter; onResume replaces this list with a fresh query result each time.
     */
    public List<PointHistory> pointHistories = new ArrayList<>();

    /**
     * Blocking: it performs network I/O and joins a parser thread, so it runs on the sync worker
     * thread, not the UI thread. It returns how many parsed rows were saved, counting updated rows
     * as well as new ones.
     */
    public final long downloadPointHistory() throws IOException, DownloadException {
        String downloadUrl = baseUrl + "database/pointhistory/api/";
        Box<PointHistory> pointHistoryBox = ObjectBoxSetup.boxStore.OooOOO(PointHistory.class);
        long historyCount;
        // Stays 0 when historyCount is zero, so the server is sent ladder 0 in that case.
        long ladder = 0;
        QueryBuilder<PointHistory> query = pointHistoryBox.OooO0oO();
        query.OooOOO(PointHistoryEntityInfo.userIdProperty, user.userId);
        historyCount = query.OooO0o0().OooOOO0();
        if (historyCount != 0) {
            query = pointHistoryBox.OooO0oO();
            query.OooOOO(PointHistoryEntityInfo.userIdProperty, user.userId);
            Query<PointHistory> historyQuery = query.OooO0o0();
            // Reads the ladder property over this user's rows; the result becomes the ladder form
            // field.
            PropertyQuery ladderCool = new PropertyQuery(historyQuery, PointHistoryEntityInfo.ladder);
            ladder = ladderCool.OooO00o();
        }

        if (token == null) {
            // The preferences file is named by the user id, so each account keeps its own token.
            SharedPreferences sharedPreferences = getSharedPreferences(String.valueOf(user.userId), MODE_PRIVATE);
            //根据key获取存在本地的token
            token = sharedPreferences.getString("token", "");
        }

        OkHttpClient.Builder clientBuilder = UserFragment.newClientBuilder();

        // Timeouts are 5 s to connect and 10 s each for writes and reads; a timeout reaches
        // syncPointHistory as an IOException.
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(10, TimeUnit.SECONDS);
        clientBuilder.readTimeout(10, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();

// 1. 调用API提交表单，使用FormBody构建请求体

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("version", String.valueOf(11));
        formBuilder.add("ladder", String.valueOf(ladder));
        formBuilder.add("miansijinpai", "");

        FormBody requestBody = formBuilder.build();

        Request.Builder requestBuilder = new Request.Builder().url(downloadUrl);
        requestBuilder.header("Authorization", "Token " + token);
        requestBuilder.method("POST", requestBody);


        Call call = client.newCall(requestBuilder.build());
        // Synchronous execute: it blocks this thread until a reply arrives or a timeout fires.
        Response response = call.execute();

// 2. 判断是否成功
        if (!response.isSuccessful()) {
            // Closed before throwing so the connection is released; the exception message still
            // uses the response's toString.
            response.close();
            throw new DownloadException("提交到积分记录失败: " + response);
        }

        ResponseBody body;
        if ((body = response.body()) == null) {
            throw new DownloadException("积分记录返回内容为空: " + response);
        }

        // This local list shadows the field. It collects the rows to save, and its size is the
        // return value; the displayed list is not touched.
        List<PointHistory> pointHistories = new ArrayList<>();
        Box<PointHistory> box = ObjectBoxSetup.boxStore.OooOOO(PointHistory.class);
        // A one-element array, so the parser lambda can report a failure back to this thread.
        boolean[] parsedCorrectly = new boolean[]{true};

        try {
            // Parsing runs on its own thread, but join blocks here until it ends, so the list and
            // the flag are read only after the parser has finished.
            Thread thread = new Thread(() -> parseHistories(body, parsedCorrectly, box, pointHistories));
            thread.start();
            thread.join();
        } catch (InterruptedException e) {
            throw new DownloadException("积分记录处理被中断.");
        } finally {
            // Closes the body whether parsing succeeded, failed or was interrupted.
            body.close();
        }

        if (!parsedCorrectly[0])
            throw new DownloadException("解析内容失败.");

        try {
            // All parsed rows are saved in one call inside the lambda handed to boxStore; any
            // exception it throws becomes a DownloadException.
            ObjectBoxSetup.boxStore.OooOOo0(() -> {
                box.OooO0o(pointHistories);
                return Boolean.TRUE;
            });
        } catch (Exception e) {
            e.printStackTrace();
            throw new DownloadException("保存积分记录到数据库失败!");
        }

        return pointHistories.size();
    }

    /**
     * Adds one row per parsed entry to pointHistories. If api.idrg throws DownloadException, it
     * sets parsedCorrectly[0] to false and adds nothing.
     */
    public void parseHistories(ResponseBody body, boolean[] parsedCorrectly,
                               Box<PointHistory> box, List<PointHistory> pointHistories) {
        PointHistory[] parsedHistories;
        try {
            parsedHistories = api.idrg(body);
        } catch (DownloadException e) {
            parsedCorrectly[0] = false;
            body.close();
            return;
        }
        body.close();

        for (int i = 0; i < parsedHistories.length; i++) {
            PointHistory history = parsedHistories[i];
            // Looks for a stored row with the current user's id and this entry's serverId.
            QueryBuilder<PointHistory> queryBuilder = box.OooO0oO();
            queryBuilder.OooOOO(PointHistoryEntityInfo.userIdProperty, user.userId);
            queryBuilder.OooOOO(PointHistoryEntityInfo.serverId, history.serverId);
            Query<PointHistory> query = queryBuilder.OooO0o0();

            PointHistory finded = query.OooOo0();
            // With no match, a new row owned by the current user is made; otherwise a serverId
            // already stored is filled into the found object instead of a new one.
            if (finded == null) {
                finded = new PointHistory();
                finded.userId = user.userId;
            }

            // All six synced fields come from the server copy, including deleted, so a deletion
            // arrives as a flag on a saved row.
            finded.serverId = history.serverId;
            finded.point = history.point;
            finded.note = history.note;
            finded.purchasedAt = history.purchasedAt;
            finded.deleted = history.deleted;
            finded.ladder = history.ladder;

            pointHistories.add(finded);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        // Keeps a baseUrl set before onCreate; otherwise the app's default is used.
        if (baseUrl == null)
            baseUrl = App.originUrl;
        user = ObjectBoxSetup.boxStore.OooOOO(User.class).OooO0oO()
                .OooOOo0(UserProperties.inUseProperty, true).OooO0o0().OooOo0();
        // A null user means nobody is logged in, so no listeners or toolbar are set up.
        if (user == null)
            return;
        amountInput = findViewById(R.id.charge_amount);
        TextView point_result = findViewById(R.id.charge_point_result);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 根据 amountInput 的文本变化更新 point_result 的内容
                String amountText = s.toString();
                long pointResult = 0;
                // Accepts input such as "25", "25." or "25.78"; input such as "-5", ".5" or
                // "1.234" takes the else branch and blanks the estimate.
                if (amountText.matches("\\d+(\\.\\d{0,2})?")) {
                    float amount = Float.parseFloat(amountText);
                    // One unit of amount buys 100 points, rounded to the nearest point: 257.8 gives 25780.
                    pointResult = Math.round(amount * 100);
                    point_result.setText(String.format(Locale.US, "预计购入积分：%d", pointResult));
                } else {
                    point_result.setText("预计购入积分：");
                }
            }
        });
        chargeButton = findViewById(R.id.charge_button);
        chargeButton.setOnClickListener(view -> {
            // Checks run in order: installer source, then input format, then range, then stored
            // token. Each failure shows a toast and sends nothing.
            if (isInstalledFromPlayStore(getApplicationContext())) {
                CustomToast.makeText(this, "此版本暂未实现Google Pay官方支付的功能。\n谷歌市场安装的软件不允许其他方式支付。\n敬请期待后续更新。", Toast.LENGTH_LONG).show();
                return;
            }
            String input = amountInput.getText().toString();
            if (!input.matches("\\d+(\\.\\d{0,2})?")) {
                CustomToast.makeText(this, "金额输入不正确，请再次确认。", Toast.LENGTH_LONG).show();
                return;
            }
            float amount = Float.parseFloat(input);
            // Bounds are inclusive: 10 and 300 pass, while 9.99 and 300.01 are rejected.
            if (amount < 10 || amount > 300) {
                CustomToast.makeText(this, "可充值金额范围：10~300。请重新输入。", Toast.LENGTH_LONG).show();
                return;
            }
            showMessage(view.getContext(), "");
            Context context = view.getContext();
            {
                // Reads the token afresh from preferences here instead of using the cached field.
                SharedPreferences sharedPreferences = getSharedPreferences(String.valueOf(user.userId), MODE_PRIVATE);
                //根据key获取存在本地的token
                String token = sharedPreferences.getString("token", "");
                if (token.equals("")) {
                    showToast(context, "登录信息不存在，请重新登录。", Toast.LENGTH_LONG);
                    return;
                }
                OkHttpClient.Builder clientBuilder = UserFragment.newClientBuilder();

                clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
                clientBuilder.writeTimeout(10, TimeUnit.SECONDS);
                clientBuilder.readTimeout(10, TimeUnit.SECONDS);
                OkHttpClient client = clientBuilder.build();

// 1. 调用API提交表单，使用FormBody构建请求体

                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("version", String.valueOf(11));
                // Sends the amount exactly as typed, for example "25.5", not the parsed float.
                formBuilder.add("price", input);

                FormBody requestBody = formBuilder.build();

                String chargeUrl = baseUrl + "purchase/point/alipay/api/";

                Request.Builder requestBuilder = new Request.Builder().url(chargeUrl);
                requestBuilder.header("Authorization", "Token " + token);
                requestBuilder.method("POST", requestBody);

                Call call = client.newCall(requestBuilder.build());
                // The reply is handled asynchronously by PaymentRequestCallback, which is given
                // this activity, the context and the client.
                PaymentRequestCallback callback = new PaymentRequestCallback(this, context, client);
                call.enqueue(callback);
            }
        });


        Toolbar toolbar = findViewById(R.id.charge_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        syncPointsButton = findViewById(R.id.charge_sync_points_button);
        syncPointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so repeated taps can't start a second sync; syncPointHistory
                // posts EnableChargeButtonTask when the sync is done.
                syncPointsButton.setEnabled(false);
                if (syncing) {
                    syncPointsButton.setEnabled(true);
                    return;
                }
                syncing = true;
                // Network work moves off the UI thread, because Android forbids it there.
                Thread runner = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        syncPointHistory(ChargeActivity.this);
                    }
                });
                runner.start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate stops early without a logged-in user, so nothing is set up
        if (user == null)
            return;
        amountInput.clearFocus();

        Box<PointHistory> pointhistoryBox = ObjectBoxSetup.boxStore.OooOOO(PointHistory.class);
        QueryBuilder<PointHistory> builder = pointhistoryBox.OooO0oO();
        builder.OooOOO(PointHistoryEntityInfo.userIdProperty, user.userId);
        // newest first
        builder.Oooo00O(PointHistoryEntityInfo.purchasedAtProperty, 1);
        Query<PointHistory> query = builder.OooO0o0();
        // Reloaded on every resume, so rows saved by a sync while the screen was away show up.
        pointHistories = query.OooOOo0();
        RecyclerView pointhistoryRecycler = findViewById(R.id.pointhistory_recycler);
        pointhistoryRecycler.setAdapter(new PointHistoryAdapter(ChargeActivity.this, pointHistories));
        getApplication();
        pointhistoryRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Worker-thread body of the sync button: an IOException or a DownloadException becomes the
     * same failure toast.
     */
    public static void syncPointHistory(ChargeActivity activity) {
        long count = 0;
        try {
            count = activity.downloadPointHistory();
        } catch (IOException e) {
            activity.showToast(activity, "下载积分记录失败。", Toast.LENGTH_LONG);
        } catch (DownloadException e) {
            activity.showToast(activity, "下载积分记录失败。", Toast.LENGTH_LONG);
        } finally {
            // Runs even on failure, so the button becomes usable again.
            activity.syncing = false;
            activity.runOnUiThread(new EnableChargeButtonTask(activity));
        }
        // count stays 0 on failure or on an empty reply, so the list is refreshed only after at
        // least one row was saved.
        if (count > 0) {
            activity.runOnUiThread(new PointHistoryRefresher(activity));
        }
    }

    /**
     * context must be a ChargeActivity; any other context throws ClassCastException at the cast.
     */
    public static void showMessage(Context context, String message) {
        ChargeActivity activity = (ChargeActivity) context;
        activity.runOnUiThread(new ChargeNoticeUpdater(context, message));
    }


    /**
     * Declares the URI parse error; the caller catches it.
     */
    @SneakyThrows
    public static void openPaymentUri(ChargeActivity activity, Context context, String paymentUri) throws java.net.URISyntaxException {
        // Parses an intent-scheme URI into an Intent.
        Intent intent = Intent.parseUri(paymentUri, Intent.URI_INTENT_SCHEME);
        // With BROWSABLE added and the component cleared, the intent is matched by its action,
        // data and categories, like a link opened from a browser, and not sent to a component
        // named in the URI.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException incaseofexception) {
            // 获取当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            String currentTime = sdf.format(new Date());
            activity.showToast(context, "无法打开支付宝！", Toast.LENGTH_LONG);
            // 使用Handler来延迟任务
            Handler handler = new Handler(Looper.getMainLooper());
            // After 50 ms on the main looper, AlipayMissingNotifier receives the time captured
            // above.
            handler.postDelayed(new AlipayMissingNotifier(activity, context, currentTime), 50);
        }

    }

    /**
     * Callable from any thread: the toast is posted to the UI thread of context, which must be a
     * ChargeActivity.
     */
    public final void showToast(Context context, String message, int length) {
        ChargeActivity activity = (ChargeActivity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.makeText(context, message, length).show();
            }
        });
    }

    /**
     * Static wrapper for callers that hold the activity and the context separately.
     */
    public static void showToastFor(ChargeActivity activity, Context context, String message, int length) {
        activity.showToast(context, message, length);
    }

    /**
     * Only the two listed installer packages count; a null installer, as for a sideloaded install,
     * returns false.
     */
    public static boolean isInstalledFromPlayStore(Context context) {
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null && validInstallers.contains(installer);
    }
}
