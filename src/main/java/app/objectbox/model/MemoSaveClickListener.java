/*
 * Handles the save button of a memo-editing dialog. It reads and formats the typed meaning, falls
 * back to the activity's current meaning when that comes out empty, and writes to the learning box
 * and refreshes both meaning labels only when the value changed.
 */
package app.objectbox.model;

import android.content.DialogInterface;
import android.widget.EditText;

import com.midetro.app.MemoActivity;

public class MemoSaveClickListener implements DialogInterface.OnClickListener{
    public final MemoActivity activity;
    public final EditText textInput;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //get meaning
        String newUserMeaning = MemoActivity.formatMeaning(textInput.getText().toString().trim());
        // An empty formatted input is replaced by the formatted currentMeaning, so a blank save
        // never stores an empty meaning.
        if(newUserMeaning.length() == 0)
            newUserMeaning = MemoActivity.formatMeaning(activity.currentMeaning);
        //update the learning database if value changed
        String oldUserMeaning = activity.learning.userMeaning;
        // A null stored meaning always counts as changed; otherwise a compareTo result of zero
        // means the strings are identical, and the put and label refresh are skipped.
        if(oldUserMeaning == null || newUserMeaning.compareTo(oldUserMeaning)!= 0){
            activity.learning.userMeaning = newUserMeaning;
            activity.learning.modified = true;

            activity.learningBox.put(activity.learning);
            //update the meaning labels
            activity.meaningText.setText(activity.buildMeaningSpannable(newUserMeaning));
            activity.originalMeaningText.setText(activity.currentMeaning);
        }
    }

    public MemoSaveClickListener(MemoActivity activity, EditText textInput) {
        this.activity = activity;
        this.textInput = textInput;
    }
}
