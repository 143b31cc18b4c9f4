/*
 * Deferred task that shows the caller's message followed by fixed text telling the user to install
 * Alipay and open it once before retrying. The combined text goes to ChargeActivity.showMessage
 * with a leading newline.
 */
package app.objectbox.model;

import android.content.Context;

import com.midetro.app.ChargeActivity;

public class AlipayMissingNotifier implements Runnable {
	public final Context context;
	public final String message;
	
	public AlipayMissingNotifier(ChargeActivity activity, Context context,
			String message) {
		this.context = context;
		this.message = message;
	}
	
	@Override
	public void run() {
		String finalMessage = message+": 无法打开支付宝！请先安装支付宝，手动打开支付宝1次，再回来尝试点击按钮申请支付。";
		ChargeActivity.showMessage(context, "\n"+finalMessage);
	}
}
