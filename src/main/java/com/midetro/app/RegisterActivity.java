/*
 * Collects a username, email and password and posts them as a form to the server's register
 * endpoint. On a successful JSON reply it shows the server's message and opens the login screen
 * with the email passed along. The request runs on OkHttp's background thread through an enqueued
 * callback, and every result reaches the screen through postError or postSuccess, which hop back
 * to the UI thread. A second button opens the login screen without keeping it in history.
 */
package com.midetro.app;

import app.objectbox.model.CustomToast;
import app.objectbox.model.RegisterMessageDialogRunnable;
import app.objectbox.model.ToastMessageRunnable;
import app.objectbox.model.UserFragment;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    /**
     * OkHttp callbacks run off the main thread, so the dialog and the toast are posted through
     * runOnUiThread.
     */
    public static void postError(RegisterActivity activity, String error) {
        activity.runOnUiThread(new RegisterMessageDialogRunnable(activity, error));
    }

    public static void postSuccess(RegisterActivity activity, String message) {
        activity.runOnUiThread(new ToastMessageRunnable(activity, message));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        final EditText editreg_username = (EditText) findViewById(R.id.etRegUsername);
        final EditText editreg_email = (EditText) findViewById(R.id.etRegEmail);
        final EditText editreg_password = (EditText) findViewById(R.id.etRegPassword);
        final Button bReg = (Button) findViewById(R.id.bRegister);
        Button bLogin = (Button) findViewById(R.id.bGotoLoginActivity);

        editreg_password.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN triggers registration, so one Enter press (down, then up)
                // submits once. Other keys return false and reach the field normally.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    bReg.performClick();
                    return true;
                }
                return false;
            }
        });

        bReg.setOnClickListener(new View.OnClickListener() {  // 注册按钮
            @Override
            public void onClick(View v) {
                final String email = editreg_email.getText().toString();
                final String username = editreg_username.getText().toString();
                final String password = editreg_password.getText().toString();
                // Fields are checked in the order username, email, password, and only the first
                // empty one is reported. Whitespace-only input passes, because nothing is trimmed.
                if (username.equals("")) {
                    CustomToast.makeText(RegisterActivity.this, "请输入用户名",
                            Toast.LENGTH_SHORT).show();
                } else if (email.equals("")) {
                    CustomToast.makeText(RegisterActivity.this, "请输入邮箱",
                            Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    CustomToast.makeText(RegisterActivity.this, "请输入密码",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // A fresh client is built on each click from UserFragment's builder, with a 5
                    // s connect limit and 10 s read and write limits. A timeout ends in onFailure.
                    OkHttpClient.Builder clientBuilder = UserFragment.newClientBuilder();
                    clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
                    clientBuilder.readTimeout(10, TimeUnit.SECONDS);
                    clientBuilder.writeTimeout(10, TimeUnit.SECONDS);
                    final OkHttpClient client = clientBuilder.build();

                    FormBody.Builder formBuilder = new FormBody.Builder();
                    formBuilder.add("version", String.valueOf(11));
                    formBuilder.add("email", email);
                    formBuilder.add("username", username);
                    formBuilder.add("password", password);

                    FormBody formBody = formBuilder.build();
                    String originUrl = App.originUrl;
                    Request.Builder requestBuilder = new Request.Builder();
                    // The full address is App.originUrl followed directly by the register_url
                    // string resource, with no separator added between them.
                    requestBuilder.url(new StringBuilder().append(originUrl)
                            .append(getString(R.string.register_url)).toString());
                    requestBuilder.method("POST", formBody);
                    Request request = requestBuilder.build();
                    Call call = client.newCall(request);
                    Callback callback = new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A non-2xx reply never has its body parsed. 404 gets its own message,
                            // and any other status is shown as its numeric code.
                            if (!response.isSuccessful()) {
                                response.close();
                                if (response.code() == 404) {
                                    postError(RegisterActivity.this, "网址不存在，请联系作者。");
                                } else {
                                    postError(RegisterActivity.this,
                                            new StringBuilder().append("错误代码：").append(response.code()).toString());
                                }
                                return;
                            }
                            String RegisterResult;
                            try {
                                // A missing body surfaces here as a NullPointerException. The
                                // finally block closes the response whether or not the read
                                // succeeded.
                                RegisterResult = response.body().string();  // 服务器返回结果
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                postError(RegisterActivity.this, "服务器返回内容不正确。");
                                return;
                            } finally {
                                response.close();
                            }
                            boolean success = false;
                            String message = null;
                            JSONObject jsonObject;
                            try {
                                // The reply must be a JSON object with a boolean success field. A
                                // parse failure or a missing field reports a malformed reply and
                                // stops.
                                jsonObject = new JSONObject(RegisterResult);
                                success = jsonObject.getBoolean("success");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                postError(RegisterActivity.this, "服务器返回内容不正确。");
                                return;
                            }
                            // message is read separately. If it is absent, the malformed-reply
                            // error is posted, message stays null, and handling continues with
                            // success as parsed.
                            try {
                                message = jsonObject.getString("message");  // 错误未必返回message
                            } catch (JSONException e) {
                                e.printStackTrace();
                                postError(RegisterActivity.this, "服务器返回内容不正确。");
                            }
                            // On success, the client's pooled connections are evicted, the message
                            // is toasted, and LoginActivity starts with the entered email as the
                            // "email" extra. No finish() call is made, so this activity stays in
                            // the back stack.
                            if (success) {  // 成功
                                client.connectionPool().evictAll();
                                postSuccess(RegisterActivity.this, message);
                                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);  // 跳转到登录界面
                                intent.putExtra("email", email);
                                startActivity(intent);
                            } else {  // 不成功
                                postError(RegisterActivity.this, message);
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                            postError(RegisterActivity.this, "请求失败。");
                        }
                    };
                    call.enqueue(callback);
                }
            }
        });

        bLogin.setOnClickListener(new View.OnClickListener() {  // 登录界面按钮

            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NO_HISTORY keeps LoginActivity out of the back stack once the user
                // leaves it. The OR keeps any flags already on the intent.
                Intent LoginIntent = new Intent(RegisterActivity.this.getApplication(), LoginActivity.class);
                LoginIntent.setFlags(LoginIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(LoginIntent);
            }
        });
    }
}
