/*
 * Dialog click handler that sends a word purchase request. It disables the button and reads the
 * user's token from the SharedPreferences file named after the user id. It then either stops early
 * when no token is stored, or posts the form asynchronously through OkHttp and hands the context,
 * button and client to PurchaseResponseCallback.
 */
package app.objectbox.model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.Toast;

import com.midetro.app.App;
import com.midetro.app.BookContentActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ResendActivationListener implements DialogInterface.OnClickListener {
    public final Button button;
    public final Context context;
    public final String word;
    public final long userId;

    public ResendActivationListener(Button button, Context context, String word, long userId) {
        this.button = button;
        this.context = context;
        this.word = word;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Disable the button
        button.setEnabled(false);

        Context context = this.context;
        String word = this.word;
        Button button = this.button;
        String url = App.originUrl;
        // The numeric id becomes the preferences file name; for example, user 42 reads file "42",
        // the same file UserFragment.logout clears.
        String userId = String.valueOf(this.userId);

        // Load token
        SharedPreferences sharedPref = context.getSharedPreferences(userId, Context.MODE_PRIVATE);
        String token = sharedPref.getString("token", "");
        // A token missing from the file reads back as the empty default. This path casts context
        // to BookContentActivity and posts ButtonEnablerTwin with the button and true onto its UI
        // thread.
        if (token.equals("")) {
            int duration =  Toast.LENGTH_LONG;
            String text = "登录信息不存在，请重新登录。";
            CustomToast.makeText(context, text, duration).show();
            ((BookContentActivity)context).runOnUiThread(new ButtonEnablerTwin(button, true));
            return;
        }

        OkHttpClient client = UserFragment.newClientBuilder()
                .connectTimeout(5L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .build();

        // serverBookId comes from the button's tag, which must hold a Long because the cast
        // unboxes it.
        FormBody body = new FormBody.Builder()
                .add("version", String.valueOf(11))
                .add("word", word)
                .add("serverBookId", String.valueOf(((long) button.getTag())))
                .build();

        Request request = new Request.Builder()
                .url(url+"purchase/word/api/")
                .header("Authorization", "Token "+token)
                .post(body)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new PurchaseResponseCallback(context, button, client));
    }
}
