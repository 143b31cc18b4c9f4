/*
 * Tracks one submit request through to the button state. When the server returns success true, it
 * shows the message as a long toast, closes idle pooled connections and leaves the button
 * disabled. Every other outcome shows a short toast and ends with the button enabled.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request callback that reports the server's answer as toasts and keeps the submit button in step
 * with it. Every UI change goes through BookListAdapter's main-thread helpers.
 */
public final class SubmitCallback implements Callback {
	public final Context context;
	public final Button button;
	public final OkHttpClient httpClient;
	
	public SubmitCallback(Context context, Button button, OkHttpClient httpClient) {
		this.context = context;
		this.button = button;
		this.httpClient = httpClient;
	}
	
	@Override
	public void onFailure(Call call, IOException e) {
		e.printStackTrace();
		BookListAdapter.setButtonEnabledOnMain(context, button, true);
		BookListAdapter.showToastOnMain(context, "请求失败。", Toast.LENGTH_SHORT);
		BookListAdapter.setButtonEnabledOnMain(context, button, true);
	}
	
	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// Only 2xx responses have their body read. Every other status goes to the else branch.
		if (response.isSuccessful()) {
			String content;
			try {
				// A null body shows up as a NullPointerException. The finally block closes the
				// response on every path through this try.
				content = response.body().string();
			} catch (NullPointerException e) {
				e.printStackTrace();
				BookListAdapter.showToastOnMain(context, "服务器返回内容不正确。", Toast.LENGTH_SHORT);
				BookListAdapter.setButtonEnabledOnMain(context, button, true);
				return;
			} finally {
				response.close();
			}
			String message;
			JSONObject object;
			boolean success;
			try {
				object = new JSONObject(content);
				success = object.getBoolean("success");
				// A rejection needs a message field. Without one, the generic toast is shown
				// instead, and either way the button is re-enabled.
				if (! success) {
					message = null;
					try {
						message = object.getString("message");
					} catch (JSONException e) {
						e.printStackTrace();
						BookListAdapter.showToastOnMain(context, "服务器返回内容不正确。", Toast.LENGTH_SHORT);
						BookListAdapter.setButtonEnabledOnMain(context, button, true);
						return;
					}
					BookListAdapter.showToastOnMain(context, message, Toast.LENGTH_SHORT);
					BookListAdapter.setButtonEnabledOnMain(context, button, true);
				} else {
					httpClient.connectionPool().evictAll();
					// Unlike the rejection branch, a missing message here does not abort, because
					// optString returns a default instead of throwing.
					message = object.optString("message");
					BookListAdapter.showToastOnMain(context, message, Toast.LENGTH_LONG);
					// This is the only path that leaves the button disabled.
					BookListAdapter.setButtonEnabledOnMain(context, button, false);
				}
				// Returning here skips the re-enable at the end of the method, which would
				// otherwise undo the disable just above.
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				BookListAdapter.showToastOnMain(context, "服务器返回内容不正确。", Toast.LENGTH_SHORT);
			}
		} else {
			response.close();
			if (response.code() == 404) {
				BookListAdapter.showToastOnMain(context, "网址不存在，请联系作者。", Toast.LENGTH_SHORT);
			} else {
				BookListAdapter.showToastOnMain(context, "错误代码："+response.code(), Toast.LENGTH_SHORT);
			}
		}
		// Shared tail for the non-2xx and bad-JSON paths, so the user can submit again.
		BookListAdapter.setButtonEnabledOnMain(context, button, true);
	}
}
