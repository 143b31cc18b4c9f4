/*
 * Shows the lines of one book, picked by the serverBookId extra, as a vertical list for the user
 * whose inUse flag is true. It runs three ObjectBox queries in order: the in-use user, the book
 * itself, and a book titled "已购买" in category "通用" whose lines form purchasedLines. Lines found in
 * that set are sorted after the rest, and both collections go to WordListAdapter. A missing id,
 * user or book closes the activity before anything is shown.
 */
package com.midetro.app;

import app.objectbox.model.ObjectBoxSetup;
import app.database.entityinfo.BookEntityInfo;
import app.objectbox.model.WordListAdapter;
import app.database.entityinfo.UserProperties;

import OooOO0.OooO00o.OooO00o;
import OooOO0.OooO00o.OooOOO.OooOO0_2;
import OooOO0.OooO00o.OooOOO.OooOOO;
import OooOO0.OooO00o.OooOOO.OooOOO0_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midetro.app.database.Book;
import com.midetro.app.database.User;

import app.objectbox.compat.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class BookContentActivity extends AppCompatActivity {
    public HashSet<String> purchasedLines = new HashSet<>();
    public List<String> lines = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookcontent);

        Toolbar toolbar = findViewById(R.id.bookcontent_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        long serverBookId = intent.getLongExtra("serverBookId", -1);

        // getLongExtra yields -1 when the extra is absent, so a missing, zero or negative id
        // closes the screen.
        if (serverBookId <= 0) {
            finish();
            return;
        }

        OooO00o box = ObjectBoxSetup.boxStore.OooOOO(User.class);
        OooO00o bookBox = ObjectBoxSetup.boxStore.OooOOO(Book.class);

        User user;

        QueryBuilder query = box.OooO0oO();
        query.OooOOo0(UserProperties.inUseProperty, true);
        user = (User) query.OooO0o0().OooOo0();

        // Without an in-use user there is no userId to filter books by, so the screen closes.
        if (user == null) {
            finish();
            return;
        }

        OooOO0_2 q1, q2, q3;
        OooOOO0_2 variableQuery;
        Book book;

        // The conditions use serverId with serverBookId, deletedProperty with false, and
        // userIdProperty with both user.userId and 0. Any NullPointerException while building or
        // running the query closes the screen just like an empty result.
        try {
            q1 = BookEntityInfo.serverId.OooO00o(serverBookId);
            q2 = BookEntityInfo.deletedProperty.OooO0O0(false);
            q3 = BookEntityInfo.userIdProperty.OooO00o(user.userId);
            variableQuery = ((OooOOO) q1).OooO00o(q2);
            q1 = BookEntityInfo.userIdProperty.OooO00o(0L);
            variableQuery = ((OooOOO) variableQuery).OooO00o(((OooOOO) q3).OooO0OO(q1));
            query = bookBox.OooO0oO();
            ((OooOOO) variableQuery).OooO0O0(query);
            book = (Book) query.OooO0o0().OooOo0();

            if (book == null) {
                finish();
                return;
            }
        } catch (NullPointerException e) {
            finish();
            return;
        }

        String title = book.title;
        getSupportActionBar().setTitle(title);

        query = bookBox.OooO0oO();
        query.OooOOOo(BookEntityInfo.titleProperty, "已购买");
        query.OooOOOo(BookEntityInfo.categoryProperty, "通用");
        query.OooOOo0(BookEntityInfo.deletedProperty, false);
        // userIdProperty is given both 0 and user.userId, the same two ids used in the book query
        // above.
        query.OooOo0(BookEntityInfo.userIdProperty, new long[]{0, user.userId});

        Book grandBook = (Book) query.OooO0o0().OooOo0();

        // Without that book, purchasedLines stays the empty set from the field initializer, so no
        // line counts as purchased.
        if (grandBook != null)
            purchasedLines = new HashSet<>(Arrays.asList(grandBook.content.split("\n")));

        String content = book.content;
        // split gives one entry per line, and empty content still yields one empty string.
        // Arrays.asList is fixed-size but can be sorted in place.
        List<String> lineList = Arrays.asList(content.split("\n"));

        // Unpurchased lines come first and purchased ones last, each group in String order; for
        // example [b, a, c] with purchased {a} becomes [b, c, a]. The comparator reads the field,
        // so the set assigned just above is the one used.
        Collections.sort(lineList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                boolean o1Exists = purchasedLines.contains(o1);
                boolean o2Exists = purchasedLines.contains(o2);

                if (o1Exists == o2Exists)
                    return o1.compareTo(o2);

                return o1Exists ? 1 : -1;
            }
        });

        // The field list is refilled, and the adapter receives this list by reference together
        // with purchasedLines, serverBookId and user.userId.
        lines.clear();
        lines.addAll(lineList);

        WordListAdapter adapter = new WordListAdapter(this,
                lines, purchasedLines, serverBookId, user.userId);

        adapter.mObservable.notifyChanged();

        RecyclerView recyclerView = findViewById(R.id.bookcontent_recycler);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }
}
