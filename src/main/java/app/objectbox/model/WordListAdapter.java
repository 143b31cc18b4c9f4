/*
 * RecyclerView adapter for a book's word list. Words found in selectedWords get view type 1 and a
 * row whose button is hidden and disabled. All other words get a buy row whose button opens a
 * confirm dialog and passes the word, button, context and current points to
 * ResendActivationListener. Both row kinds inflate the same layout. The static helpers post a
 * ToastRunnable or a ButtonEnablerTwin to the UI thread of a BookContentActivity.
 */
package app.objectbox.model;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.midetro.app.BookContentActivity;
import com.midetro.app.R;

import java.util.HashSet;
import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public List<String> words;
    public HashSet<String> selectedWords;
    public long bookId;
    /**
     * Point count handed to each buy listener; it is read at click time, so updating this field
     * affects dialogs opened afterwards.
     */
    public long points;

    public static class BuyWordViewHolder extends RecyclerView.ViewHolder{
        public TextView wordText;
        public Button buyButton;
        public BuyWordViewHolder(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.bc_word);
            buyButton = itemView.findViewById(R.id.word_buy);
        }
    }

    public static void showToastOnUiThread(final Context context, final String msg, final int duration){
        // The cast throws ClassCastException unless the context is a BookContentActivity.
        final BookContentActivity activity = (BookContentActivity) context;
        activity.runOnUiThread(new ToastRunnable(context, msg, duration));
    }

    public static void setButtonEnabledOnUiThread(Context context, Button button, boolean enabled) {
        final BookContentActivity activity = (BookContentActivity) context;
        activity.runOnUiThread(new ButtonEnablerTwin(button, enabled));
    }

    public static class PlainWordViewHolder extends RecyclerView.ViewHolder{
        public TextView wordText;
        public PlainWordViewHolder(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.bc_word);
            Button button = itemView.findViewById(R.id.word_buy);
            // Already-selected rows keep the button's layout space but show nothing and accept no
            // clicks.
            button.setVisibility(View.INVISIBLE);
            button.setEnabled(false);
        }
    }

    public WordListAdapter(Activity activity, List<String> wordlist, HashSet<String> learnedWords, long bookId, long points){
        inflater = LayoutInflater.from(activity);
        words = wordlist;
        this.selectedWords = learnedWords;
        this.bookId = bookId;
        this.points = points;
    }
    @Override
    public int getItemViewType(int position) {
        String complexWord = words.get(position);
        // Example: words [a, b] with selectedWords {b} give types 0 and 1; a word listed twice
        // gets the same type at both positions.
        if(selectedWords.contains(complexWord))
            return 1;
        return 0;
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = inflater.inflate(R.layout.rview_a_bookcontent, parent, false);
        // Any type other than 1 gets the buy holder, matching the 0/1 split in getItemViewType.
        if(viewType != 1)
            return new BuyWordViewHolder(rowView);
        return new PlainWordViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String word = words.get(position);
        if(holder.getItemViewType() != 1){
            final BuyWordViewHolder buyHolder = (BuyWordViewHolder)holder;
            buyHolder.wordText.setText(word);
            buyHolder.buyButton.setTag(bookId);
            buyHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    // The word is read from the row's text at click time, so a recycled row uses
                    // the word it is currently bound to.
                    String word = buyHolder.wordText.getText().toString();
                    Button button = buyHolder.buyButton;
                    long points = WordListAdapter.this.points;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // Dialog title and message are set directly on the builder's AlertParams
                    // fields instead of through setter calls.
                    builder.P.mTitle = "积分兑换单词";
                    builder.P.mMessage = word + ": 预计将消耗1积分。\n确定兑换？";
                    ResendActivationListener listener = new ResendActivationListener(button, context, word, points);
                    AlertController.AlertParams params = builder.P;
                    params.mPositiveButtonText = "兑换";
                    params.mPositiveButtonListener = listener;
                    params.mNegativeButtonText = "取消";
                    params.mNegativeButtonListener = null;
                    // Taps outside the dialog do not dismiss it; it closes through its buttons,
                    // and the negative one has no listener.
                    builder.show().setCanceledOnTouchOutside(false);
                }
            });
        } else{
            PlainWordViewHolder plainHolder = (PlainWordViewHolder) holder;
            plainHolder.wordText.setText(word);
        }
    }
}
