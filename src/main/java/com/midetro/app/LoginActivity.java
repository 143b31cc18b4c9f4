/*
 * Signs a user in by posting the email, password, device id and a device description to the
 * server. On success it makes that account the only in-use User in ObjectBox, stores its token and
 * a value from the native Magic.magic in per-user SharedPreferences, and opens MainActivity. The
 * request is enqueued with OkHttp, so its callback runs off the main thread, and every UI change
 * goes through runOnUiThread, either directly or through showError and showMessage. The email
 * field autocompletes from the addresses of users already stored.
 */
package com.midetro.app;

import app.objectbox.model.CustomToast;
import app.objectbox.model.LoginDialogTask;
import app.objectbox.model.LoginToastTask;
import app.objectbox.model.UserFragment;
import app.objectbox.model.ObjectBoxSetup;

import app.database.entityinfo.DictionaryProperties;
import app.database.entityinfo.UserProperties;

import app.ui.resources.base.BaseActivity;

import io.objectbox.Box;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.app.database.Book;
import com.midetro.app.database.Dictionary;
import com.midetro.app.database.User;

import io.objectbox.query.PropertyQuery;
import io.objectbox.query.QueryBuilder;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Can be called from any thread: it hands the text to a LoginDialogTask run on the UI thread.
     */
    public static void showError(final LoginActivity loginActivity, final String text) {
        loginActivity.runOnUiThread(new LoginDialogTask(loginActivity, text));
    }

    /**
     * Same as showError, but it posts a LoginToastTask.
     */
    public static void showMessage(final LoginActivity loginActivity, final String text) {
        loginActivity.runOnUiThread(new LoginToastTask(loginActivity, text));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        final AutoCompleteTextView emailField =  findViewById(R.id.etEmail);
        final EditText passwordField = findViewById(R.id.etPassword);
        final Button signInButton = (Button) findViewById(R.id.bSignIn);
        Button registerButton = (Button) findViewById(R.id.bGotoRegisterActivity);

        // An Enter key-down in the password field triggers the same path as tapping sign in and
        // consumes the event. Every other key, including the Enter key-up, returns false so normal
        // handling continues.
        passwordField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    signInButton.performClick();
                    return true;
                }
                return false;
            }
        });

        try {
            getIntent().getExtras().getString("email", "").equals("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        TextView resetPassword = findViewById(R.id.resetPassword);
        resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the server's password-reset page, built from App.originUrl, in whatever
                // app handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.originUrl +
                        "account/password/reset/"));
                startActivity(intent);
            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("HardwareIds")
            @Override
            public void onClick(View v) {
                // Email is checked first, then password, and each empty field gets its own short
                // toast. Nothing is trimmed, so a single space counts as input.
                final String email = emailField.getText().toString();
                String password = passwordField.getText().toString();

                if (email.equals("")) {
                    CustomToast.makeText(LoginActivity.this, "请输入邮箱",
                            Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    CustomToast.makeText(LoginActivity.this, "请输入密码",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // A NullPointerException while reading ANDROID_ID leaves the value empty. A
                    // null or empty id stops the sign-in before the button is disabled, so the
                    // user can retry.
                    String machineId = "";
                    try {
                        Context context = LoginActivity.this.getApplication();
                        ContentResolver contentResolver = context.getContentResolver();
                        machineId = Settings.Secure.getString(contentResolver,
                                Settings.Secure.ANDROID_ID);
                    } catch (NullPointerException e) {
                        ;
                    }

                    if (machineId == null || machineId.equals("")) {
                        showError(LoginActivity.this, "获取设备ID失败 (用于限制设备数量)");
                    } else {
                        // Stays disabled until onFailure or onResponse posts a re-enable, which
                        // prevents a second concurrent request.
                        signInButton.setEnabled(false);

                        // Joins manufacturer, model, release string and the name of the
                        // Build.VERSION_CODES field at index SDK_INT, separated by spaces.
                        String info = Build.MANUFACTURER + " " + Build.MODEL + " " +
                                Build.VERSION.RELEASE + " " +
                                Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT]
                                        .getName();

                        // Same timeouts as the feedback screen: 5 s to connect, 10 s to read or
                        // write.
                        OkHttpClient.Builder cb = UserFragment.newClientBuilder();
                        cb.connectTimeout(5, TimeUnit.SECONDS);
                        cb.readTimeout(10, TimeUnit.SECONDS);
                        cb.writeTimeout(10, TimeUnit.SECONDS);
                        final OkHttpClient httpClient = cb.build();

                        FormBody.Builder f = new FormBody.Builder();
                        f.add("version", String.valueOf(11));
                        f.add("email", email);
                        f.add("password", password);
                        f.add("machine_id", machineId);
                        f.add("info", info);
                        final FormBody body = f.build();

                        String originUrl = App.originUrl;

                        Request.Builder fb = new Request.Builder();
                        // The endpoint is App.originUrl followed by the login_url string resource.
                        fb.url(originUrl + getString(R.string.login_url));
                        fb.method("POST", body);
                        Call call = httpClient.newCall(fb.build());
                        // Both callbacks run on an OkHttp worker thread, so the database writes
                        // below happen off the main thread.
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                e.printStackTrace();
                                LoginActivity.showError(LoginActivity.this, "请求失败。");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        signInButton.setEnabled(true);
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The button is re-enabled first, whatever the reply turns out to
                                // contain.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        signInButton.setEnabled(true);
                                    }
                                });

                                // Only 2xx replies are parsed; any other status goes to the
                                // error-code branch at the bottom.
                                if (response.isSuccessful()) {
                                    String responseString;
                                    // The body is read fully into a string. The finally block
                                    // closes the response whether the read worked or not, and a
                                    // null body becomes an invalid-content error.
                                    try {
                                        responseString = response.body().string();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        LoginActivity.showError(LoginActivity.this,
                                                "服务器返回内容不正确。");
                                        return;
                                    } finally {
                                        response.close();
                                    }

                                    JSONObject jsonObject;
                                    // Each parse step returns early with the same invalid-content
                                    // error. The reply must be a JSON object with a boolean
                                    // success field.
                                    try {
                                        jsonObject = new JSONObject(responseString);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        LoginActivity.showError(LoginActivity.this,
                                                "服务器返回内容不正确。");
                                        return;
                                    }

                                    boolean success;
                                    try {
                                        success = jsonObject.getBoolean("success");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        LoginActivity.showError(LoginActivity.this,
                                                "服务器返回内容不正确。");
                                        return;
                                    }

                                    // All seven fields are read before anything is written. If any
                                    // one is missing or mistyped, the method returns and the
                                    // database and preferences are left as they were.
                                    if (success) {
                                        // 释放http持有的连接资源
                                        httpClient.connectionPool().evictAll();

                                        long userId;
                                        String username;
                                        String token;
                                        long tokenCreated;
                                        String message;
                                        String secret;
                                        boolean verifiedBJTU;
                                        try {
                                            userId = jsonObject.getLong("userid");
                                            username = jsonObject.getString("username");
                                            token = jsonObject.getString("token");
                                            tokenCreated = jsonObject.getLong("created");
                                            message = jsonObject.getString("message");
                                            secret = jsonObject.getString("secret");
                                            verifiedBJTU = jsonObject.getBoolean("verifiedBJTU");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            LoginActivity.showError(LoginActivity.this,
                                                    "服务器返回内容不正确。");
                                            return;
                                        }

                                        // Clears inUse on every user that has it, so the user
                                        // saved below is the only one in use. All Book rows are
                                        // removed on each successful login, whichever account it
                                        // is.
                                        Box<User> userBox = ObjectBoxSetup.boxStore.boxFor(User.class);

                                        QueryBuilder<User> queryBuilder = userBox.query();
                                        queryBuilder.equal(UserProperties.inUseProperty,
                                                true);
                                        List<User> usersListInUse = queryBuilder.build().find();
                                        for (User user2 : usersListInUse) {
                                            user2.inUse = false;
                                        }
                                        userBox.put(usersListInUse);

                                        Box<Book> bookBox = ObjectBoxSetup.boxStore.boxFor(Book.class);
                                        bookBox.removeAll();

                                        queryBuilder = userBox.query();
                                        queryBuilder.equal(UserProperties.emailProperty,
                                                email, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                                        User user = queryBuilder.build().findFirst();
                                        if (user == null) {
                                            // A new record needs the device id again. If it cannot
                                            // be read, an error is shown and no user is created.
                                            String machineId = "";
                                            try {
                                                Context context = LoginActivity.this.getApplication();
                                                ContentResolver contentResolver = context.getContentResolver();
                                                machineId = Settings.Secure.getString(contentResolver,
                                                        Settings.Secure.ANDROID_ID);
                                            } catch (NullPointerException e) {
                                                ;
                                            }

                                            if (machineId == null || machineId.equals("")) {
                                                showError(LoginActivity.this, "获取设备ID失败");
                                                return;
                                            }
                                            user = new User();
                                            user.userId = userId;
                                            user.email = email;
                                            user.username = username;
                                            user.machineId = machineId;
                                        }
                                        // inUse and verifiedBJTU are refreshed on every login, and
                                        // put inserts a new record or updates an existing one.
                                        user.inUse = true;
                                        user.verifiedBJTU = verifiedBJTU;
                                        userBox.put(user);
                                        // The file is named by the user's id. FeedbackActivity
                                        // reads the token from this same file, and token_created
                                        // is kept as the decimal string of the long.
                                        SharedPreferences sharedPreferences =
                                                getSharedPreferences(String.valueOf(
                                                        user.userId),
                                                        Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("token", token);
                                        editor.putString("token_created",
                                                String.valueOf(tokenCreated));
                                        // The key is assembled from characters at run time. Its
                                        // value comes from the native magic call, given the user,
                                        // the Base64-decoded secret, the application context and
                                        // this class.
                                        String key = "S" + 'H' + (char) ('H' - 7) + "1";
                                        editor.putString(key, App.magic.magic(user,
                                                Base64.decode(secret, Base64.DEFAULT),
                                                LoginActivity.this.getApplication(), LoginActivity.class));
                                        // apply saves the edits in the background without blocking
                                        // this callback.
                                        editor.apply();
                                        // A non-empty server message is shown as a toast; an empty
                                        // one is skipped.
                                        if (!message.equals("")) {
                                            LoginActivity.showMessage(LoginActivity.this,
                                                    message);
                                        }

                                        // First sync is requested when no Dictionary rows exist
                                        // for this user id, that is, when the count is 0.
                                        QueryBuilder<Dictionary> queryBuilderDictionary =
                                                ObjectBoxSetup.boxStore.boxFor(Dictionary.class).query();
                                        queryBuilderDictionary.equal(DictionaryProperties.userIdProperty,
                                                user.userId);
                                        boolean shouldGoToSync4FirstTime = queryBuilderDictionary.build().count() <= 0;

                                        Intent intent = new Intent(LoginActivity.this.getApplication(),
                                                MainActivity.class);
                                        intent.putExtra("shouldGoToSync4FirstTime",
                                                shouldGoToSync4FirstTime);
                                        startActivity(intent);
                                        // Finishing removes the login screen, so pressing back in
                                        // MainActivity does not return here.
                                        finish();
                                    } else {
                                        // When success is false, the server's message is shown as
                                        // the error. If the reply has no message, the generic
                                        // invalid-content error is shown instead.
                                        String message = null;
                                        try {
                                            message = jsonObject.getString("message");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            LoginActivity.showError(LoginActivity.this,
                                                    "服务器返回内容不正确。");
                                            return;
                                        }
                                        LoginActivity.showError(LoginActivity.this, message);
                                    }
                                } else {
                                    // The status code is still available after close. For example,
                                    // a 500 reply shows error code 500, while 404 gets its own
                                    // not-found message.
                                    response.close();
                                    String message;
                                    if (response.code() == 404) {
                                        message = "网址不存在，请联系作者。";
                                    } else {
                                        message = "错误代码：" + response.code();
                                    }
                                    LoginActivity.showError(LoginActivity.this, message);
                                    return;
                                }
                            }
                        });
                    }
                }
            }
        });

        // FLAG_ACTIVITY_NO_HISTORY is OR'd into the flags, so the register screen leaves the back
        // stack once the user navigates away from it.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this.getApplication(),
                        RegisterActivity.class);
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });

        // Fills the autocomplete list with the email property of every stored User; this query
        // runs on the main thread during onCreate.
        QueryBuilder<User> queryBuilder = ObjectBoxSetup.boxStore.boxFor(User.class).query();
        PropertyQuery propertyQuery = queryBuilder.build().property(UserProperties.emailProperty);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, propertyQuery.findStrings());
        emailField.setAdapter(adapter);
    }
}
