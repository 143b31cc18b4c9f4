/*
 * Handles a tap on one of the five level tiles set up in HomeFragment.refreshStats. It reads a
 * per-user tip counter from the fragment's prefs. Once the counter reaches 3, the tap starts
 * MemoActivity with the tile's level directly; below 3, TipDialogRunnable runs on the MainActivity
 * UI thread to show the tip first.
 */
package app.objectbox.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midetro.app.MainActivity;
import com.midetro.app.MemoActivity;
import com.midetro.app.database.User;

public class LevelClickListener implements View.OnClickListener{
    public final HomeFragment homeFragment;
    public final User user;
    public final Context context;
    /**
     * Set by refreshStats right after construction; getLevel exposes it to TipDialogRunnable.
     */
    public int level;

    public LevelClickListener(HomeFragment homeFragment, User user, Context context) {
        this.homeFragment = homeFragment;
        this.user = user;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // the usage tip is shown for the first three times only
        int time = Integer.parseInt(homeFragment.prefs.getString("_manual_popup_times_" + user.userId, "0"));
        // The counter is stored as a string and parsed here, matching how TipDialogRunnable writes
        // it. A missing key counts as 0.
        if (time >= 3) {
            Intent intent = new Intent(homeFragment.getActivity(), MemoActivity.class);
            intent.putExtra("level", level);
            // Starting with requestCode lets a result of 1 from MemoActivity end the app in
            // onActivityResult.
            homeFragment.startActivityForResult(intent, homeFragment.requestCode);
        } else {
            ((MainActivity) context).runOnUiThread(new TipDialogRunnable(this, time));
        }
    }

    public static int getLevel(LevelClickListener listener) {
        return listener.level;
    }
}
