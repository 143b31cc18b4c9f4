/*
 * Receives sync-service results and applies them to a BookListFragment. Code 0 shows the progress
 * bar, forwards EXTRA_TEXT to the static status listener and toasts EXTRA_SUBJECT when present.
 * Codes 1 and 2 hide the progress bar, re-enable the sync button and stop the service. Code 1 also
 * reloads the book list from the box store, and code 2 toasts the error text. Both end states
 * recount Sound entries to choose the sync label; any other code does nothing. Results arrive on
 * the Handler given to the constructor.
 */
package app.objectbox.model;

import app.database.entityinfo.BookEntityInfo;

import OooOO0.OooO00o.OooO00o;
import OooOO0.OooO00o.OooOOO.OooOO0_2;
import OooOO0.OooO00o.OooOOO.OooOOO;
import OooOO0.OooO00o.OooOOO.OooOOO0_2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.midetro.app.App;
import com.midetro.app.ResolveOriginIp;
import com.midetro.app.R;
import com.midetro.app.database.Book;
import com.midetro.app.database.Sound;

import app.objectbox.compat.QueryBuilder;

public class SyncReceiver extends ResultReceiver {
	/**
	 * Empty interface; the only requirement the code places on an implementation is the cast in
	 * onReceiveResult.
	 */
	public interface SyncCallback {
	}
	
	/**
	 * While null, every result is dropped. When set, it must be a BookListFragment, or the cast in
	 * onReceiveResult throws ClassCastException.
	 */
	public SyncCallback listener;
	
	public SyncReceiver(Handler handler) {
		super(handler);
	}
	
	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		if (listener == null) return;
		BookListFragment listFragment = (BookListFragment)listener;
		// The Sound box is fetched for every result code, but only the end states 1 and 2 use it.
		OooO00o libraryBox = ObjectBoxSetup.boxStore.OooOOO(Sound.class);
		switch (resultCode) {
			case 0: { // progress
				listFragment.view.findViewById(R.id.sync_progress).setVisibility(View.VISIBLE);
				String info = resultData.getString(Intent.EXTRA_TEXT);
				BookListFragment.SyncStatusListener statusListener = BookListFragment.syncStatusListener;
				// The status listener is static and may be null. The false flag is passed only for
				// progress updates, while both end states pass true.
				if (statusListener != null) statusListener.onSyncUpdated(info, false);
				String message = resultData.getString(Intent.EXTRA_SUBJECT);
				if (message != null) {
					CustomToast.makeText(listFragment.activity, message, Toast.LENGTH_LONG).show();
				}
				break;
			}
			case 1: { // success
				listFragment.view.findViewById(R.id.sync_progress).setVisibility(View.GONE);
				listFragment.syncButton.setEnabled(true);
				// The service is stopped and serviceIntent is nulled, so the fragment holds no
				// intent for a finished sync.
				listFragment.activity.stopService(listFragment.serviceIntent);
				listFragment.serviceIntent = null;
				OooO00o bookBox = ObjectBoxSetup.boxStore.OooOOO(Book.class);
				// The shared books list is cleared and refilled in place for the recycler's
				// adapter.
				listFragment.books.clear();
				QueryBuilder query = bookBox.OooO0oO();
				// The condition is built from deletedProperty with false and from userIdProperty
				// with both the current user's id and 0. The two user conditions are joined by
				// OooO0OO, that result is joined to the deleted condition by OooO00o, and OooO0O0
				// applies the combined condition to the query.
				OooOO0_2<Book> deleted = BookEntityInfo.deletedProperty.OooO0O0(false);
				OooOO0_2<Book> userId1 = BookEntityInfo.userIdProperty.OooO00o(listFragment.user.userId);
				OooOO0_2<Book> userId0 = BookEntityInfo.userIdProperty.OooO00o(0L);
				OooOOO0_2 userIds = ((OooOOO)userId1).OooO0OO(userId0);
				OooOOO0_2 modifier = ((OooOOO)deleted).OooO00o(userIds);
				((OooOOO)modifier).OooO0O0(query);
				query.Oooo00O(BookEntityInfo.orderProperty, 0);
				listFragment.books.addAll(query.OooO0o0().OooOOo0());
				RecyclerView bookRecycler = listFragment.view.findViewById(R.id.book_recycler);
				RecyclerView.Adapter adapter = bookRecycler.getAdapter();
				// If the recycler has no adapter, the list is still refilled but no change notice
				// is sent.
				if (adapter != null) adapter.mObservable.notifyChanged();
				CustomToast.makeText(listFragment.activity, "同步成功！", Toast.LENGTH_LONG).show();
				listFragment.soundCount = libraryBox.OooO0oO().OooO0o0().OooOOO0();
				BookListFragment.SyncStatusListener statusListener = BookListFragment.syncStatusListener;
				if (statusListener != null) {
					// A Sound count of zero picks the label that offers the roughly 30MB word-data
					// download. Any other count keeps the plain sync label.
					if (listFragment.soundCount == 0) {
						statusListener.onSyncUpdated("下载单词数据 (~30MB)", true);
					} else {
						statusListener.onSyncUpdated("同步", true);
					}
				}
				break;
			}
			case 2: { // failure
				listFragment.view.findViewById(R.id.sync_progress).setVisibility(View.GONE);
				listFragment.syncButton.setEnabled(true);
				listFragment.activity.stopService(listFragment.serviceIntent);
				listFragment.serviceIntent = null;
				String message = resultData.getString(Intent.EXTRA_TEXT);
				// The failure text comes from EXTRA_TEXT of the result bundle.
				CustomToast.makeText(listFragment.activity, message, Toast.LENGTH_LONG).show();
				listFragment.soundCount = libraryBox.OooO0oO().OooO0o0().OooOOO0();
				BookListFragment.SyncStatusListener statusListener = BookListFragment.syncStatusListener;
				if (statusListener != null) {
					if (listFragment.soundCount == 0) {
						statusListener.onSyncUpdated("下载单词数据 (~30MB)", true);
					} else {
						statusListener.onSyncUpdated("同步", true);
					}
				}
				// When App.originUrl is still null, a background thread runs ResolveOriginIp with
				// the domain string resource.
				if (App.originUrl == null) {
					String domain = listFragment.getString(R.string.domain);
					if (App.originUrl == null) {
						new Thread(new ResolveOriginIp(domain)).start();
					}
					message = App.originUrl;
				}
				break;
			}
		}
	}
}
