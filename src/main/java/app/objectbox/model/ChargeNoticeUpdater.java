/*
 * Runnable that puts the given text into the charge_notice view. run casts the stored Context to
 * ChargeActivity, so that context must be that activity, and run must execute on the UI thread.
 */
package app.objectbox.model;

import android.content.Context;
import android.widget.TextView;

import com.midetro.app.ChargeActivity;
import com.midetro.app.R;

public final class ChargeNoticeUpdater implements Runnable {
	public final Context context;
	public final String text;
	
	public ChargeNoticeUpdater(Context context, String text) {
		this.context = context;
		this.text = text;
	}
	
	@Override
	public void run() {
		TextView noticeView = ((ChargeActivity)context).findViewById(R.id.charge_notice);
		noticeView.setText(text);
	}
}
