/*
 * Builds the word-study settings screen in code for the user whose inUseProperty is true. onCreate
 * points the preference manager at a shared-preferences file named after that user's id, so each
 * user keeps separate values. It then adds one category holding a non-selectable instructions
 * entry, four numeric text entries and four on/off switches. Each numeric entry takes its default
 * and allowed range from integer resources, and rejects a value that does not parse or falls
 * outside the range. Without an in-use user nothing is added.
 */
package app.objectbox.model;

import static android.widget.Toast.LENGTH_LONG;

import app.database.entityinfo.UserProperties;
import app.preference.base.BasePreferenceFragment;

import OooOO0.OooO00o.OooO00o;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.midetro.app.R;
import com.midetro.app.database.User;

import app.objectbox.compat.QueryBuilder;

import java.util.Locale;

public class WordSettingsFragment extends BasePreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OooO00o<User> userBox = ObjectBoxSetup.boxStore.OooOOO(User.class);
        QueryBuilder<User> userQueryBuilder = userBox.OooO0oO();
        // Return current user who is in use.
        userQueryBuilder.OooOOo0(UserProperties.inUseProperty, true);
        User user = userQueryBuilder.OooO0o0().OooOo0();
        // Returning here leaves the manager's file name untouched and the screen without any
        // entries.
        if (user == null) {
            return;
        }

        PreferenceManager preferenceManager = mPreferenceManager;
        // The user id becomes the file name, so user 42 reads and writes the file named 42.
        preferenceManager.mSharedPreferencesName = String.valueOf(user.userId);
        // Clearing the cached SharedPreferences makes the manager open them again under the new
        // name the next time they are asked for; keeping the old object would keep reading the
        // previous file.
        preferenceManager.mSharedPreferences = null;

        PreferenceScreen preferenceScreen = mPreferenceManager.mPreferenceScreen;
        /* Category */
        PreferenceCategory preferenceCategory = new PreferenceCategory(preferenceScreen.mContext, null);
        preferenceCategory.setTitle("个性化设置");
        // The category is added to the screen first; the entries below go into the category and
        // appear in the order they are added.
        preferenceScreen.addPreference(preferenceCategory);
        /* Instructions */
        Preference instructionPreference = new Preference(preferenceScreen.mContext, null);
        /* Update state flags and notify the preference of each change. */
        if (instructionPreference.mSelectable) {
            instructionPreference.mSelectable = false;
            instructionPreference.notifyChanged();
        }
        // Likewise for mEnabled: a disabled row is enabled, its dependents are told whether to
        // disable, and the row is redrawn, so the summary is not shown greyed out.
        if (!instructionPreference.mEnabled) {
            instructionPreference.mEnabled = true;
            instructionPreference.notifyDependencyChange(instructionPreference.shouldDisableDependents());
            instructionPreference.notifyChanged();
        }
        instructionPreference.setTitle("操作说明");
        // The summary lists the gestures of the word screen, one per line: swipes up, down, left
        // and right, long-press and tap on the meaning, and long-press on the word.
        instructionPreference.setSummary("背单词界面：\n" + "搓上: 查看释义、忘记 (拒绝动作 表否定意义)\n" + "搓下: 查看释义、记得 (收入囊中 表肯定意义)\n" + "划左: 反悔上一个单词\n" + "划右: 退出\n" + "长按释义: 编辑意思\n" + "点击释义: 隐藏/显示\n" + "长按单词: 复制单词以供查询");
        preferenceCategory.addPreference(instructionPreference);
        /* Buffer size */
        EditTextPreference editTextPreference_BufferSize = new EditTextPreference(preferenceScreen.mContext, null);
        editTextPreference_BufferSize.setKey(getString(R.string.pref_int_buffer_size));
        // TYPE_CLASS_NUMBER asks the dialog's field for a digit keyboard when it is bound; the
        // change listener still parses the text, so anything that gets through is checked there.
        editTextPreference_BufferSize.mOnBindEditTextListener = editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPreference_BufferSize.setTitle("缓冲区大小");
        editTextPreference_BufferSize.mDialogTitle = "缓冲区大小";
        editTextPreference_BufferSize.setSummary("设置忘记的单词多久重现一次");
        // The default is stored as a String because an EditTextPreference keeps its value as text;
        // the listeners parse it back to an int.
        editTextPreference_BufferSize.mDefaultValue = String.valueOf(getResources().getInteger(R.integer.buffer_size_default));
        // Returning false rejects the edit, so the old value stays stored. With bounds of 5 and
        // 50, for example, "3" shows the toast "5 ~ 50" and is refused, "abc" is refused without a
        // toast, and "20" is kept.
        editTextPreference_BufferSize.mOnChangeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Resources resources = getResources();
                int minimum = resources.getInteger(R.integer.buffer_size_min);
                int maximum = resources.getInteger(R.integer.buffer_size_max);
                try {
                    // A number too large for an int, such as 99999999999, also throws
                    // NumberFormatException and is refused.
                    int toCompare = Integer.parseInt(String.valueOf(newValue));
                    if (toCompare < minimum || toCompare > maximum) {
                        // Locale.US keeps the range digits in plain ASCII whatever the device
                        // locale is.
                        CustomToast.makeText(getActivity(), String.format(Locale.US, "%d ~ %d", minimum, maximum), LENGTH_LONG).show();
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        };
        preferenceCategory.addPreference(editTextPreference_BufferSize);
        /* Goal size */
        EditTextPreference editTextPreference_GoalSize = new EditTextPreference(preferenceScreen.mContext, null);
        // Here the input type is set before the key, unlike the buffer-size entry; both only set
        // fields on an entry not yet added, so the order has no effect.
        editTextPreference_GoalSize.mOnBindEditTextListener = editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPreference_GoalSize.setKey(getString(R.string.pref_int_goal_words));
        editTextPreference_GoalSize.setTitle("目标词汇量");
        editTextPreference_GoalSize.mDialogTitle = "目标词汇量";
        editTextPreference_GoalSize.setSummary("先定一个能达到的小目标 比如先记完1个亿");
        editTextPreference_GoalSize.mDefaultValue = String.valueOf(getResources().getInteger(R.integer.goal_size_default));
        // Same check as for the buffer size, with goal_size_min and goal_size_max as the range.
        editTextPreference_GoalSize.mOnChangeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Resources resources = getResources();
                int minimum = resources.getInteger(R.integer.goal_size_min);
                int maximum = resources.getInteger(R.integer.goal_size_max);
                try {
                    int goalSize = Integer.parseInt(String.valueOf(newValue));
                    if (goalSize < minimum || goalSize > maximum) {
                        CustomToast.makeText(getActivity(), String.format(Locale.US, "%d ~ %d", minimum, maximum), LENGTH_LONG).show();
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        };
        preferenceCategory.addPreference(editTextPreference_GoalSize);
        /* Auto-reveal countdown */
        EditTextPreference editTextPreference_AutoReveal = new EditTextPreference(preferenceScreen.mContext, null);
        // The key names an auto-reveal countdown in milliseconds, while its default and bounds
        // come from the auto_swipe_time_ms resources.
        editTextPreference_AutoReveal.setKey(getString(R.string.pref_int_auto_reveal_countdown_ms));
        editTextPreference_AutoReveal.mOnBindEditTextListener = editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPreference_AutoReveal.setTitle("显示释义倒计时 (ms)");
        editTextPreference_AutoReveal.mDialogTitle = "显示释义倒计时 (ms)";
        editTextPreference_AutoReveal.setSummary("设置自动揭晓释义的倒计时");
        editTextPreference_AutoReveal.mDefaultValue = String.valueOf(getResources().getInteger(R.integer.auto_swipe_time_ms_default));
        editTextPreference_AutoReveal.mOnChangeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Resources resources = getResources();
                // The maximum is read before the minimum here; the order does not change the
                // check, which still rejects anything outside minimum to maximum.
                int maximum = resources.getInteger(R.integer.auto_swipe_time_ms_max);
                int minimum = resources.getInteger(R.integer.auto_swipe_time_ms_min);
                try {
                    int toCompare = Integer.parseInt(String.valueOf(newValue));
                    if (toCompare < minimum || toCompare > maximum) {
                        CustomToast.makeText(getActivity(), String.format(Locale.US, "%d ~ %d", minimum, maximum), LENGTH_LONG).show();
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        };
        preferenceCategory.addPreference(editTextPreference_AutoReveal);
        /* Gray out (inactive) countdown */
        EditTextPreference inactiveChangeCountdownPreference = new EditTextPreference(preferenceScreen.mContext, null);
        // Countdown in milliseconds before the word turns grey; its summary carries study tips
        // rather than a description of the value.
        inactiveChangeCountdownPreference.setKey(getString(R.string.pref_int_grayout_countdown_ms));
        inactiveChangeCountdownPreference.mOnBindEditTextListener = editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        inactiveChangeCountdownPreference.setTitle("单词变灰倒计时 (ms)");
        inactiveChangeCountdownPreference.mDialogTitle = "单词变灰倒计时 (ms)";
        inactiveChangeCountdownPreference.setSummary("诀窍:\n" + "别犹豫 学 跳 看下一个\n" + "正确答案+快速大量多次重复 一天过1000个单词以上\n" + "无痛背单词 记不住无需懊恼 多过几遍 见的次数多了自然会记住\n" + "本软件训练的正是见词知义快速反应的母语般的阅读能力");
        inactiveChangeCountdownPreference.mDefaultValue = String.valueOf(getResources().getInteger(R.integer.grayout_countdown_ms_default));
        inactiveChangeCountdownPreference.mOnChangeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Resources resources = getResources();
                int maximum = resources.getInteger(R.integer.grayout_countdown_ms_max);
                int minimum = resources.getInteger(R.integer.grayout_countdown_ms_min);
                try {
                    int toCompare = Integer.parseInt(String.valueOf(newValue));
                    if (toCompare < minimum || toCompare > maximum) {
                        CustomToast.makeText(getActivity(), String.format(Locale.US, "%d ~ %d", minimum, maximum), LENGTH_LONG).show();
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        };
        preferenceCategory.addPreference(inactiveChangeCountdownPreference);
        /* Auto mute when outside */
        SwitchPreferenceCompat switchPreferenceCompat_AutoMute = new SwitchPreferenceCompat(preferenceScreen.mContext, null);
        switchPreferenceCompat_AutoMute.setKey(getString(R.string.pref_boolean_mute_in_public));
        switchPreferenceCompat_AutoMute.setChecked(false);
        switchPreferenceCompat_AutoMute.setTitle("禁止外放");
        switchPreferenceCompat_AutoMute.setSummary("如果开启 则在公共场所不外放\n(但连接耳机时始终发音)");
        // mSwitchOn and mSwitchOff are the texts shown beside the switch in its on and off states,
        // here no loudspeaker output and always pronounce.
        switchPreferenceCompat_AutoMute.mSwitchOn = "不外放";
        // Each text assignment on a switch is followed by notifyChanged(), as with the flag updates on
        // the instructions preference.
        switchPreferenceCompat_AutoMute.notifyChanged();
        switchPreferenceCompat_AutoMute.mSwitchOff = "始终发音";
        switchPreferenceCompat_AutoMute.notifyChanged();
        preferenceCategory.addPreference(switchPreferenceCompat_AutoMute);
        /* British accent */
        SwitchPreference switchPreference_BritishAccent = new SwitchPreference(preferenceScreen.mContext, null);
        switchPreference_BritishAccent.setKey(getString(R.string.pref_boolean_british_accent));
        switchPreference_BritishAccent.setChecked(false);
        switchPreference_BritishAccent.setTitle("美音英音");
        // Off selects the American accent and on the British one, matching the on and off texts
        // set below.
        switchPreference_BritishAccent.setSummary("关: 美音 开: 英音");
        switchPreference_BritishAccent.mSwitchOn = "英音";
        switchPreference_BritishAccent.notifyChanged();
        switchPreference_BritishAccent.mSwitchOff = "美音";
        switchPreference_BritishAccent.notifyChanged();
        preferenceCategory.addPreference(switchPreference_BritishAccent);
        /* Capitalize words */
        SwitchPreference switchPreference_CapitalizeWords = new SwitchPreference(preferenceScreen.mContext, null);
        // On shows words in all capitals, off in their original form.
        switchPreference_CapitalizeWords.setKey(getString(R.string.pref_boolean_word_capitalized));
        switchPreference_CapitalizeWords.setChecked(false);
        switchPreference_CapitalizeWords.setTitle("单词大写");
        switchPreference_CapitalizeWords.setSummary("");
        switchPreference_CapitalizeWords.mSwitchOn = "全大写";
        switchPreference_CapitalizeWords.notifyChanged();
        switchPreference_CapitalizeWords.mSwitchOff = "原始形式";
        switchPreference_CapitalizeWords.notifyChanged();
        preferenceCategory.addPreference(switchPreference_CapitalizeWords);
        /* Forget if time out on auto slided */
        SwitchPreference switchPreference_SetForgetOnTimeOut = new SwitchPreference(preferenceScreen.mContext, null);
        // When on, a word whose meaning was revealed automatically after the countdown is marked
        // as forgotten; when off, the user swipes to decide.
        switchPreference_SetForgetOnTimeOut.setKey(getString(R.string.pref_boolean_set_forget_if_auto_swiped));
        switchPreference_SetForgetOnTimeOut.setChecked(false);
        switchPreference_SetForgetOnTimeOut.setTitle("强制忘记");
        switchPreference_SetForgetOnTimeOut.setSummary("被系统自动揭晓的单词 是否强制标记成已忘记");
        switchPreference_SetForgetOnTimeOut.mSwitchOn = "自动忘记";
        switchPreference_SetForgetOnTimeOut.notifyChanged();
        switchPreference_SetForgetOnTimeOut.mSwitchOff = "自己划屏";
        switchPreference_SetForgetOnTimeOut.notifyChanged();
        // Added last, so it is the final entry shown in the category.
        preferenceCategory.addPreference(switchPreference_SetForgetOnTimeOut);
    }
}
