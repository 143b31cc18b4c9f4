/*
 * Shows the in-use user's books and a sync button. onCreateView finds the user whose inUseProperty
 * is true and finishes the host if there is none. Otherwise it fills the books list on the UI
 * thread with that user's own and shared books that are not deleted. A tap on the button disables
 * it and starts DownloadService with a SyncReceiver whose listener is this fragment. onResume
 * relabels the button from the number of stored Sound rows, and onAttach records the host activity
 * in a static listener field.
 */
package app.objectbox.model;

import app.database.entityinfo.BookEntityInfo;
import app.database.entityinfo.UserProperties;

import OooOO0.OooO00o.OooO00o;
import OooOO0.OooO00o.OooOOO.OooOO0_2;
import OooOO0.OooO00o.OooOOO.OooOOO;
import OooOO0.OooO00o.OooOOO.OooOOO0_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midetro.app.DownloadService;
import com.midetro.app.R;
import com.midetro.app.database.Book;
import com.midetro.app.database.Sound;
import com.midetro.app.database.User;

import app.objectbox.compat.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class BookListFragment extends Fragment implements SyncReceiver.SyncCallback {
    /**
     * Implemented by the host activity; onAttach casts the context to this type and stores it in
     * syncStatusListener.
     */
    public interface SyncStatusListener {
        void onSyncUpdated(String username, boolean isRefreshed);
    }

    public View view;
    public Activity activity;
    public Intent serviceIntent;
    public SyncReceiver syncReceiver;
    public static BookListFragment.SyncStatusListener syncStatusListener;

    /**
     * Handed by reference to BookListAdapter, so it is cleared and filled in place rather than
     * replaced.
     */
    public List<Book> books = new ArrayList<>();
    public RecyclerView bookRecycler;
    public Button syncButton;
    public User user;

    public OooO00o<User> userBox;
    public OooO00o<Sound> soundBox;
    public long soundCount = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_booklist, container, false);

        userBox = ObjectBoxSetup.boxStore.OooOOO(User.class);
        soundBox = ObjectBoxSetup.boxStore.OooOOO(Sound.class);

        // Get current user
        QueryBuilder<User> userQueryBuilder = userBox.OooO0oO();
        // Return current user who is in use.
        userQueryBuilder.OooOOo0(UserProperties.inUseProperty, true);
        user = userQueryBuilder.OooO0o0().OooOo0();
        // Without an in-use user there is nothing to list, so the host finishes and the view is
        // returned with no button handler or adapter set.
        if (user == null) {
            // Close the activity when no user is active.
            getActivity().finish();
            return view;
        }

        // Setup sync button.
        syncButton = view.findViewById(R.id.sync_button);
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is looked up again in the activity at click time and disabled, so
                // repeated taps cannot start another service request; this handler never turns it
                // back on.
                syncButton = activity.findViewById(R.id.sync_button);
                syncButton.setEnabled(false);

                // Start downloading
                serviceIntent = new Intent(Intent.ACTION_SYNC, null, activity, DownloadService.class);
                // Initialize SyncReceiver and set its listener which is this.
                syncReceiver = new SyncReceiver(new Handler());
                // Points the receiver at this fragment, so the service's results reach onDetach and
                // onResume.
                syncReceiver.listener = BookListFragment.this;
                /* Put in extra objects. */
                serviceIntent.putExtra("receiver", syncReceiver);

                // The service gets the receiver through the "receiver" extra; activity is read at
                // click time, so its assignment further down in onCreateView has already run by
                // the first tap.
                activity.startService(serviceIntent);
            }
        });

        bookRecycler = view.findViewById(R.id.book_recycler);
        // The adapter takes the same books list and the user's id; user is known non-null here
        // because of the early return above.
        BookListAdapter bookListAdapter = new BookListAdapter(this, books, user.userId);
        bookRecycler.setAdapter(bookListAdapter);
        bookRecycler.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        // Get data from database
        activity = getActivity();
        if (activity == null) {
            return view;
        }
        // Only an empty list is loaded, so a fragment instance whose view is recreated keeps its
        // earlier rows instead of querying again.
        if (books.size() == 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Get books, whether shared or exclusive.
                    OooO00o<Book> bookBox = ObjectBoxSetup.boxStore.OooOOO(Book.class);
                    books.clear();
                    // Matches books whose userId is this user's or 0 (the shared books), together
                    // with deletedProperty equal to false.
                    OooOO0_2<Book> flagCondition = BookEntityInfo.deletedProperty.OooO0O0(false);
                    OooOO0_2<Book> ownCondition = BookEntityInfo.userIdProperty.OooO00o(user.userId);
                    OooOO0_2<Book> sharedCondition = BookEntityInfo.userIdProperty.OooO00o(0L);
                    // The two owner conditions are joined first and the deleted flag is joined to
                    // that result, giving the grouping the comment above describes: (own or
                    // shared) and not deleted.
                    OooOOO0_2 ownerCondition = ((OooOOO) ownCondition).OooO0OO(sharedCondition);
                    OooOOO0_2 bookCondition = ((OooOOO) flagCondition).OooO00o(ownerCondition);
                    QueryBuilder<Book> bookQueryBuilder = bookBox.OooO0oO();
                    ((OooOOO) bookCondition).OooO0O0(bookQueryBuilder);
                    bookQueryBuilder.Oooo00O(BookEntityInfo.orderProperty, 0);
                    books.addAll(bookQueryBuilder.OooO0o0().OooOOo0());
                    // Notifying the adapter's observable does what notifyDataSetChanged does, so
                    // the RecyclerView redraws every row after the in-place fill.
                    bookListAdapter.mObservable.notifyChanged();
                }
            });
        }
        return view;
    }


    @Override
    public void onDetach() {
        // Setting mCalled satisfies the Fragment check that an overridden lifecycle method reached
        // the base class, without running the base onDetach.
        mCalled = true;
    }


    @Override
    public void onResume() {
        // Posted through the activity field set in onCreateView; inside, getActivity() is checked
        // again because the fragment may no longer be attached when the runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity currentActivity = getActivity();
                if (currentActivity == null) {
                    return;
                }
                // Find and update the sync button.
                Button button = currentActivity.findViewById(R.id.sync_button);
                if (button == null) {
                    return;
                }
                soundCount = soundBox.OooO0oO().OooO0o0().OooOOO0();
                // With no Sound rows the label offers the word-data download of about 30MB;
                // otherwise it reads sync.
                button.setText((soundCount == 0 ? "下载单词数据 (~30MB)" : "同步"));
            }
        });
        mCalled = true;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // Each attached Activity becomes the listener; a context that is not an Activity leaves
            // it as it was. An activity that does not implement the interface fails here with a
            // named ClassCastException.
            if (context instanceof Activity) {
                BookListFragment.syncStatusListener = (BookListFragment.SyncStatusListener) (Activity) context;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("FragmentBookList must implement UpdateSyncStatusInterface");
        }
    }
}
