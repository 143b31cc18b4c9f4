/*
 * Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material
 * Components), built on LinearLayout: the menu named by the app:menu attribute becomes a row of
 * clickable item views, each with its menu item's id. Clicking an item other than the selected
 * one asks the listener, and the item becomes selected if the listener returns true. The first
 * item starts selected, without a call.
 */
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    /**
     * Fixed colours; Material's follow itemIconTint, itemTextColor or the theme.
     */
    private static final int SELECTED_COLOR = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int UNSELECTED_COLOR = Color.rgb(0x61, 0x61, 0x61);

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;
    private int selectedItemId;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
        int menuAttr = getResources().getIdentifier("menu", "attr", context.getPackageName());
        if (attrs != null && menuAttr != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{menuAttr});
            int menuRes = array.getResourceId(0, 0);
            array.recycle();
            if (menuRes != 0) {
                new MenuInflater(context).inflate(menuRes, menu);
            }
        }
        // Takes any number of items; Material's throws beyond five.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Shows only the title; Material's items also show the icon.
            TextView itemView = new TextView(context);
            itemView.setId(item.getItemId());
            itemView.setText(item.getTitle());
            itemView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            itemView.setPadding(0, padding, 0, padding);
            itemView.setClickable(true);
            itemView.setOnClickListener(v -> onItemClicked(item));
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (menu.size() > 0) {
            select(menu.getItem(0).getItemId());
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(MenuItem item) {
        // A click on the selected item is dropped; Material's passes it to a reselection listener
        // if one is set, else to this listener.
        if (item.getItemId() == selectedItemId) {
            return;
        }
        if (listener == null || listener.onNavigationItemSelected(item)) {
            select(item.getItemId());
        }
    }

    private void select(int itemId) {
        selectedItemId = itemId;
        for (int i = 0; i < getChildCount(); i++) {
            TextView itemView = (TextView) getChildAt(i);
            boolean selected = itemView.getId() == itemId;
            itemView.setSelected(selected);
            itemView.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }
}
