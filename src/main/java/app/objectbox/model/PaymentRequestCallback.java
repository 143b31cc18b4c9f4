/*
 * Handles the HTTP answer to a payment request. Transport failures and non-2xx codes become
 * toasts. A 2xx body must be JSON with a boolean success. When success is true it must also carry
 * message, url, minutes and real_price. The url is opened only if it matches the alipays
 * platformapi scheme; after that a timestamped notice summarising price, points and the payment
 * window is shown. Any missing or wrongly typed field stops processing with the same generic
 * toast.
 */
package app.objectbox.model;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import android.content.Context;
import android.widget.Toast;

import com.midetro.app.ChargeActivity;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequestCallback implements Callback {
	public final ChargeActivity activity;
	public final Context context;
	public final OkHttpClient httpClient;
	
	public PaymentRequestCallback(ChargeActivity activity, Context context,
			OkHttpClient httpClient) {
		this.activity = activity;
		this.context = context;
		this.httpClient = httpClient;
	}
	
	@Override
	public void onFailure(Call call, IOException e) {
		e.printStackTrace();
		ChargeActivity.showToastFor(activity, context, "请求失败。", Toast.LENGTH_LONG);
	}
	
	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// Non-2xx path: the response is closed first to release the connection, and the status
		// code stays readable afterwards. A 404 gets its own text; any other code is shown as a
		// number, so a 500 shows "错误代码：500".
		if (! response.isSuccessful()) {
			response.close();
			if (response.code() == 404) {
				ChargeActivity.showToastFor(activity, context, "网址不存在，请联系作者。", Toast.LENGTH_LONG);
			} else {
				ChargeActivity.showToastFor(activity, context, "错误代码："+response.code(), Toast.LENGTH_LONG);
			}
			return;
		}
		String responseContent;
		try {
			// body() can be null, which surfaces as the caught NullPointerException. The finally
			// block closes the response on both the success and the error path.
			responseContent = response.body().string();
		} catch (NullPointerException e) {
			e.printStackTrace();
			ChargeActivity.showToastFor(activity, context, "服务器返回内容不正确。", Toast.LENGTH_LONG);
			return;
		} finally {
			response.close();
		}
		String message = null;
		String purchaseUrl;
		int minutesToPurchase, pointsToPurchase;
		JSONObject responseObject;
		double price;
		boolean success;
		try {
			responseObject = new JSONObject(responseContent);
			// Both unparsable JSON and a missing or non-boolean success field end here with the
			// generic toast.
			success = responseObject.getBoolean("success");
		} catch (JSONException e) {
			e.printStackTrace();
			ChargeActivity.showToastFor(activity, context, "服务器返回内容不正确。", Toast.LENGTH_LONG);
			return;
		}
		// When success is false, the server's message is shown as-is. A missing message falls back
		// to the generic toast.
		if (! success) {
			try {
				message = responseObject.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
				ChargeActivity.showToastFor(activity, context, "服务器返回内容不正确。", Toast.LENGTH_LONG);
				return;
			}
			ChargeActivity.showToastFor(activity, context, message, Toast.LENGTH_LONG);
			return;
		}
		// Once the server reports success, evictAll closes the idle connections in the shared
		// client's pool.
		httpClient.connectionPool().evictAll();
		try {
			message = responseObject.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
			ChargeActivity.showToastFor(activity, context, "服务器返回内容不正确。", Toast.LENGTH_LONG);
			return;
		}
		// The message is toasted before url, minutes and real_price are read, so the user still
		// sees it if a later field is missing.
		ChargeActivity.showToastFor(activity, context, message, Toast.LENGTH_LONG);
		try {
			purchaseUrl = responseObject.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast(context, "服务器返回内容不正确。", Toast.LENGTH_LONG);
			return;
		}
		try {
			minutesToPurchase = responseObject.getInt("minutes");
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast(context, "服务器返回内容不正确。", Toast.LENGTH_LONG);
			return;
		}
		try {
			price = responseObject.getDouble("real_price");
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast(context, "服务器返回内容不正确。", Toast.LENGTH_LONG);
			return;
		}
		// Points are the price in yuan times 100, rounded. For example, a real_price of 19.99
		// gives 1999.0 after scaling, and Math.round yields 1999.
		pointsToPurchase = (int) Math.round(100*price);
		// only Alipay links may be opened
		if (! purchaseUrl.matches("^alipays://platformapi.+")) {
			activity.showToast(context, "服务器返回的支付链接不正确。", Toast.LENGTH_LONG);
			return;
		}
		try {
			// If the URI cannot be parsed, only a toast is shown. Execution still continues to the
			// notice below.
			ChargeActivity.openPaymentUri(activity, context, purchaseUrl);
		} catch (URISyntaxException e) {
			activity.showToast(context, "服务器返回的支付链接不正确。", Toast.LENGTH_LONG);
		}
		// The notice starts with the local time as HH:mm:ss. Locale.US in the format call keeps
		// %.2f using a dot, so a price of 5 prints as 5.00. minutes fills both %d slots that state
		// the payment window.
		String currentDate = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
		String noticeInfo = String.format(Locale.US, "%s 你申请了支付%.2f元，" +"用于购买%d积分。"
				+" \n1. 已为你跳转到支付宝，请在%d分钟内完成支付。\n2. 超过%d分钟后仍未支付的话，本次交易作废。\n" +
				"因此一旦超时请勿进行本次支付。如许需超时后继续购买，请点击\"申请支付\"按钮，重新提交新的支付请求。\n3. 支付成功后，可点击\"同步\"按钮或者\"同步积分\"按钮，" +
				"查询积分到帐的状态。\n4. 客服会手动确认你的订单之后为你分配积分，这将需要一定的时间(1分钟~2天)。请耐心等待积分到帐。" +"\n5. 如有疑问欢迎联系客服。", currentDate, price,
				pointsToPurchase, minutesToPurchase, minutesToPurchase);
		ChargeActivity.showMessage(context, noticeInfo);
	}
}
