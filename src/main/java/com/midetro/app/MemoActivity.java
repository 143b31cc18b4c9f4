/*
 * Runs a flashcard review screen for the logged-in user: it shows one Learning entry's word,
 * reveals the meaning on a timer or on the first swipe, and turns each later vertical swipe into a
 * "remembered" or "forgotten" answer that changes the entry's level, updates today's
 * DailyStatistic and loads the next entry. The answer methods, the undo swipe and refreshWordView
 * all work on the fields learning, dictionary, purchasedWord, currentWord and revealed, which
 * loadNextWord sets. Because of that, onCreate must open the boxes and call loadNextWord before
 * any of them runs. With filterLevel 0, entries are visited in sequence from a (rank,
 * dictionaryId) position kept in the user's preferences. With any other level, the first matching
 * entry at that level is shown. Decoded word and meaning texts are kept in a three-entry cache,
 * and the following entry's texts are prepared on a background thread.
 */
package com.midetro.app;

import app.database.entityinfo.DailyStatisticEntityInfo;
import app.database.entityinfo.DictionaryProperties;
import app.database.entityinfo.LearningEntityInfo;
import app.database.entityinfo.SoundProperties;
import app.database.entityinfo.PurchasedWordProperties;
import app.database.entityinfo.UserProperties;
import app.objectbox.model.ClickableLinkMovementMethod;
import app.objectbox.model.CustomToast;
import app.objectbox.model.LinkSpan;
import app.objectbox.model.MemoSaveClickListener;
import app.objectbox.model.ObjectBoxSetup;
import app.objectbox.model.UserFragment;

import security.license.check.core.LicenseVerifier;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.midetro.app.database.DailyStatistic;
import com.midetro.app.database.Dictionary;
import com.midetro.app.database.Learning;
import com.midetro.app.database.PurchasedWord;
import com.midetro.app.database.Sound;
import com.midetro.app.database.User;

import io.objectbox.Cursor;
import app.objectbox.compat.Query;
import app.objectbox.compat.QueryBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity, its handlers, its gesture listener and the media player all share one main thread.
 * The only other threads are the prefetch thread and the two license-check threads.
 */
public class MemoActivity extends AppCompatActivity {

    /**
     * Set from the "level" intent extra in onCreate, and only values 0 to 3 are accepted. It is
     * static, so the last opened screen's value is shared by every instance.
     */
    public static int filterLevel;
    public String currentMeaning;
    /**
     * This is a copy of the entry taken just before an answer changes it, and a left swipe uses it
     * to undo that answer. It is null when there is nothing to undo: after an undo, and after an
     * auto reveal while the forget-if-auto-swiped preference is on.
     */
    public LearningSnapshot undoState;
    /**
     * Decoded text of the current word, taken from wordCache slot 0 or decoded by loadNextWord. It
     * is reused for capitalised display and for the edit dialog.
     */
    public String currentWord;
    public long sessionStartMillis;
    /**
     * Set by autoRevealTask under the forget-if-auto-swiped preference and cleared by
     * loadNextWord. While it is set, markRemembered records a forgotten answer instead.
     */
    public boolean autoRevealed = false;
    /**
     * Maps a dictionaryId to {word, meaning}, both decoded, and keeps at most three entries. The
     * current entry is read from it and the prefetch thread adds the next one.
     */
    public RecentWordCache wordCache = new RecentWordCache(3);
    public Magic magic = App.magic;
    public Sound currentSound;
    /**
     * The field is replaced with a fresh player when playback fails, so any code that holds the
     * old reference would be holding a released player.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * autoRevealTask stamps this time, and handleSwipeUp and handleSwipeDown ignore swipes that
     * arrive less than 300 ms later. This keeps a swipe that was already under way when the
     * meaning appeared from counting as an answer.
     */
    public long lastTouchMillis = 0L;

    /**
     * All six boxes are assigned in onCreate. They stay null if onCreate finishes early, for
     * example when no user is in use.
     */
    public OooOO0.OooO00o.OooO00o<DailyStatistic> dailyStatisticBox;
    public OooOO0.OooO00o.OooO00o<Learning> learningBox;
    public OooOO0.OooO00o.OooO00o<Dictionary> dictionaryBox;
    public OooOO0.OooO00o.OooO00o<PurchasedWord> purchasedWordBox;
    public OooOO0.OooO00o.OooO00o<Sound> soundBox;
    public OooOO0.OooO00o.OooO00o<User> userBox;
    public User user;
    public Learning learning;
    public PurchasedWord purchasedWord;
    public Dictionary dictionary;
    public GestureDetectorCompat gestureDetector;
    public SharedPreferences prefs;
    public AudioManager audioManager;
    public TextView wordText;
    public TextView pronunciationText;
    public TextView categoryText;
    public TextView meaningText;
    public TextView originalMeaningText;
    /**
     * True while only the word is shown, set by loadNextWord, and false once refreshWordView has
     * filled in the meaning. The answer methods ignore swipes while it is true, and the meaning
     * long-click works only while it is false.
     */
    public boolean revealed;

    public final Handler handler = new Handler();
    /**
     * Fires after the delay posted by loadNextWord and reveals the meaning. It is also run
     * directly by the undo swipe so that the re-shown entry appears already revealed.
     */
    public final Runnable autoRevealTask = new Runnable() {
        @Override
        public void run() {
            lastTouchMillis = System.currentTimeMillis();
            refreshWordView();

            // Under this preference a timed reveal counts against the user: the answer is later
            // forced to "forgotten", and the undo snapshot is dropped.
            if (prefs.getBoolean(getString(R.string.pref_boolean_set_forget_if_auto_swiped), false)) {
                autoRevealed = true;
                undoState = null;
            }
        }
    };

