/*
 * Handles the purchase request's outcome on a background thread and reports through
 * WordListAdapter's UI-thread toast and button helpers. A 2xx body is parsed as JSON. When success
 * is true, the pool's connections are evicted, the server message is shown and the button stays
 * disabled. When success is false, the required message is shown and the button is re-enabled. A
 * null body, malformed JSON, a non-2xx code or a network failure shows an error toast and
 * re-enables the button.
 */
package app.objectbox.model;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseResponseCallback implements Callback {
    public final Context context;
    public final Button button;
    public final OkHttpClient httpClient;

    public PurchaseResponseCallback(Context context, Button button, OkHttpClient httpClient) {
        this.context = context;
        this.button = button;
        this.httpClient = httpClient;
    }

    /***
     * 成功/失败回调，运行在子线程
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        boolean success = false;
        if (response.isSuccessful()) {
            String body;
            try {
                // A null body throws here and is caught below. The finally closes the response on
                // every path, including an IOException from string(), which propagates out of
                // onResponse.
                body = Objects.requireNonNull(response.body()).string();
            }
            catch (NullPointerException e) {
                e.printStackTrace();
                WordListAdapter.showToastOnUiThread(this.context, "服务器返回内容不正确。", Toast.LENGTH_SHORT);
                WordListAdapter.setButtonEnabledOnUiThread(this.context, button, true);
                return;
            }
            finally {
                response.close();
            }
            try {
                JSONObject jsonObject = new JSONObject(body);
                // A missing or non-boolean success field throws JSONException, which the outer
                // catch handles.
                success = jsonObject.getBoolean("success");
                if (!success) {
                    String message = null;
                    try {
                        message = jsonObject.getString("message");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        WordListAdapter.showToastOnUiThread(this.context, "服务器返回内容不正确。", Toast.LENGTH_SHORT);
                        WordListAdapter.setButtonEnabledOnUiThread(this.context, button, true);
                        return;
                    }
                    WordListAdapter.showToastOnUiThread(this.context, message, Toast.LENGTH_SHORT);
                    WordListAdapter.setButtonEnabledOnUiThread(this.context, this.button, true);
                }
                else {
                    httpClient.connectionPool().evictAll();
                    // optString returns an empty string when message is absent, so the success
                    // branch cannot fail on it.
                    String message = jsonObject.optString("message");
                    WordListAdapter.showToastOnUiThread(context, message, Toast.LENGTH_SHORT);
                    // The purchase went through, so the button stays disabled
                    WordListAdapter.setButtonEnabledOnUiThread(this.context, this.button, false);
                }
                // Returns so the shared re-enable at the end does not undo the button state just
                // set.
                return;
            }
            catch (JSONException e) {
                // Falls through to the re-enable after the if/else.
                e.printStackTrace();
                WordListAdapter.showToastOnUiThread(this.context, "服务器返回内容不正确。", Toast.LENGTH_SHORT);
            }
        }
        else {
            response.close();
            String message;
            // Example: a 500 response shows the error-code text ending in 500, while 404 gets its
            // own message.
            if (response.code() == 404) message = "网址不存在，请联系作者。";
            else message = "错误代码：" + response.code();
            WordListAdapter.showToastOnUiThread(this.context, message, Toast.LENGTH_SHORT);
        }
        WordListAdapter.setButtonEnabledOnUiThread(this.context, button, true);
    }

    /***
     * 请求失败回调，运行在子线程
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // Network and timeout failures land here, and the button is re-enabled so the purchase can
        // be retried.
        e.printStackTrace();
        WordListAdapter.setButtonEnabledOnUiThread(this.context, button, true);
        WordListAdapter.showToastOnUiThread(this.context, "请求失败。", Toast.LENGTH_SHORT);
        WordListAdapter.setButtonEnabledOnUiThread(this.context, this.button, true);
    }
}
