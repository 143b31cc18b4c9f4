package app.objectbox.model;

import OooOO0O.OooOOOO;
import OooOO0O.OooOo00;
import OooOO0O.o00000OO;
import OooOO0O.o000OOo;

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
public final class SubmitCallback implements OooOo00 {
	public final Context context;
	public final Button button;
	public final o000OOo callback;
	
	public SubmitCallback(Context context, Button button, o000OOo callback) {
		this.context = context;
		this.button = button;
		this.callback = callback;
	}
	
	/**
	 * A transport-level IOException re-enables the button so the user can submit again.
	 */
	@Override
	public void OooO0O0(OooOOOO call, IOException e) {
		e.printStackTrace();
		BookListAdapter.setButtonEnabledOnMain(context, button, true);
		BookListAdapter.showToastOnMain(context, "请求失败。", Toast.LENGTH_SHORT);
		BookListAdapter.setButtonEnabledOnMain(context, button, true);
	}
	
	@Override
	public void OooO00o(OooOOOO call, o00000OO response) {
		// A non-successful status closes the response without reading it and shows the status
		// code. A 404 gets its own message.
		if (response.OooOOO0()) {
			String content;
			try {
				content = response.OooO0oo.OooOOO();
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
				// When success is false, the server's message is shown and the button is
				// re-enabled.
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
					callback.OooOo00.OooO00o();
					message = object.optString("message");
					BookListAdapter.showToastOnMain(context, message, Toast.LENGTH_LONG);
					// After a successful submission the button stays disabled.
					BookListAdapter.setButtonEnabledOnMain(context, button, false);
				}
				// This return skips the re-enable at the end, which only a JSON error or a failed
				// status reaches.
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				BookListAdapter.showToastOnMain(context, "服务器返回内容不正确。", Toast.LENGTH_SHORT);
			}
		} else {
			response.close();
			if (response.OooO0Oo == 404) {
				BookListAdapter.showToastOnMain(context, "网址不存在，请联系作者。", Toast.LENGTH_SHORT);
			} else {
				BookListAdapter.showToastOnMain(context, "错误代码："+response.OooO0Oo, Toast.LENGTH_SHORT);
			}
		}
		BookListAdapter.setButtonEnabledOnMain(context, button, true);
	}
}
