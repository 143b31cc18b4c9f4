/*
 * Shows a bottom-tab screen whose content area holds one fragment at a time. It starts on the home
 * page and, when the launching intent sets the first-time sync flag, switches to the word list a
 * moment later. Tab selection, the delayed switch and syncToServer all reach the word list by
 * clicking its tab view, so the navigation listener is the main place where fragments are swapped.
 * onSyncUpdated and syncToServer both look up the fragment that currently fills frame_content and
 * act only when it is a BookListFragment.
 */
package com.midetro.app;

import app.objectbox.model.BookListFragment;
import app.objectbox.model.HomeFragment;
import app.objectbox.model.UserFragment;
import app.objectbox.model.WordSettingsFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hosts the home, word-list, user and settings fragments in frame_content and relays sync requests from
 * UserFragment and sync status from BookListFragment.
 */
public class MainActivity extends AppCompatActivity implements UserFragment.AutoSyncInterface,
        BookListFragment.SyncStatusListener	{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);  // 底端标签组件
		bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {  // 底部标签监听事件
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				// Each tab replaces the content with a new fragment, in a transaction of its own.
				Fragment fragment;
				// An unknown item id returns false, so the tab is not shown as selected and the
				// content stays unchanged.
				if (item.getItemId() == R.id.navi_home) {
					fragment = new HomeFragment();
				} else if (item.getItemId() == R.id.navi_wordlist) {
					fragment = new BookListFragment();
				} else if (item.getItemId() == R.id.navi_user) {
					fragment = new UserFragment();
				} else if (item.getItemId() == R.id.navi_settings) {
					fragment = new WordSettingsFragment();
				} else {
					return false;
				}
				getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, fragment).commit();
				return true;
			}
		});

		final FragmentManager fragmentManager = getSupportFragmentManager();
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		boolean shouldGoToSync;
		try {
			// When the intent has no extras, getExtras() returns null and the call throws; the
			// catch turns that into the default of not syncing.
			shouldGoToSync = getIntent().getExtras().getBoolean("shouldGoToSync4FirstTime", false);
		} catch (NullPointerException e) {
			shouldGoToSync = false;
		}
		// Both branches first show HomeFragment, and the sync branch only adds the delayed hop to
		// the word list.
		if (shouldGoToSync) {
			transaction.replace(R.id.frame_content, new HomeFragment());
			transaction.commit();
			// 延迟后切换到单词表页面
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					// Clicking the tab's view instead of committing directly runs the listener
					// above, so the highlighted tab and the content stay in step.
					View view = bottomNavigation.findViewById(R.id.navi_wordlist);
					if (view != null) {
						view.performClick();
					} else {
						// The first transaction was committed in onCreate, so a new one is begun.
						fragmentManager.beginTransaction().replace(R.id.frame_content, new BookListFragment()).commit();
					}
				}
			}, 50);
		} else {
			transaction.replace(R.id.frame_content, new HomeFragment());
			transaction.commit();
		}
    }

	/**
	 * Takes the sync button label and whether sync is idle. For example, ("...", false) disables
	 * the button and shows the progress bar, and true re-enables it and hides the bar. The null
	 * checks cover layouts that lack those views.
	 */
	@Override
	public void onSyncUpdated(String buttonText, boolean enable) {
		try {
			// If another fragment fills frame_content, the cast throws and the update is dropped.
			// An empty container returns at the null check.
			BookListFragment bookListFragment = (BookListFragment)getSupportFragmentManager()
					.findFragmentById(R.id.frame_content);
			if (bookListFragment == null) {
				return;
			}
			Button button = findViewById(R.id.sync_button);
			if (button != null) {
				button.setText(buttonText);
				button.setEnabled(enable);
			}
			ProgressBar progressBar = findViewById(R.id.sync_progress);
			if (progressBar != null) {
				progressBar.setVisibility(enable ? ProgressBar.GONE : ProgressBar.VISIBLE);
			}
		} catch (ClassCastException e) {
			// 当前页面不是单词表
		}
	}

	/**
	 * Switches to the word list, then presses its sync button 100 ms later, because commit() only
	 * schedules the replacement and an immediate lookup would still find the old fragment.
	 */
	@Override
	public void syncToServer() {
		BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
		bottomNavigation.findViewById(R.id.navi_wordlist).performClick();// switch to BookList fragment

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {  // peform sync after switching
			@Override
			public void run() {
				try {
					BookListFragment bookListFragment = (BookListFragment
							)getSupportFragmentManager().findFragmentById(R.id.frame_content);
					if (bookListFragment != null) {
						// If the switch has still not taken effect after the delay, the cast fails
						// and the sync is skipped, leaving only a logged stack trace.
						bookListFragment.syncButton.performClick();
					}
				} catch (ClassCastException e) {
					e.printStackTrace();
				}
			}
		}, 100);
	}
}
