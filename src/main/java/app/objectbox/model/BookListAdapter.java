/*
 * Shows a list of Book records in a RecyclerView, each with a title and a checkbox, plus a buy
 * button for books that still have unowned lines. The constructor and getItemViewType look up one
 * user book by fixed title and category literals and split its content into checkedContents, the
 * set of owned lines. A row whose every line is owned gets view type 1 and a PlainBookViewHolder;
 * any other row gets type 0 and a PurchasableBookViewHolder. Binding reads the saved BookChecked
 * state. Clicks toggle and store that state, open BookContentActivity, or confirm a purchase
 * through ExchangeConfirmListener.
 */
package app.objectbox.model;

import app.database.entityinfo.BookCheckedEntityInfo;
import app.database.entityinfo.BookEntityInfo;

import OooOO0.OooO00o.OooO00o;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.midetro.app.BookContentActivity;
import com.midetro.app.MainActivity;
import com.midetro.app.R;
import com.midetro.app.database.Book;
import com.midetro.app.database.BookChecked;

import app.objectbox.compat.QueryBuilder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public List<Book> books;
    public Activity activity;
    /**
     * Lines the user already owns. It starts empty, so every book counts as unpurchased until the
     * owned-lines book is found, and each getItemViewType call replaces it.
     */
    public HashSet<String> checkedContents = new HashSet<>();
    /**
     * Per-user, per-book checkbox states, looked up by userId and serverBookId. They are read when
     * a row is bound and written on each checkbox click.
     */
    public OooO00o<BookChecked> checkedBooks;
    public OooO00o<Book> bookBox;
    public long userId;

    public BookListAdapter(Fragment fragment, List<Book> books, long userId) {
        // activity is assigned inside the inflater call, so it is set before any listener uses it.
        // The fragment must be attached, because getActivity supplies the context for the
        // inflater.
        inflater = LayoutInflater.from(activity = fragment.getActivity());
        this.books = books;
        this.userId = userId;
        checkedBooks = ObjectBoxSetup.boxStore.OooOOO(BookChecked.class);
        bookBox = ObjectBoxSetup.boxStore.OooOOO(Book.class);
        QueryBuilder<Book> builder = bookBox.OooO0oO();
        builder.OooOOOo(BookEntityInfo.titleProperty, "已购买");
        builder.OooOOOo(BookEntityInfo.categoryProperty, "通用");
        builder.OooOOo0(BookEntityInfo.deletedProperty, false);
        builder.OooOo0(BookEntityInfo.userIdProperty, new long[] {0L, userId});
        // When no matching book exists, checkedContents keeps its empty initial value.
        Book userBook = builder.OooO0o0().OooOo0();
        if (userBook != null) {
            // Each newline-separated line becomes one set entry. Duplicate lines collapse into
            // one, and a blank line becomes the empty string.
            checkedContents = new HashSet<>(Arrays.asList(userBook.content.split("\n")));
        }
    }

    /**
     * Casts context to MainActivity, so any other context throws ClassCastException. The button
     * change is posted to that activity's UI thread.
     */
    public static void setButtonEnabledOnMain(Context context, Button button, boolean enabled) {
        ((MainActivity) context).runOnUiThread(new ButtonEnabler(button, enabled));
    }

    /**
     * Same MainActivity cast rule as setButtonEnabledOnMain, here for posting a toast.
     */
    public static void showToastOnMain(Context context, String message, int duration) {
        ((MainActivity) context).runOnUiThread(
                new ToastShower(context, message, duration));
    }

    /**
     * 1 when every line of the book is already in the purchased book, otherwise 0.
     */
    @Override
    public int getItemViewType(int position) {
        // Repeats the constructor's lookup so checkedContents reflects lines bought since the
        // adapter was built. The unpurchased count in onBindViewHolder uses the set refreshed
        // here.
        QueryBuilder<Book> builder = bookBox.OooO0oO();
        builder.OooOOOo(BookEntityInfo.titleProperty, "已购买");
        builder.OooOOOo(BookEntityInfo.categoryProperty, "通用");
        builder.OooOOo0(BookEntityInfo.deletedProperty, false);
        builder.OooOo0(BookEntityInfo.userIdProperty, new long[] {0L, userId});
        Book userBook = builder.OooO0o0().OooOo0();
        if (userBook != null) {
            checkedContents = new HashSet<>(Arrays.asList(userBook.content.split("\n")));
        }
        boolean isAllChecked = true;
        // Example: content "a\nb" with owned {a, b} gives 1, and with owned {a} gives 0. Empty
        // content splits to one empty string, so it counts as all checked only when the owned set
        // holds the empty string.
        List<String> assetBookContents = Arrays.asList(books.get(position).content.split("\n"));
        for (String content: assetBookContents) {
            if (!checkedContents.contains(content)) {
                isAllChecked = false;
                break;
            }
        }
        if (isAllChecked) return 1;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both holder types inflate the same row layout. The type-1 holder hides and disables the
        // buy button in its constructor.
        View layout = inflater.inflate(R.layout.rview_a_book, parent, false);
        if (viewType == 1) return new PlainBookViewHolder(layout);
        return new PurchasableBookViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Book book = books.get(position);
        // Reads the saved state for this user and book, skipping deleted records. With no record,
        // the box is set unchecked so a recycled holder drops the previous row's state.
        QueryBuilder<BookChecked> builder = checkedBooks.OooO0oO();
        builder.OooOOO(BookCheckedEntityInfo.userId, userId);
        builder.OooOOO(BookCheckedEntityInfo.serverBookIdProperty, book.serverId);
        builder.OooOOo0(BookCheckedEntityInfo.deletedProperty, false);
        final BookChecked savedCheck = builder.OooO0o0().OooOo0();
        if (holder.getItemViewType() != 1) {
            final PurchasableBookViewHolder purchasableViewHolder = (PurchasableBookViewHolder) holder;
            if (savedCheck != null) {
                purchasableViewHolder.checkBox.setChecked(savedCheck.checked);
            }
            else {
                purchasableViewHolder.checkBox.setChecked(false);
            }
            purchasableViewHolder.titleView.setText(book.title);
            // The position is stored on the checkbox and read back on click, so a recycled holder
            // acts on the row it now shows.
            purchasableViewHolder.checkBox.setTag(position);
            purchasableViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer position = (Integer) purchasableViewHolder.checkBox.getTag();
                    Book book = books.get(position);
                    // Unlike the bind query, this one has no deleted filter, so a deleted record
                    // is found and the click leaves it unchanged.
                    QueryBuilder<BookChecked> builder = checkedBooks.OooO0oO();
                    builder.OooOOO(BookCheckedEntityInfo.userId, userId);
                    builder.OooOOO(BookCheckedEntityInfo.serverBookIdProperty, book.serverId);
                    BookChecked booki = builder.OooO0o0().OooOo0();
                    if (booki != null && booki.deleted) return;
                    if (booki != null) {
                        booki.checked = !booki.checked;
                    }
                    else {
                        // A first click on a book with no record creates one that is already
                        // checked.
                        booki = new BookChecked();
                        booki.userId = userId;
                        booki.serverBookId = book.serverId;
                        booki.checked = true;
                        booki.deleted = false;
                    }
                    // modified is set on every stored toggle, for both new and existing records.
                    booki.modified = true;
                    checkedBooks.OooO0o0(booki);
                    if (booki.checked) showToastOnMain(activity, "已选中\n请手动同步", Toast.LENGTH_SHORT);
                    else showToastOnMain(activity, "已取消选择\n请手动同步", Toast.LENGTH_SHORT);
                }
            });
            purchasableViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, BookContentActivity.class);
                    intent.putExtra("serverBookId", book.serverId);
                    // Only the server id is passed; the result comes back with request code 1.
                    activity.startActivityForResult(intent, 1);
                }
            });
            // Number of lines not yet purchased
            HashSet<String> uContents = new HashSet<>(Arrays.asList(book.content.split("\n")));
            // Example: content "a\nb\nc" with owned {a, c} leaves {b}, so count is 1. The count is
            // fixed when the row is bound, and the dialog shows that value.
            uContents.removeAll(this.checkedContents);
            final int count = uContents.size();
            // The tag must be the Long server id, because ExchangeConfirmListener reads it back as
            // the book to buy.
            purchasableViewHolder.buyButton.setTag(book.serverId);
            purchasableViewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Long serverBookId = (Long) purchasableViewHolder.buyButton.getTag();
                    Context context = v.getContext();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.P.mTitle = "积分兑换整本课本";
                    builder.P.mMessage = String.format(Locale.US, "%s: 预计将消耗%d积分。\n确定兑换？",
                            book.title, count);
                    DialogInterface.OnClickListener confirmListener = new ExchangeConfirmListener(
                            purchasableViewHolder.buyButton, context, userId);
                    AlertController.AlertParams params = builder.P;
                    params.mPositiveButtonText = "兑换";
                    params.mPositiveButtonListener = confirmListener;
                    params.mNegativeButtonText = "取消";
                    params.mNegativeButtonListener = null;
                    Dialog dialog = builder.show();
                    // Taps outside the dialog do not close it; it closes through either button.
                    dialog.setCanceledOnTouchOutside(false);
                }
            });
        }
        else {
            // Same checkbox and title wiring as the purchasable branch, without the buy button or
            // the count.
            PlainBookViewHolder plainViewHolder = (PlainBookViewHolder) holder;
            if (savedCheck != null) {
                plainViewHolder.checkBox.setChecked(savedCheck.checked);
            }
            else {
                plainViewHolder.checkBox.setChecked(false);
            }
            plainViewHolder.titleView.setText(book.title);
            plainViewHolder.checkBox.setTag(position);
            plainViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer position = (Integer) plainViewHolder.checkBox.getTag();
                    Book book = books.get(position);
                    QueryBuilder<BookChecked> builder = checkedBooks.OooO0oO();
                    builder.OooOOO(BookCheckedEntityInfo.userId, userId);
                    builder.OooOOO(BookCheckedEntityInfo.serverBookIdProperty, book.serverId);
                    BookChecked booki = builder.OooO0o0().OooOo0();
                    if (booki != null && booki.deleted) return;
                    if (booki != null) {
                        booki.checked = !booki.checked;
                    }
                    else {
                        booki = new BookChecked();
                        booki.userId = userId;
                        booki.serverBookId = book.serverId;
                        booki.checked = true;
                        booki.deleted = false;
                    }
                    booki.modified = true;
                    checkedBooks.OooO0o0(booki);
                    if (booki.checked) showToastOnMain(activity, "已选中\n请手动同步", Toast.LENGTH_SHORT);
                    else showToastOnMain(activity, "已取消选择\n请手动同步", Toast.LENGTH_SHORT);
                }
            });
            plainViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, BookContentActivity.class);
                    intent.putExtra("serverBookId", book.serverId);
                    activity.startActivityForResult(intent, 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * Holder for fully owned books. The buy button is looked up only to hide and disable it;
     * INVISIBLE keeps the space it takes in the layout.
     */
    public class PlainBookViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView titleView;

        public PlainBookViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.book_checkbox);
            titleView = itemView.findViewById(R.id.book_title);
            Button buyButton = itemView.findViewById(R.id.book_buy);
            buyButton.setVisibility(View.INVISIBLE);
            buyButton.setEnabled(false);
        }

    }

    /**
     * Holder for books with unowned lines. It keeps the buy button so binding can set its tag and
     * click listener.
     */
    public class PurchasableBookViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView titleView;
        public Button buyButton;

        public PurchasableBookViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.book_checkbox);
            titleView = itemView.findViewById(R.id.book_title);
            buyButton = itemView.findViewById(R.id.book_buy);
        }

    }

}