    public final Handler grayoutHandler = new Handler();
    /**
     * Posted by refreshWordView with the grayout delay from preferences. loadNextWord restores the
     * normal word colour for the next entry.
     */
    public final Runnable grayoutTask = new Runnable() {
        @Override
        public void run() {
            wordText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.wordColorDecide));
        }
    };

    /**
     * Keeps only the level, rank and ids of an entry, plus the direction the answer moved today's
     * upgrade counter. Undo restores the level and reverses the counter from these values.
     */
    public class LearningSnapshot {
        public int level;
        public int rank;
        public long dictionaryId;
        public long learningId;
        /**
         * Set to 1 by markRemembered and to -1 by markForgotten only when they changed the
         * statistic's upgrade count; otherwise it stays 0, and undo then leaves upgrade as it is.
         */
        public int upgradeDirection = 0; // +1, -1, 0

        public LearningSnapshot(Learning l) {
            learningId = l.id;
            level = l.level;
            rank = l.rank;
            dictionaryId = l.dictionaryId;
        }
    }

    /**
     * Uses the default insertion order of LinkedHashMap, so the first key in iteration is the
     * oldest one inserted. Putting an existing key again replaces its value without moving it.
     */
    public class RecentWordCache extends LinkedHashMap<Long, String[]> {
        public int maxSize;

        public RecentWordCache(int maxSize) {
            // The initial capacity is maxSize + 1 because put briefly holds one entry over the
            // limit before it evicts.
            super(maxSize + 1);
            this.maxSize = maxSize;
        }

        @Override
        public String[] put(Long key, String[] value) {
            String[] ret = super.put(key, value);
            if (super.size() > maxSize) {
                Set<Long> keys = keySet();
                // The loop exists only to reach the first key. It breaks right after the removal,
                // so the key set is never iterated again after the map has changed.
                for (long k : keys) {
                    remove(k);
                    break;
                }
            }
            return ret;
        }
    }

    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true on the down event lets the detector go on and report the fling for
            // this touch sequence.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            final int MIN_SWIPE_DISTANCE = 70;
            final int MIN_SWIPE_VELOCITY = 200;
            float deviationX = Math.abs(event1.getX() - event2.getX());
            float deviationY = Math.abs(event1.getY() - event2.getY());

            // Compares squared distances, which avoids a square root. For example, a move of 40 px
            // across and 50 px down gives 1600 + 2500 = 4100, which is less than 4900, so it is
            // ignored.
            if (Math.pow(deviationX, 2) + Math.pow(deviationY, 2) < Math.pow(MIN_SWIPE_DISTANCE, 2))
                return false;

            // A ratio under 0.7 means the move is mainly horizontal. If deviationX is 0, the ratio
            // is infinite and the move is handled as vertical; both deviations cannot be 0,
            // because the distance check has already rejected that case.
            if (deviationY / deviationX < 0.7) {
                if (Math.abs(velocityX) > MIN_SWIPE_VELOCITY) {
                    if (event2.getX() > event1.getX()) { // Right swipe.
                        exitActivity(MemoActivity.this);
                        return true;
                    } else { // Left swipe: undo the last answer.
                        // Undo is possible only once per snapshot. The snapshot is cleared at the
                        // end of this branch.
                        if (undoState != null) {
                            // In sequential mode this saves the snapshot's rank together with its
                            // dictionaryId minus one as the position that loadNextWord reads. The
                            // undone entry can then be picked again instead of the one after it.
                            if (filterLevel == 0)
                                savePreviousPosition(undoState.rank, undoState.dictionaryId - 1, false);
                            // Reads the entry again by its id instead of using the learning field,
                            // because loadNextWord has already moved that field to the next entry.
                            Cursor learningCursor = learningBox.OooO0OO();
                            Learning l;
                            try {
                                l = (Learning) learningCursor.get(undoState.learningId);
                            } finally {
                                learningBox.OooOO0(learningCursor);
                            }
                            // If the entry has been removed since it was answered, the screen
                            // closes instead of restoring it.
                            if (l == null) {
                                finish();
                                return true;
                            }
                            // Only the level is restored. The rank and the other fields written by
                            // the answer are left as they are.
                            l.level = undoState.level;
                            l.modified = true;
                            learningBox.OooO0o0(l);

                            String today = todayDateString();

                            // Finds today's statistic for this user. If the undo happens after the
                            // date has changed, a new record with zero counters is built in the
                            // same way as the answer methods build it.
                            QueryBuilder<DailyStatistic> recordBuilder = dailyStatisticBox.OooO0oO();
                            recordBuilder.OooOOO(DailyStatisticEntityInfo.userIdProperty, user.userId);
                            recordBuilder.OooOOOo(DailyStatisticEntityInfo.dayProperty, today);
                            recordBuilder.OooOOo0(DailyStatisticEntityInfo.deletedProperty, false);
                            DailyStatistic record = recordBuilder.OooO0o0().OooOo0();
                            if (record == null) {
                                record = new DailyStatistic();
                                record.day = today;
                                record.userId = user.userId;
                                record.learnTime = 0L;
                                record.seen = 0;
                                record.upgrade = 0;

                                QueryBuilder<Learning> builder = learningBox.OooO0oO();
                                builder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
                                builder.OooOOo0(LearningEntityInfo.deletedProperty, false);
                                builder.OooOOoo(LearningEntityInfo.levelProperty, 0L);
                                record.vocabulary = builder.OooO0o0().OooOOO0();

                                record.deleted = false;
                                record.ladder = 0L;
                            }

                            // This reverses the change the answer made. For example, an upgrade of
                            // 5 after a remembered answer returns to 4, and a forgotten answer
                            // under a level filter moves it back up by 1.
                            if (undoState.upgradeDirection > 0)
                                record.upgrade = record.upgrade - 1;
                            else if (undoState.upgradeDirection < 0)
                                record.upgrade = record.upgrade + 1;
                            record.modified = true;
                            dailyStatisticBox.OooO0o0(record);

                            undoState = null;
                            // Both timers are cancelled so that neither of them acts on the entry
                            // that loadNextWord is about to show.
                            handler.removeCallbacks(autoRevealTask);
                            grayoutHandler.removeCallbacks(grayoutTask);
                            loadNextWord();
                            // Reveals the reloaded entry at once. The callback is then removed
                            // because loadNextWord posted a new auto-reveal for it.
                            autoRevealTask.run();
                            handler.removeCallbacks(autoRevealTask);
                        }
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                if (event2.getY() > event1.getY()) { // Down swipe.
                    handleSwipeDown(MemoActivity.this);
                    return true;
                } else { // Up swipe.
                    handleSwipeUp(MemoActivity.this);
                    return true;
                }
            }
        }
    }

    /**
     * Right swipe: closes the screen. onPause adds the elapsed time to today's record as the
     * screen closes.
     */
    public static void exitActivity(MemoActivity memoActivity) {
        memoActivity.finish();
    }

    /**
     * Up swipe. By default it records "forgotten", and when the up-is-forget preference is off the
     * two directions are swapped, so handleSwipeDown is the same code with the outcomes exchanged.
     */
    public static void handleSwipeUp(MemoActivity memoActivity) {
        if (System.currentTimeMillis() - memoActivity.lastTouchMillis < 300)
            return;

        // The pending auto-reveal is cancelled only under the forget-if-auto-swiped preference.
        // Without it, a swipe that is ignored while the meaning is hidden leaves the reveal
        // countdown running.
        if (memoActivity.prefs.getBoolean(memoActivity.getString(R.string.pref_boolean_set_forget_if_auto_swiped), false))
            memoActivity.handler.removeCallbacks(memoActivity.autoRevealTask);
        memoActivity.grayoutHandler.removeCallbacks(memoActivity.grayoutTask);

        if (memoActivity.prefs.getBoolean(memoActivity.getString(R.string.pref_boolean_up_is_forget_), true))
            memoActivity.markForgotten();
        else
            memoActivity.markRemembered();
    }

    public static void handleSwipeDown(MemoActivity memoActivity) {
        if (System.currentTimeMillis() - memoActivity.lastTouchMillis < 300)
            return;

        if (memoActivity.prefs.getBoolean(memoActivity.getString(R.string.pref_boolean_set_forget_if_auto_swiped), false))
            memoActivity.handler.removeCallbacks(memoActivity.autoRevealTask);
        memoActivity.grayoutHandler.removeCallbacks(memoActivity.grayoutTask);

        if (memoActivity.prefs.getBoolean(memoActivity.getString(R.string.pref_boolean_up_is_forget_), true))
            memoActivity.markRemembered();
        else
            memoActivity.markForgotten();
    }

    /**
     * Renders a meaning so that each word or bracketed group in its first paragraph can be tapped.
     * Tapping a piece inserts or removes a leading '-' on it, and a piece that starts with '-' is
     * shown in gray without the dash. Text after the first blank line is appended unstyled.
     */
    public final SpannableStringBuilder buildMeaningSpannable(String meaning) {
        Pattern p = Pattern.compile("\r?\n\r?\n");
        Matcher m = p.matcher(meaning);
        int lengthLimit = meaning.length();
        // Everything before the first blank line (two line breaks, with optional CRs) is made
        // clickable. With no blank line, the whole text is.
        if (m.find())
            lengthLimit = m.start(0);
        String head = meaning.substring(0, lengthLimit);

        ArrayList<String> splits = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        int p1 = 0;

        // p1 counts open brackets, both half-width and full-width, so whitespace inside a group
        // does not split it. A closing bracket at depth 0 or below ends the piece, including the
        // bracket, and resets the depth. A stray ')' is therefore handled in the same way.
        for (int i = 0; i < head.length(); i++) {
            char c = head.charAt(i);
            if (c == '(' || c == '（') { // `(', `（'
                p1++;
            } else if (c == ')' || c == '）') { // `)', `）'
                p1--;
                if (p1 <= 0) {
                    splits.add(stringBuilder.append(c).toString());
                    stringBuilder = new StringBuilder();
                    p1 = 0;
                    continue;
                }
            }

            // Each whitespace character outside brackets ends the current piece and becomes a
            // piece of its own. This is why the later test for a single whitespace character finds
            // exactly the separators.
            if ((p1 > 0) || (c != '\r' && c != '\n' && c != ' ' && c != '\t')) {
                stringBuilder.append(c);
            } else {
                splits.add(stringBuilder.toString());
                splits.add(String.valueOf(c));
                stringBuilder = new StringBuilder();
            }
        }
        // Example for "n. apple (fruit) -red": the pieces are "n.", " ", "apple", " ", "(fruit)",
        // "", " ", "-red". The empty piece comes from the space right after a closed group.
        splits.add(stringBuilder.toString());

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int charIndex = 0;
        for (String s : splits) {
            if (s.length() == 0)
                continue;
            // charIndex adds the full length of each piece, including a leading '-', before the
            // dash is removed for display. startIndex is therefore the piece's offset in the
            // stored text: in the example, "-red" starts at 17.
            charIndex += s.length();
            int startIndex = charIndex - s.length();
            if (s.matches("\\s")) {
                spannableStringBuilder.append(s);
            } else {
                ForegroundColorSpan colorSpan;
                if (s.startsWith("-")) {
                    colorSpan = new ForegroundColorSpan(Color.GRAY);
                    s = s.substring(1);
                } else {
                    colorSpan = new ForegroundColorSpan(Color.BLACK);
                }

                SpannableString spannableString = new SpannableString(s);
                // Clicking a piece toggles a leading '-' on it in the user's meaning.
                class HyphenToggleSpan extends LinkSpan {
                    Learning learning;
                    int charIndex;

                    @Override
                    public void onClick(View widget) {
                        // A span built for an earlier entry does nothing once another entry is
                        // current. Its learning reference is fixed when it is built.
                        if (HyphenToggleSpan.this.learning.id != MemoActivity.this.learning.id)
                            return;
                        String now = HyphenToggleSpan.this.learning.userMeaning;
                        // Example: clicking "-red" at offset 17 finds '-' there and removes it, so
                        // the piece turns black. Clicking again inserts the '-' back. The length
                        // guard skips offsets that lie past the end of a shorter text.
                        if (charIndex < now.length()) {
                            if (now.charAt(charIndex) != '-')
                                HyphenToggleSpan.this.learning.userMeaning = now.substring(0, charIndex) + '-' +
                                        now.substring(charIndex);
                            else
                                HyphenToggleSpan.this.learning.userMeaning = now.substring(0, charIndex) +
                                        now.substring(charIndex + 1);
                            HyphenToggleSpan.this.learning.modified = true;
                            learningBox.OooO0o0(HyphenToggleSpan.this.learning);
                            // Rebuilds the whole text, because every piece after the toggled one
                            // has shifted by one character and its stored offset would no longer
                            // match.
                            meaningText.setText(buildMeaningSpannable(HyphenToggleSpan.this.learning.userMeaning));
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Turns off the underline. The piece's colour comes from the
                        // ForegroundColorSpan.
                        ds.setUnderlineText(false);
                    }
                }
                HyphenToggleSpan hyphenToggleSpan = new HyphenToggleSpan();
                hyphenToggleSpan.charIndex = startIndex;
                hyphenToggleSpan.learning = learning;

                spannableString.setSpan(colorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(hyphenToggleSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            }
        }
        spannableStringBuilder.append(meaning.substring(lengthLimit)); // Append after `\r?\n\r?\n'.

        return spannableStringBuilder;
    }

    /**
     * Reveals the meaning of the entry loaded by loadNextWord and sets revealed to false so that
     * swipes are accepted. It is called by the auto-reveal task, and by the answer methods when a
     * swipe arrives before the reveal under the forget-if-auto-swiped preference.
     */
    public final void refreshWordView() {
        revealed = false;
        // In pronunciation mode, loadNextWord put the pronunciation into wordText, so the word now
        // appears in the pronunciation slot. Otherwise the pronunciation appears there and the
        // word is set again.
        if (prefs.getBoolean(getString(R.string.pref_boolean_memo_by_pronunciation_), false)) {
            if (!prefs.getBoolean(getString(R.string.pref_boolean_word_capitalized), false))
                pronunciationText.setText(currentWord);
            else
                pronunciationText.setText(currentWord.toUpperCase());
        } else {
            String usPron = dictionary.usPronunciation != null ? dictionary.usPronunciation : dictionary.enPronunciation;
            // Removes one leading '[' and one trailing ']' before wrapping the text in slashes, so
            // "[abc]" is shown as "/abc/". The US form is used when present, otherwise the other
            // one.
            String usPronDisplay = usPron.replaceAll("^\\[|\\]$", "");
            pronunciationText.setText(String.format("/%s/", usPronDisplay));
            if (!prefs.getBoolean(getString(R.string.pref_boolean_word_capitalized), false))
                wordText.setText(currentWord);
            else
                wordText.setText(currentWord.toUpperCase());
        }
        // Uses slot 1 of the cache entry that loadNextWord normally fills, and decodes only when
        // that entry has already been evicted.
        currentMeaning = wordCache.containsKey(learning.dictionaryId) ?
                wordCache.get(learning.dictionaryId)[1] :
                magic.magic(user, dictionary.meaning, getApplication(), dictionary.getClass());
        // A blank user meaning shows the dictionary meaning as plain text. Otherwise the user's
        // version is shown as tappable pieces, with the dictionary meaning below it only when the
        // two texts differ.
        if (learning.userMeaning == null || learning.userMeaning.trim().length() == 0) {
            meaningText.setText(currentMeaning);
            originalMeaningText.setText("");
        } else {
            meaningText.setText(buildMeaningSpannable(learning.userMeaning));
            if (learning.userMeaning.compareTo(currentMeaning) != 0)
                originalMeaningText.setText(currentMeaning);
            else
                originalMeaningText.setText("");
        }

        QueryBuilder<com.midetro.app.database.Sound> soundBuilder = soundBox.OooO0oO();
        soundBuilder.OooOOO(SoundProperties.dictionaryIdProperty, learning.dictionaryId);
        // Looks for the US recording unless the British-accent preference is on.
        soundBuilder.OooOOo0(SoundProperties.isUsPronunciationProperty, !prefs.getBoolean(getString(R.string.pref_boolean_british_accent), false));
        soundBuilder.OooOOo0(SoundProperties.deletedProperty, false);
        currentSound = soundBuilder.OooO0o0().OooOo0();
        // Plays only while the activity's window is shown. This keeps a reveal that fires while
        // the screen is not visible from starting audio.
        if (currentSound != null && getWindow().getDecorView().getRootView().isShown())
            playSound(currentSound, false);

        grayoutHandler.removeCallbacks(grayoutTask);
        // The delay is stored as a string preference and parsed as a long. Its default comes from
        // an integer resource.
        grayoutHandler.postDelayed(grayoutTask, Long.valueOf(prefs.getString(getString(R.string.pref_int_grayout_countdown_ms), String.valueOf(getResources().getInteger(R.integer.grayout_countdown_ms_default)))));
    }


    /**
     * Makes the next entry current and shows only its word. It sets learning, dictionary,
     * purchasedWord, currentWord and currentSound, and posts the auto-reveal. The screen closes
     * instead when no entry, dictionary row or purchased word can be found.
     */
    public final void loadNextWord() {
        revealed = true;
        wordText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.wordColor));

        Query<Learning> learningQuery = null;

        // In sequential mode, the query combines the user, deleted, hidden and level conditions
        // with a rank and dictionaryId condition built from the saved position. The rank and
        // dictionaryId properties are then passed to the builder in that order.
        if (filterLevel == 0) {
            Pair<Integer, Long> previousPosition = loadPreviousPosition();
            QueryBuilder<Learning> learningBuilder = learningBox.OooO0oO();
            ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) LearningEntityInfo.userIdProperty.OooO00o(user.userId))
                    .OooO00o(LearningEntityInfo.deletedProperty.OooO0O0(false)))
                    .OooO00o(LearningEntityInfo.hiddenProperty.OooO0O0(false)))
                    .OooO00o(LearningEntityInfo.levelProperty.OooO0o0(1L)))
                    .OooO00o(((OooOO0.OooO00o.OooOOO.OooOOO) LearningEntityInfo.rankProperty.OooO0Oo(previousPosition.first))
                            .OooO0OO(((OooOO0.OooO00o.OooOOO.OooOOO) LearningEntityInfo.rankProperty.OooO00o(previousPosition.first))
                                    .OooO00o(LearningEntityInfo.dictionaryIdProperty.OooO0Oo(previousPosition.second)))))
                    .OooO0O0(learningBuilder);
            learningBuilder.Oooo00O(LearningEntityInfo.rankProperty, 0);
            learningBuilder.Oooo00O(LearningEntityInfo.dictionaryIdProperty, 0);
            learningQuery = learningBuilder.OooO0o0();
            learning = learningQuery.OooOo0();
            // Nothing was found from the saved position, so the position is reset to (0, 0) and
            // the same query is run again, which continues the walk from the start. If it still
            // finds nothing, the screen closes.
            if (learning == null) {
                savePreviousPosition(0, 0L, false);
                previousPosition = loadPreviousPosition();
                QueryBuilder<Learning> builder = learningBox.OooO0oO();
                ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) LearningEntityInfo.userIdProperty.OooO00o(user.userId))
                        .OooO00o(LearningEntityInfo.deletedProperty.OooO0O0(false)))
                        .OooO00o(LearningEntityInfo.hiddenProperty.OooO0O0(false)))
                        .OooO00o(LearningEntityInfo.levelProperty.OooO0o0(1L)))
                        .OooO00o(((OooOO0.OooO00o.OooOOO.OooOOO) LearningEntityInfo.rankProperty.OooO0Oo(previousPosition.first))
                                .OooO0OO(((OooOO0.OooO00o.OooOOO.OooOOO) LearningEntityInfo.rankProperty.OooO00o(previousPosition.first))
                                        .OooO00o(LearningEntityInfo.dictionaryIdProperty.OooO0Oo(previousPosition.second)))))
                        .OooO0O0(builder);
                builder.Oooo00O(LearningEntityInfo.rankProperty, 0);
                builder.Oooo00O(LearningEntityInfo.dictionaryIdProperty, 0);
                learningQuery = builder.OooO0o0();
                learning = learningQuery.OooOo0();
            }
        } else {
            // With a level filter, the entry comes from entries whose level matches filterLevel.
            // No position is kept in this mode.
            QueryBuilder<Learning> builder = learningBox.OooO0oO();
            builder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
            builder.OooOOo0(LearningEntityInfo.deletedProperty, false);
            builder.OooOOo0(LearningEntityInfo.hiddenProperty, false);
            builder.OooOOO(LearningEntityInfo.levelProperty, filterLevel);
            builder.Oooo00O(LearningEntityInfo.rankProperty, 0);
            builder.Oooo00O(LearningEntityInfo.dictionaryIdProperty, 0);
            learningQuery = builder.OooO0o0();
            learning = learningQuery.OooOo0();
        }

        if (learning == null) {
            finish();
            return;
        }

        QueryBuilder<Dictionary> builder = dictionaryBox.OooO0oO();
        builder.OooOOO(DictionaryProperties.userIdProperty, user.userId);
        // The dictionary row is matched on its serverId against the entry's dictionaryId, not on
        // its local id.
        builder.OooOOO(DictionaryProperties.serverIdProperty, learning.dictionaryId);
        builder.OooOOo0(DictionaryProperties.deletedProperty, false);
        dictionary = builder.OooO0o0().OooOo0();
        if (dictionary == null) {
            finish();
            return;
        }

        QueryBuilder<PurchasedWord> purchasedWordQueryBuilder = purchasedWordBox.OooO0oO();
        purchasedWordQueryBuilder.OooOOO(PurchasedWordProperties.userIdProperty, user.userId);
        purchasedWordQueryBuilder.OooOOO(PurchasedWordProperties.dictionaryIdProperty, learning.dictionaryId);
        purchasedWordQueryBuilder.OooOOo0(PurchasedWordProperties.deletedProperty, false);
        purchasedWord = purchasedWordQueryBuilder.OooO0o0().OooOo0();
        if (purchasedWord == null) {
            finish();
            return;
        }

        // Decodes and caches the current entry only if the prefetch thread has not already stored
        // it.
        if (!wordCache.containsKey(learning.dictionaryId))
            wordCache.put(learning.dictionaryId,
                    new String[]{
                            magic.magic(user, purchasedWord.word, getApplication(), purchasedWord.getClass()),
                            magic.magic(user, dictionary.meaning, getApplication(), dictionary.getClass())
                    });

        Learning nextLearning;
        if (filterLevel == 0) {
            Pair<Integer, Long> previousPosition = loadPreviousPosition();
            QueryBuilder<Learning> nextBuilder = learningBox.OooO0oO();
            ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) LearningEntityInfo.userIdProperty.OooO00o(user.userId))
                    .OooO00o(LearningEntityInfo.deletedProperty.OooO0O0(false)))
                    .OooO00o(LearningEntityInfo.hiddenProperty.OooO0O0(false)))
                    .OooO00o(LearningEntityInfo.levelProperty.OooO0o0(1L)))
                    .OooO00o(((OooOO0.OooO00o.OooOOO.OooOOO) LearningEntityInfo.rankProperty.OooO0Oo(previousPosition.first))
                            .OooO0OO(((OooOO0.OooO00o.OooOOO.OooOOO) LearningEntityInfo.rankProperty.OooO00o(previousPosition.first))
                                    .OooO00o(LearningEntityInfo.dictionaryIdProperty.OooO0Oo(previousPosition.second)))))
                    .OooO0O0(nextBuilder);
            nextBuilder.Oooo00O(LearningEntityInfo.rankProperty, 0);
            nextBuilder.Oooo00O(LearningEntityInfo.dictionaryIdProperty, 0);
            Query<Learning> query = nextBuilder.OooO0o0();
            // Asks the same query for a list with arguments 1, 1 and takes the first element, if
            // any, as the next entry to prefetch.
            List<Learning> learnings = query.OooOOoo(1, 1);
            nextLearning = learnings.size() != 0 ? learnings.get(0) : null;
            // If sequential mode finds no next entry, a separate level query on the builder
            // supplies one, so a prefetch can still happen near the end of the walk.
            if (nextLearning == null) {
                QueryBuilder<Learning> fallbackBuilder = learningBox.OooO0oO();
                fallbackBuilder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
                fallbackBuilder.OooOOo0(LearningEntityInfo.deletedProperty, false);
                fallbackBuilder.OooOOo0(LearningEntityInfo.hiddenProperty, false);
                fallbackBuilder.OooOoo0(LearningEntityInfo.levelProperty, 1L);
                fallbackBuilder.Oooo00O(LearningEntityInfo.rankProperty, 0);
                fallbackBuilder.Oooo00O(LearningEntityInfo.dictionaryIdProperty, 0);
                nextLearning = fallbackBuilder.OooO0o0().OooOo0();
            }
        } else {
            QueryBuilder<Learning> nextBuilder = learningBox.OooO0oO();
            nextBuilder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
            nextBuilder.OooOOo0(LearningEntityInfo.deletedProperty, false);
            nextBuilder.OooOOo0(LearningEntityInfo.hiddenProperty, false);
            nextBuilder.OooOOO(LearningEntityInfo.levelProperty, filterLevel);
            nextBuilder.Oooo00O(LearningEntityInfo.rankProperty, 0);
            nextBuilder.Oooo00O(LearningEntityInfo.dictionaryIdProperty, 0);
            Query<Learning> query = nextBuilder.OooO0o0();
            List<Learning> learnings = query.OooOOoo(1, 1);
            nextLearning = learnings.size() != 0 ? learnings.get(0) : null;
        }

        // Prepare the next word's texts in the background.
        if (nextLearning != null && !wordCache.containsKey(nextLearning.dictionaryId)) {
            QueryBuilder<Dictionary> builder1 = dictionaryBox.OooO0oO();
            builder1.OooOOO(DictionaryProperties.userIdProperty, user.userId);
            builder1.OooOOO(DictionaryProperties.serverIdProperty, nextLearning.dictionaryId);
            builder1.OooOOo0(DictionaryProperties.deletedProperty, false);
            Dictionary nextDictionary = builder1.OooO0o0().OooOo0();

            QueryBuilder<PurchasedWord> builder2 = purchasedWordBox.OooO0oO();
            builder2.OooOOO(PurchasedWordProperties.userIdProperty, user.userId);
            builder2.OooOOO(PurchasedWordProperties.dictionaryIdProperty, nextLearning.dictionaryId);
            builder2.OooOOo0(PurchasedWordProperties.deletedProperty, false);
            PurchasedWord nextPurchasedWord = builder2.OooO0o0().OooOo0();
            long next_id = nextLearning.dictionaryId;
            if (nextDictionary != null && nextPurchasedWord != null)
                new Thread(() -> cacheWordEntry(next_id, nextPurchasedWord, nextDictionary)).start();
        }
        pronunciationText.setText("");

        // Prefers the cached word text and decodes directly only when it is missing. Both modes
        // need it: refreshWordView shows it in the pronunciation slot in pronunciation mode.
        currentWord = wordCache.containsKey(this.learning.dictionaryId) ?
                wordCache.get(this.learning.dictionaryId)[0] :
                magic.magic(user, purchasedWord.word, getApplication(), purchasedWord.getClass());
        if (prefs.getBoolean(getString(R.string.pref_boolean_memo_by_pronunciation_), false)) {
            // In pronunciation mode the pronunciation is shown in the word slot and the word stays
            // hidden until refreshWordView puts it into the pronunciation slot.
            if (dictionary.usPronunciation == null) {
                wordText.setText(dictionary.enPronunciation);
            } else {
                wordText.setText(dictionary.usPronunciation);
            }
        } else {
            if (!prefs.getBoolean(getString(R.string.pref_boolean_word_capitalized), false))
                wordText.setText(currentWord);
            else
                wordText.setText(currentWord.toUpperCase());
        }

        categoryText.setText("");
        meaningText.setText("");
        originalMeaningText.setText("");

        handler.removeCallbacks(autoRevealTask);
        // Example: a stored value of 1500 gives a 1.5 s delay. Under the forget-if-auto-swiped
        // preference it is raised to at least 3000 ms, so 1500 becomes 3000 and 5000 stays 5000.
        int intervalMs = Integer.parseInt(prefs.getString(getString(R.string.pref_int_auto_reveal_countdown_ms), String.valueOf(getResources().getInteger(R.integer.auto_swipe_time_ms_default))));
        if (prefs.getBoolean(getString(R.string.pref_boolean_set_forget_if_auto_swiped), false))
            intervalMs = Math.max(3000, intervalMs);
        handler.postDelayed(autoRevealTask, intervalMs);
        // Cleared after the new reveal is posted, so a remembered answer on this entry counts
        // normally until the timer fires.
        autoRevealed = false;

        QueryBuilder<Sound> soundBuilder = soundBox.OooO0oO();
        soundBuilder.OooOOO(SoundProperties.dictionaryIdProperty, this.learning.dictionaryId);
        soundBuilder.OooOOo0(SoundProperties.isUsPronunciationProperty, !prefs.getBoolean(getString(R.string.pref_boolean_british_accent), false));
        soundBuilder.OooOOo0(SoundProperties.deletedProperty, false);
        currentSound = soundBuilder.OooO0o0().OooOo0();
        // For entries that have never been seen, playSound is called with mayRisky true. That only
        // writes the sound file to the cache directory and does not play it, so a later tap or
        // reveal can play it.
        if (this.learning.seen == 0)
            playSound(currentSound, true);
    }

    /**
     * Temporarily stores a fixed value under the "SHA1" key, runs the license check, and restores
     * the previous value in the finally block. A true result under the altered value is taken as
     * unlicensed, and an exception counts as false.
     */
    public void verifyAndScrambleWord() {
        String oriSHA1 = prefs.getString("SHA1", "");
        boolean unlicensed;
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("SHA1", "92348594325439539");
            editor.apply();
            unlicensed = LicenseVerifier.isLicensed(getApplication(), prefs);
        } catch (Exception e) {
            unlicensed = false;
        } finally {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("SHA1", oriSHA1);
            editor.apply();
        }

        if (unlicensed) {
            // Replaces the stored word bytes of purchasedWord, as read when this thread runs, with
            // random bytes of the same length and saves the row.
            byte[] bs = new byte[purchasedWord.word.length];
            (new Random()).nextBytes(bs);
            purchasedWord.word = bs;
            purchasedWordBox.OooO0o0(purchasedWord);
        }
    }

    /**
     * Unlike verifyAndScrambleWord, this uses the license check's result directly. A false result
     * scrambles the bytes in the same way.
     */
    public void scrambleWordIfUnlicensed() {
        boolean licensed;
        licensed = LicenseVerifier.isLicensed(getApplication(), prefs);
        if (!licensed) {
            byte[] bs = new byte[purchasedWord.word.length];
            (new Random()).nextBytes(bs);
            purchasedWord.word = bs;
            purchasedWordBox.OooO0o0(purchasedWord);
        }
    }

    /**
     * Runs on a background thread started by loadNextWord, decodes the following word's texts and
     * has the main thread store them as its cache entry.
     */
    public void cacheWordEntry(long nextDictionaryId, PurchasedWord nextPurchasedWord, Dictionary nextDictionary) {
        String[] entry = new String[]{
                magic.magic(user, nextPurchasedWord.word, getApplication(), PurchasedWord.class),
                magic.magic(user, nextDictionary.meaning, getApplication(), Dictionary.class)
        };
        // The cache is only touched on the main thread, where the current word is read from it.
        runOnUiThread(() -> wordCache.put(nextDictionaryId, entry));
    }

    /**
     * Writes the sound bytes to a cache file named after the sound's ladder value, and plays that
     * file only when mayRisky is false.
     */
    public final void playSound(Sound currentSound, boolean mayRisky) {
        // && binds tighter than ||, so the mute preference blocks sound only when neither
        // Bluetooth A2DP audio nor a wired headset is on. A null or empty file always blocks it.
        if (currentSound == null
                || currentSound.file == null || currentSound.file.length == 0
                || prefs.getBoolean(getString(R.string.pref_boolean_mute_in_public), false)
                && !audioManager.isBluetoothA2dpOn()
                && !audioManager.isWiredHeadsetOn())
            return;

        try {
            File soundDir = new File(this.getExternalFilesDir(null), "sound");
            if (!soundDir.exists())
                if (!soundDir.mkdirs()) {
                    Log.e("app", "Permission error while creating sound directory.");
                    return;
                }
            File cachedSound = new File(soundDir, String.valueOf(currentSound.ladder));

            // The file is written once and reused on later calls. A sound marked deleted is never
            // written, but an older cached file for it can still play.
            if (!cachedSound.isFile() && !currentSound.deleted) {
                try (FileOutputStream fos = new FileOutputStream(cachedSound.getPath())) {
                    fos.write(currentSound.file);
                } catch (IOException e) {
                    Log.e("app", "Write file error: ", e);
                }
            }

            // mayRisky true means the file is only prepared and not played, as loadNextWord uses
            // it for unseen entries.
            if (cachedSound.isFile() && !mayRisky) {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(getApplicationContext(), Uri.fromFile(cachedSound));
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    Log.e("app", e.getClass().getCanonicalName(), e);
                    // After a playback failure, a new MediaPlayer replaces the old one, which is
                    // released, and playback is tried once more. An IOException on that retry is
                    // caught by the outer handler.
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(getApplicationContext(), Uri.fromFile(cachedSound));
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Records a "remembered" answer: it raises the level by one, saves it, counts the answer in
     * today's statistic and loads the next entry. The first guards turn it into a forgotten answer
     * after a timed reveal under the forget-if-auto-swiped preference, and into a plain reveal or
     * a no-op while the meaning is still hidden.
     */
    public final void markRemembered() {
        if (autoRevealed && prefs.getBoolean(getString(R.string.pref_boolean_set_forget_if_auto_swiped), false)) {
            markForgotten();
            return;
        }
        if (revealed) {
            if (prefs.getBoolean(getString(R.string.pref_boolean_set_forget_if_auto_swiped), false))
                refreshWordView();
            return;
        }

        // The snapshot is taken before any change so that a left swipe can restore the old level.
        undoState = new LearningSnapshot(learning);

        int newLevel = learning.level + 1;

        // Sequential mode moves the saved position to this entry, with the buffer-size check,
        // unless the new level is exactly 1.
        if (filterLevel == 0 && newLevel != 1)
            savePreviousPosition(learning.rank, learning.dictionaryId, true);

        learning.level = newLevel;
        learning.modified = true;
        learningBox.OooO0o0(learning);

        String today = todayDateString();

        QueryBuilder<DailyStatistic> statsQueryBuilder = dailyStatisticBox.OooO0oO();
        statsQueryBuilder.OooOOO(DailyStatisticEntityInfo.userIdProperty, user.userId);
        statsQueryBuilder.OooOOOo(DailyStatisticEntityInfo.dayProperty, today);
        statsQueryBuilder.OooOOo0(DailyStatisticEntityInfo.deletedProperty, false);
        DailyStatistic stats = statsQueryBuilder.OooO0o0().OooOo0();

        if (stats == null) {
            stats = new DailyStatistic();
            stats.day = today;
            stats.userId = user.userId;
            stats.learnTime = 0L;
            stats.seen = 0;
            stats.upgrade = 0;

            QueryBuilder<Learning> builder = learningBox.OooO0oO();
            builder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
            builder.OooOOo0(LearningEntityInfo.deletedProperty, false);
            // A new day's record starts with a vocabulary count taken from a level query on the
            // user's non-deleted entries.
            builder.OooOOoo(LearningEntityInfo.levelProperty, 0L);
            stats.vocabulary = builder.OooO0o0().OooOOO0();

            stats.deleted = false;
            stats.ladder = 0L;
        }

        stats.seen++;

        // Under a level filter every remembered answer counts as an upgrade. In sequential mode
        // only a step to level 1 counts: 0 to 1 counts, while -2 to -1 does not.
        if (filterLevel > 0 || (filterLevel == 0 && newLevel == 1)) {
            stats.upgrade++;
            undoState.upgradeDirection = 1;

            // Each counted upgrade has a one-in-a-thousand chance for each of the two values
            // compared below, and each check runs on its own thread.
            int rand = (new Random()).nextInt(1000);
            if (rand == 314) {
                new Thread(this::verifyAndScrambleWord).start();
            }
            if (rand == 159) {
                new Thread(this::scrambleWordIfUnlicensed).start();
            }
        }

        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        // From 23:58 onward, the session time so far is added to this record and the start time is
        // moved forward. This keeps the time on today's date rather than letting onPause book it
        // under the next day. Gaps under one second are skipped.
        if (c.get(Calendar.HOUR_OF_DAY) == 23 && c.get(Calendar.MINUTE) >= 58) {
            long elapsedTime = System.currentTimeMillis() - sessionStartMillis;
            if (elapsedTime >= 1000) {
                stats.learnTime += elapsedTime;
                sessionStartMillis = System.currentTimeMillis();
            }
            QueryBuilder<Learning> builder = learningBox.OooO0oO();
            builder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
            builder.OooOOo0(LearningEntityInfo.deletedProperty, false);
            builder.OooOOoo(LearningEntityInfo.levelProperty, 0L);
            stats.vocabulary = builder.OooO0o0().OooOOO0();
        }

        stats.modified = true;
        dailyStatisticBox.OooO0o0(stats);
        loadNextWord();
    }

    /**
     * Records a "forgotten" answer. It mirrors markRemembered, except that the level falls instead
     * of rising and the upgrade count only falls under a level filter.
     */
    public final void markForgotten() {
        if (revealed) {
            if (prefs.getBoolean(getString(R.string.pref_boolean_set_forget_if_auto_swiped), false))
                refreshWordView();
            return;
        }
        undoState = new LearningSnapshot(learning);

        int oriLevel = learning.level;
        int newLevel;

        // Example drops: 1 becomes 0 and -3 becomes -4; 5 becomes 3 and 2 becomes 0; levels above
        // 5 are halved, so 9 becomes 4 and 6 becomes 3. The clamp keeps the result at
        // -Integer.MAX_VALUE or above, so subtracting 1 cannot overflow.
        if (oriLevel <= 1)
            newLevel = oriLevel - 1 < -Integer.MAX_VALUE ? -Integer.MAX_VALUE : oriLevel - 1;
        else if (oriLevel <= 5)
            newLevel = oriLevel - 2;
        else
            newLevel = oriLevel / 2;

        if (filterLevel == 0 && newLevel != 1)
            savePreviousPosition(learning.rank, learning.dictionaryId, true);

        learning.level = newLevel;
        learning.modified = true;
        learningBox.OooO0o0(learning);

        String today = todayDateString();

        QueryBuilder<DailyStatistic> statsQueryBuilder = dailyStatisticBox.OooO0oO();
        statsQueryBuilder.OooOOO(DailyStatisticEntityInfo.userIdProperty, user.userId);
        statsQueryBuilder.OooOOOo(DailyStatisticEntityInfo.dayProperty, today);
        statsQueryBuilder.OooOOo0(DailyStatisticEntityInfo.deletedProperty, false);
        DailyStatistic stats = statsQueryBuilder.OooO0o0().OooOo0();

        if (stats == null) {
            stats = new DailyStatistic();
            stats.day = today;
            stats.userId = user.userId;
            stats.learnTime = 0L;
            stats.seen = 0;
            stats.upgrade = 0;

            QueryBuilder<Learning> builder = learningBox.OooO0oO();
            builder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
            builder.OooOOo0(LearningEntityInfo.deletedProperty, false);
            builder.OooOOoo(LearningEntityInfo.levelProperty, 0L);
            stats.vocabulary = builder.OooO0o0().OooOOO0();

            stats.deleted = false;
            stats.ladder = 0L;
        }

        stats.seen++;

        // In sequential mode a forgotten answer changes neither upgrade nor the snapshot's
        // direction, so undo leaves the count as it is.
        if (filterLevel > 0) { // Only reduce `upgrade' for defined level.
            stats.upgrade--;
            undoState.upgradeDirection = -1;
        }

        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        if (c.get(Calendar.HOUR_OF_DAY) == 23 && c.get(Calendar.MINUTE) >= 58) {
            long elapsedTime = System.currentTimeMillis() - sessionStartMillis;
            if (elapsedTime >= 1000) {
                stats.learnTime += elapsedTime;
                sessionStartMillis = System.currentTimeMillis();
            }
            QueryBuilder<Learning> builder = learningBox.OooO0oO();
            builder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
            builder.OooOOo0(LearningEntityInfo.deletedProperty, false);
            builder.OooOOoo(LearningEntityInfo.levelProperty, 0L);
            stats.vocabulary = builder.OooO0o0().OooOOO0();
        }

        stats.modified = true;
        dailyStatisticBox.OooO0o0(stats);
        loadNextWord();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_memo);

        // The user is the row with inUse set. Without one the screen closes before any other field
        // is set.
        userBox = ObjectBoxSetup.boxStore.OooOOO(User.class);
        QueryBuilder<User> builder = userBox.OooO0oO();
        builder.OooOOo0(UserProperties.inUseProperty, true);
        user = builder.OooO0o0().OooOo0();
        if(user == null) {
            finish();
            return;
        }

        // Preferences are per user, in a file named by the user id, and every preference read in
        // this class goes to that file.
        prefs = getSharedPreferences(String.valueOf(user.userId), Context.MODE_PRIVATE);
        boolean unlicensed = !LicenseVerifier.isLicensed(getApplication(), prefs);
        // An unlicensed user sees a toast, and the screen closes one second later with result code
        // 1. Setup continues in the meantime, so the first word is still loaded.
        if (unlicensed) {
            CustomToast.makeText(MemoActivity.this, "请使用正版软件!", Toast.LENGTH_LONG).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(1, null);
                    finish();
                }
            }, 1000);
        }
        dailyStatisticBox = ObjectBoxSetup.boxStore.OooOOO(DailyStatistic.class);
        learningBox = ObjectBoxSetup.boxStore.OooOOO(Learning.class);
        dictionaryBox = ObjectBoxSetup.boxStore.OooOOO(Dictionary.class);
        purchasedWordBox = ObjectBoxSetup.boxStore.OooOOO(PurchasedWord.class);
        soundBox = ObjectBoxSetup.boxStore.OooOOO(Sound.class);

        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/ip876763.ttf");

        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        Intent intent = getIntent();
        filterLevel = intent.getIntExtra("level", -1);
        // Only levels 0 to 3 are accepted. A missing extra gives -1, which closes the screen.
        if (filterLevel <= -1 || filterLevel >= 4) {
            finish();
            return;
        }

        wordText = findViewById(R.id.wordText);
        pronunciationText = findViewById(R.id.pronunciationText);
        categoryText = findViewById(R.id.categoryText);
        meaningText = findViewById(R.id.meaningText);
        // One movement method is shared by every screen that uses the class. It makes the
        // meaning's spans receive clicks.
        if (ClickableLinkMovementMethod.instance == null) {
            ClickableLinkMovementMethod.instance = new ClickableLinkMovementMethod();
        }
        meaningText.setMovementMethod(ClickableLinkMovementMethod.instance);
        // A highlight colour of 0 removes the tint that a tapped span would otherwise get.
        meaningText.setHighlightColor(0);
        originalMeaningText = findViewById(R.id.meaningTextOri);
        gestureDetector = new GestureDetectorCompat(this, new SwipeGestureListener());
        pronunciationText.setTypeface(typeface);

        // Auto-logout if `token_created' expires (6 months).
        if (Math.abs(Long.parseLong(prefs.getString("token_created", "0")) - System.currentTimeMillis() / 1000) > 15897600)
            UserFragment.logout(MemoActivity.this);

        // Pop up prompt for custom meaning.
        meaningText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The edit dialog opens only after the meaning is shown. It starts from the user's
                // meaning if that is not blank, otherwise from the dictionary meaning, cleaned by
                // formatMeaning.
                if (!revealed) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MemoActivity.this);

                    builder.P.mTitle = "修改释义";

                    String msg = currentWord + " " + currentMeaning;
                    builder.P.mMessage = msg;
                    EditText editText = new EditText(MemoActivity.this);
                    editText.setGravity(Gravity.CENTER);
                    String oldMeaning = learning.userMeaning != null && learning.userMeaning.trim().length() != 0 ? learning.userMeaning : currentMeaning;
                    editText.setText(formatMeaning(oldMeaning));
                    AlertController.AlertParams params = builder.P;
                    params.mView = editText;
                    params.mViewLayoutResId = 0;
                    params.mViewSpacingSpecified = false;

                    params.mNegativeButtonText = "Cancel";
                    params.mNegativeButtonListener = null;
                    params.mPositiveButtonText = "OK";
                    params.mPositiveButtonListener = new MemoSaveClickListener(MemoActivity.this, editText);

                    // Touches outside the dialog do not close it, so only the dialog's buttons, or
                    // Back, dismiss it.
                    builder.show().setCanceledOnTouchOutside(false);
                }
                return true;
            }
        });
        meaningText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false after feeding the detector, so the view's own handling, including
                // long-click and span clicks, still receives the event.
                gestureDetector.mImpl.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return false;
            }
        });

        // Copy what you read.
        wordText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("word", wordText.getText());
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(data);
                    CustomToast.makeText(MemoActivity.this,
                            wordText.getText() + " 已复制到剪切版", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
        wordText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.mImpl.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                    // Lifting a finger from the word replays its sound, as long as the file could
                    // be written and sound is not muted.
                    playSound(currentSound, false);
                }
                return false;
            }
        });
        loadNextWord();
    }

    /**
     * Cleans a meaning for editing. It replaces the listed punctuation with spaces, collapses runs
     * of '-' or spaces, puts a space before a '-' or an opening bracket and after a closing
     * bracket, and trims each line. Example: "a,b(c)d" gives "a b(c)d", then "a b (c)d", then "a b
     * (c) d".
     */
    public static String formatMeaning(String meaning) {
        return meaning.replaceAll("[!\"#$%&\\'*+,./:;<=>?@[\\\\]^_`{|}~\uff01\u201c\u201d\u2018\u2019\uff0c\u3002\uff1a\uff1b\uff1f\uff5b\uff5c\uff5d\uff5e\u3001\uff64\u2500\u2014\u2026\\t]", " ")
                .replaceAll("([- ])\\1+", "$1")
                .replaceAll("(?<!\\s)(-[（(]?|(?<!-)[（(])", " $1")
                .replaceAll("([）\\)])(?!\\s)", "$1 ")
                .replaceAll("(?m)(^ +| +$)", "");
    }

    /**
     * The yyyy-MM-dd string in the device time zone is the day key that every DailyStatistic
     * lookup in this class matches on.
     */
    public static String todayDateString() {
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(today);
    }

    /**
     * Both values are stored as strings and parsed here. A missing key gives (0, 0), the start of
     * the sequence.
     */
    public final Pair<Integer, Long> loadPreviousPosition() {
        int rank = Integer.valueOf(prefs.getString(getString(R.string.pref_int_prev_rank_), "0"));
        long dictionaryId = Long.valueOf(prefs.getString(getString(R.string.pref_long_prev_dictionary_id_), "0"));
        return new Pair<Integer, Long>(rank, dictionaryId);
    }


    /**
     * When asked to, it counts entries that match a level condition together with a rank and
     * dictionaryId condition built from the new position, using dictionaryId + 1. If that count
     * plus one is more than the buffer size, it saves (0, 0) instead.
     */
    public final void savePreviousPosition(int rank, long dictionaryId, boolean needCheckBufferSize) {
        if (needCheckBufferSize) {
            int bufferSize = Integer.valueOf(prefs.getString(getString(R.string.pref_int_buffer_size), String.valueOf(getResources().getInteger(R.integer.buffer_size_default))));

            QueryBuilder<Learning> builder = learningBox.OooO0oO();
            ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) ((OooOO0.OooO00o.OooOOO.OooOOO) LearningEntityInfo.userIdProperty.OooO00o(user.userId))
                    .OooO00o(LearningEntityInfo.deletedProperty.OooO0O0(false)))
                    .OooO00o(LearningEntityInfo.hiddenProperty.OooO0O0(false)))
                    .OooO00o(LearningEntityInfo.levelProperty.OooO0o0(1L)))
                    .OooO00o(((OooOO0.OooO00o.OooOOO.OooOOO) LearningEntityInfo.rankProperty.OooO0o0((long) rank))
                            .OooO0OO(((OooOO0.OooO00o.OooOOO.OooOOO) LearningEntityInfo.rankProperty.OooO00o((long) rank))
                                    .OooO00o(LearningEntityInfo.dictionaryIdProperty.OooO0o0(dictionaryId + 1)))))
                    .OooO0O0(builder);

            Query<Learning> query = builder.OooO0o0();
            long unseen_count = query.OooOOO0();
            // Example with a buffer size of 20: a count of 20 gives 21, which is more than 20, so
            // the walk restarts from the beginning. A count of 19 keeps the position.
            if (unseen_count + 1 > bufferSize) {
                rank = 0; // Reset to the beginning.
                dictionaryId = 0;
            }
        }

        // apply writes asynchronously, but the in-memory preferences change at once, so the next
        // loadPreviousPosition already sees the new values.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getString(R.string.pref_int_prev_rank_), String.valueOf(rank));
        editor.putString(getString(R.string.pref_long_prev_dictionary_id_), String.valueOf(dictionaryId));
        editor.apply();
    }

    @Override
    public void onDestroy() {
        // Stops a pending auto-reveal from running after the activity is gone, and frees the player.
        handler.removeCallbacks(autoRevealTask);
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeds touches that reach the activity itself to the swipe detector, then keeps the
        // default handling.
        gestureDetector.mImpl.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the timing window that onPause, or a late-evening answer, adds to today's record.
        sessionStartMillis = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        long elapsedTime = System.currentTimeMillis() - sessionStartMillis;
        // Sessions of 100 ms or more are added to today's record, which is created with zero
        // counters if it is missing. The vocabulary count is refreshed on every save.
        if (elapsedTime >= 100) {// Ignore very short sessions.
            String today = todayDateString();

            QueryBuilder<DailyStatistic> recordBuilder = dailyStatisticBox.OooO0oO();
            recordBuilder.OooOOO(DailyStatisticEntityInfo.userIdProperty, user.userId);
            recordBuilder.OooOOOo(DailyStatisticEntityInfo.dayProperty, today);
            recordBuilder.OooOOo0(DailyStatisticEntityInfo.deletedProperty, false);
            DailyStatistic record = recordBuilder.OooO0o0().OooOo0();
            if (record == null) {
                record = new DailyStatistic();
                record.day = today;
                record.userId = user.userId;
                record.learnTime = 0L;
                record.seen = 0;
                record.upgrade = 0;
                record.deleted = false;
                record.ladder = 0L;
            }

            QueryBuilder<Learning> builder = learningBox.OooO0oO();
            builder.OooOOO(LearningEntityInfo.userIdProperty, user.userId);
            builder.OooOOo0(LearningEntityInfo.deletedProperty, false);
            builder.OooOOoo(LearningEntityInfo.levelProperty, 0L);
            record.vocabulary = builder.OooO0o0().OooOOO0();

            record.learnTime += elapsedTime;
            record.modified = true;
            dailyStatisticBox.OooO0o0(record);
        }
        super.onPause();
    }

}
