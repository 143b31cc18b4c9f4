/*
 * Handles the purchase dialog's confirm button by posting the book's server id to the purchase
 * endpoint with the account's stored token. The button is disabled first. Here it is re-enabled
 * only when no token is stored. Otherwise the request runs asynchronously, and SubmitCallback gets
 * the context, the button and the client.
 */
package app.objectbox.model;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.Toast;

import com.midetro.app.App;
import com.midetro.app.MainActivity;

import common.util.helper.outline.Outline;

import java.util.concurrent.TimeUnit;

public final class ExchangeConfirmListener implements DialogInterface.OnClickListener{

    public final Button button;
    public final Context context;
    public final long accountId;

    public ExchangeConfirmListener(Button button, Context context, long accountId) {
        this.button = button;
        this.context = context;
        this.accountId = accountId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        button.setEnabled(false);
        // The preferences file is named by the account id, so each account keeps its own token.
        SharedPreferences preferences = context.getSharedPreferences(String.valueOf(accountId), Context.MODE_PRIVATE);
        String token = preferences.getString("token", "");
        // A missing or empty token means no login: the user gets a toast, the button is
        // re-enabled, and no request is made.
        if (token.equals("")) {
            CustomToast.makeText(context, "登录信息不存在，请重新登录。", Toast.LENGTH_LONG).show();
            ((MainActivity) context).runOnUiThread(new ButtonEnabler(button, true));
            return;
        }
        okhttp3.OkHttpClient.Builder builder = UserFragment.newClientBuilder();
        // Each confirm builds its own client, with a 5-second connect timeout and 10-second write
        // and read timeouts.
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        OkHttpClient httpClient = builder.build();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("version", String.valueOf(11));
        // Unboxes the button's tag, which must be a Long server id; any other type or null throws
        // here.
        formBuilder.add("serverBookId", String.valueOf((long) button.getTag()));
        FormBody formBody = formBuilder.build();
        Request.Builder request = new Request.Builder().url(Outline.concat(App.originUrl, "purchase/book/api/"));
        // The token goes in the Authorization header with the "Token " prefix.
        request.header("Authorization", "Token " + token);
        request.method("POST", formBody);
        Call call = httpClient.newCall(request.build());
        SubmitCallback listener = new SubmitCallback(context, button, httpClient);
        // Enqueue the request; the callback reports the result
        call.enqueue(listener);
    }

}
