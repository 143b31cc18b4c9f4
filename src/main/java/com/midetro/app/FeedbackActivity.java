/*
 * Lets the signed-in user type feedback and POST it to the server on a background thread,
 * reporting the outcome with toasts. onCreate finds the ObjectBox User marked in use and wires the
 * toolbar and submit button. The click handler checks the length, disables the button and starts a
 * thread that runs submitFeedback, which calls sendFeedback and then re-enables the controls on
 * the UI thread. The submitting flag is shared between the UI thread and that worker, and it keeps
 * a second worker from starting while one is still running.
 */
package com.midetro.app;

import app.objectbox.model.FeedbackClearer;
import app.objectbox.model.FeedbackEnabler;
import app.objectbox.model.ObjectBoxSetup;
import app.objectbox.model.CustomToast;
import app.objectbox.model.UserFragment;

import app.database.entityinfo.UserProperties;

import app.ui.resources.base.BaseActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.midetro.app.database.User;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class FeedbackActivity extends BaseActivity {
    public User currentUser;
    public EditText feedbackText;
    public Button submitButton;
    public boolean submitting = false;
    public String token;
    public String apiBaseUrl;

    /**
     * Posts the toast to the UI thread, so the worker thread can call it; context is cast, so it
     * must be a FeedbackActivity.
     */
    public final void showToast(final Context context, final String text, final int duration)
    {
        ((FeedbackActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.makeText(context, text, duration).show();
            }
        });
    }

    /**
     * Sends a form holding version 11 and the current text, authorised with the user's token. The
     * call is synchronous, so it must run off the main thread. Network errors and timeouts raise
     * IOException, and a non-success status raises DownloadException.
     */
    public final void sendFeedback() throws IOException, DownloadException {
        String url = apiBaseUrl + "database/feedback/api/";
        // The token is read once from the preferences file named by the user's id, the same file
        // LoginActivity writes it to. It is then cached in the field for later submissions.
        if (token == null) {
            SharedPreferences sharedPreferencesCurrentUser = getSharedPreferences(
                    String.valueOf(currentUser.userId), Context.MODE_PRIVATE);
            token = sharedPreferencesCurrentUser.getString("token", "");
        }

        // A server slower than 5 s to connect or 10 s to read or write surfaces as an IOException,
        // which submitFeedback turns into a failure toast.
        OkHttpClient.Builder cb = UserFragment.newClientBuilder();
        cb.connectTimeout(5, TimeUnit.SECONDS);
        cb.readTimeout(10, TimeUnit.SECONDS);
        cb.writeTimeout(10, TimeUnit.SECONDS);
        OkHttpClient httpClient = cb.build();

        FormBody.Builder f = new FormBody.Builder();
        f.add("version", String.valueOf(11));
        f.add("feedback", feedbackText.getText().toString());
        FormBody body = f.build();

        Request.Builder fb = new Request.Builder().url(url);
        fb.header("Authorization", "Token " + token);
        fb.method("POST", body);
        Response response = httpClient.newCall(fb.build()).execute();
        // The body is ignored; the response is closed on both outcomes.
        response.close();

        if (!response.isSuccessful()) {
            throw new DownloadException("提交到反馈不成功: " + response);
        }
        // 释放http持有的连接资源
        httpClient.connectionPool().evictAll();
    }

    /**
     * Runs on the worker thread. Either exception shows the failure toast and returns early. The
     * finally block runs in every case, resetting the flag and re-enabling the controls, so only a
     * successful send reaches the clearer and the thanks toast.
     */
    public static void submitFeedback(FeedbackActivity activity) {
        try {
            activity.sendFeedback();
        } catch (IOException e) {
            activity.showToast(activity, "提交失败。", Toast.LENGTH_LONG);
            return;
        } catch (DownloadException e) {
            activity.showToast(activity, "提交失败。", Toast.LENGTH_LONG);
            return;
        } finally {
            // Reset before the enabler is posted, so the next click can start a new worker.
            activity.submitting = false;
            activity.runOnUiThread(new FeedbackEnabler(activity));
        }

        activity.runOnUiThread(new FeedbackClearer(activity));
        activity.showToast(activity, "建议已提交，谢谢你的反馈。", Toast.LENGTH_LONG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        if (apiBaseUrl == null) {
            apiBaseUrl = App.originUrl;
        }

        Box<User> userBox = ObjectBoxSetup.boxStore.boxFor(User.class);
        QueryBuilder<User> queryBuilderUser = userBox.query();
        queryBuilderUser.equal(UserProperties.inUseProperty, true);
        // The current user is the first User with inUse set. If there is none, onCreate returns
        // before the views are wired, which leaves feedbackText and submitButton null.
        currentUser = queryBuilderUser.build().findFirst();
        if (currentUser == null) {
            return;
        }

        Toolbar toolbar = findViewById(R.id.feedback_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        feedbackText = findViewById(R.id.feedback_text);

        submitButton = findViewById(R.id.submit_feedback_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is counted in characters of the edit text. For example, 2000 characters
                // pass, while 0 or 2001 get a short warning toast and nothing is sent.
                int length = feedbackText.getText().length();
                if (length==0) {
                    showToast(FeedbackActivity.this, "内容为空", Toast.LENGTH_SHORT);
                } else if (length>2000) {
                    showToast(FeedbackActivity.this, "内容超出2000字", Toast.LENGTH_SHORT);
                } else {
                    // The button is disabled before the flag is checked, and if a send is already
                    // in flight the else branch turns it back on.
                    submitButton.setEnabled(false);

                    if (submitting == false) {
                        submitting = true;
                        (new Thread(new Runnable() {
                            @Override
                            public void run() {
                                submitFeedback(FeedbackActivity.this);
                            }
                        })).start();
                    } else {
                        submitButton.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // feedbackText is unset when onCreate stopped early with no user in use.
        if (feedbackText != null)
            feedbackText.clearFocus();
    }
}
