/*
 * Handles the reply to an OkHttp request started from a button, through UserFragment's toast,
 * dialog and button helpers. A transport failure, a non-2xx status, or a body that cannot be read
 * or parsed as JSON produces a toast. A parsed body shows its message in a dialog, and a true
 * success flag also empties the client's connection pool. Each path ends by enabling the button
 * again.
 */
package app.objectbox.model;

import static android.widget.Toast.LENGTH_SHORT;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import android.content.Context;
import android.widget.Button;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerResponseCallback implements Callback {
    public final Context context;

    public final Button button;

    public final OkHttpClient httpClient;

    public ServerResponseCallback(Context context, Button button, OkHttpClient httpClient) {
        this.context = context;
        this.button = button;
        this.httpClient = httpClient;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        e.printStackTrace();
        UserFragment.setButtonEnabled(context, button, true);
        UserFragment.showToast(context, "请求失败。", LENGTH_SHORT);
        UserFragment.setButtonEnabled(context, button, true);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        if (response.isSuccessful()) {
            // Request success.
            String responseString = "";
            /* Read server response. */
            try {
                // A missing body makes body() null and this call throw; the catch shows a toast
                // and re-enables the button before returning.
                responseString = response.body().string();
            } catch (NullPointerException e) {
                e.printStackTrace();
                UserFragment.showToast(context, "服务器返回内容不正确。", LENGTH_SHORT);
                /* Unlock button. */
                UserFragment.setButtonEnabled(context, button, true);
                return;
            } finally {
                // The finally closes the response on both the read path and the null-body path,
                // including its early return.
                response.close();
            }

            /* Parse server response from JSON string. */
            boolean success = false;
            String message = null;
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // A missing or non-boolean success key throws here and lands in the outer catch
                // below.
                success = jsonObject.getBoolean("success");
                // A missing message only raises a toast; execution carries on, so the dialog is
                // still shown and the button is re-enabled at the end.
                try {
                    message = jsonObject.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    UserFragment.showToast(context, "服务器返回内容不正确。", LENGTH_SHORT);
                    /* Unlock button. */
                    UserFragment.setButtonEnabled(context, button, true);
                }
                if (success) {
                    // For a body like {"success":true,"message":"ok"} the pool is emptied, the
                    // dialog shows ok, and the method ends by enabling the button.
                    httpClient.connectionPool().evictAll();
                }
                UserFragment.showDialog(context, message);
            } catch (JSONException e) {
                e.printStackTrace();
                UserFragment.showToast(context, "服务器返回内容不正确。", LENGTH_SHORT);
                /* Unlock button. */
                UserFragment.setButtonEnabled(context, button, true);
                return;
            }
        } else {
            // Request not successful
            response.close();
            // The status code is kept after close(), so closing first does not change it.
            // A 404 gets its own toast; any other code is shown as a number.
            if (response.code() == 404) {
                UserFragment.showToast(context, "网址不存在，请联系作者。", LENGTH_SHORT);
            } else {
                UserFragment.showToast(context, "错误代码：" + response.code(), LENGTH_SHORT);
            }
        }
        UserFragment.setButtonEnabled(context, button, true);
    }
}
