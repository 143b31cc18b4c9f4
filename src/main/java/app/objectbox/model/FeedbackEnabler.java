package app.objectbox.model;

import com.midetro.app.FeedbackActivity;

/**
 * Only re-enables the submit button, so it has to be run on the UI thread.
 */
public class FeedbackEnabler implements Runnable{

    public final FeedbackActivity activity;

    public FeedbackEnabler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        activity.submitButton.setEnabled(true);
    }

}
