/*
 * Reloads the charge screen's point history from ObjectBoxSetup.boxStore, but only when the
 * pointhistory_recycler already has an adapter. It clears activity.pointHistories, then refills it
 * from a QueryBuilder given userIdProperty with the current user's id and purchasedAtProperty with
 * 1. Finally it tells the adapter's observers that the data changed. It reads views, so it must
 * run on the UI thread.
 */
package app.objectbox.model;

import app.database.entityinfo.PointHistoryEntityInfo;

import OooOO0.OooO00o.OooO00o;

import androidx.recyclerview.widget.RecyclerView;

import com.midetro.app.ChargeActivity;
import com.midetro.app.R;
import com.midetro.app.database.PointHistory;

import app.objectbox.compat.QueryBuilder;

public class PointHistoryRefresher implements Runnable {
	public final ChargeActivity activity;
	
	public PointHistoryRefresher(ChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		RecyclerView pointhistoryRecycler = activity.findViewById(R.id.pointhistory_recycler);
		RecyclerView.Adapter adapter = pointhistoryRecycler.getAdapter();
		// Without an adapter, nothing is queried and the list is left unchanged.
		if (adapter != null) {
			OooO00o box = ObjectBoxSetup.boxStore.OooOOO(PointHistory.class);
			// The same list instance is cleared and refilled, not replaced, so every holder of
			// that reference sees the new rows.
			activity.pointHistories.clear();
			QueryBuilder query = box.OooO0oO();
			query.OooOOO(PointHistoryEntityInfo.userIdProperty, activity.user.userId);
			query.Oooo00O(PointHistoryEntityInfo.purchasedAtProperty, 1);
			activity.pointHistories.addAll(query.OooO0o0().OooOOo0());
			adapter.mObservable.notifyChanged();
		}
	}
}
