/*
 * Shows the usage tip dialog for a level tile. When its only button is pressed, it records one
 * more showing and opens MemoActivity with that tile's level. The fragment, user, context and
 * level all come through the LevelClickListener that created it.
 */
package app.objectbox.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.midetro.app.MemoActivity;
import com.midetro.app.database.User;

public class TipDialogRunnable implements Runnable {
    public final LevelClickListener levelListener;
    public final int popupCount;

    public TipDialogRunnable(LevelClickListener levelListener, int popupCount) {
        this.levelListener = levelListener;
        this.popupCount = popupCount;
    }

    @Override
    public void run() {
        User user = levelListener.user;
        // popupCount is the value read before the dialog opened, so pressing the button stores
        // popupCount + 1. For example, 2 becomes "3", and the next tap skips the tip.
        int time = popupCount;
        Context context = levelListener.context;
        // Only a press of the button writes the counter; a dialog dismissed any other way leaves
        // the counter unchanged and starts nothing.
        DialogInterface.OnClickListener tipDialogListener = (dialog, which) -> {
            SharedPreferences.Editor editor = HomeFragment.getPrefs(levelListener.homeFragment).edit();
            editor.putString("_manual_popup_times_" + user.getUserId(), String.valueOf(time + 1));
            editor.apply();
            Intent intent = new Intent(context, MemoActivity.class);
            intent.putExtra("level", LevelClickListener.getLevel(levelListener));
            // The launch uses the fragment's requestCode, so its result reaches
            // HomeFragment.onActivityResult just as a direct launch from the tile would.
            levelListener.homeFragment.startActivityForResult(intent, HomeFragment.getRequestCode(levelListener.homeFragment));
        };

        new AlertDialog.Builder(context)
                .setTitle("操作说明：")
                .setMessage("搓上: 查看释义、忘记\n搓下: 查看释义、记得" +
                        "\n划左: 反悔上一个单词\n划右: 退出" +
                        "\n长按释义: 编辑意思\n点击释义: 隐藏/显示" +
                        "\n\n更详细的使用说明，可以到设置页面中查看。")
                .setNegativeButton("确定", tipDialogListener)
                .create().show();
    }
}
