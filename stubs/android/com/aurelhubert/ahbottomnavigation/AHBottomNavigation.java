/*
 * Stand-in for AHBottomNavigation (com.aurelhubert:ahbottomnavigation), whose only served build
 * (2.2.0) is built on the old support library, which this AndroidX app can't load. A row of tabs,
 * each an icon (tinted with the theme's colorAccent when current, grey otherwise), a title shown per
 * the title state, and a badge; a tap selects the tab through the listener. Only what the app calls.
 */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.notification.AHNotification;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {

    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    public interface OnTabSelectedListener {
        /** Returns whether the tab is to become the current one. */
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<Tab> tabs = new ArrayList<>();
    private final int accentColor;
    private final int inactiveColor = Color.GRAY;
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
    private OnTabSelectedListener listener;
    private int currentItem;
    private int notificationTextColor = Color.WHITE;
    private float activeTitleSizeSp = 14f;
    private float inactiveTitleSizeSp = 12f;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, accent, true);
        accentColor = accent.data;
    }

    public void addItem(AHBottomNavigationItem item) {
        int position = items.size();
        items.add(item);
        Tab tab = new Tab(getContext());
        tab.setOnClickListener(v -> setCurrentItem(position, true));
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        refresh();
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        refresh();
    }

    public void setTitleTextSizeInSp(float activeSize, float inactiveSize) {
        activeTitleSizeSp = activeSize;
        inactiveTitleSizeSp = inactiveSize;
        refresh();
    }

    public void setNotificationTextColor(int color) {
        notificationTextColor = color;
        refresh();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** With useCallback the listener is asked first and may keep the current tab. */
    public void setCurrentItem(int position, boolean useCallback) {
        // Unlike the library, which logs a warning and returns when the position is at or past the
        // item count, this stub does no bounds check. Such a position still reaches the listener
        // and becomes currentItem, so refresh then highlights no tab.
        boolean wasSelected = position == currentItem;
        if (useCallback && listener != null && !listener.onTabSelected(position, wasSelected)) {
            return;
        }
        currentItem = position;
        refresh();
    }

    public void setNotification(AHNotification notification, int position) {
        TextView badge = tabs.get(position).badge;
        badge.setText(notification.getText());
        badge.setVisibility(notification.isEmpty() ? GONE : VISIBLE);
    }

    public View getViewAtPosition(int position) {
        // A position outside the tabs throws IndexOutOfBoundsException here, unlike the library,
        // which returns null for it.
        return tabs.get(position);
    }

    private void refresh() {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            AHBottomNavigationItem item = items.get(i);
            boolean selected = i == currentItem;
            tab.icon.setImageResource(item.drawableRes);
            tab.icon.setColorFilter(selected ? accentColor : inactiveColor);
            tab.title.setText(item.titleRes);
            tab.title.setTextColor(selected ? accentColor : inactiveColor);
            tab.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? activeTitleSizeSp : inactiveTitleSizeSp);
            boolean showTitle = titleState == TitleState.ALWAYS_SHOW
                    || (titleState == TitleState.SHOW_WHEN_ACTIVE && selected);
            tab.title.setVisibility(showTitle ? VISIBLE : GONE);
            tab.badge.setTextColor(notificationTextColor);
        }
    }

    /** One tab: icon over title, centred, and a badge by the icon's top right. */
    private static final class Tab extends FrameLayout {

        final ImageView icon;
        final TextView title;
        final TextView badge;

        Tab(Context context) {
            super(context);
            float dp = getResources().getDisplayMetrics().density;
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            icon = new ImageView(context);
            title = new TextView(context);
            title.setSingleLine();
            column.addView(icon);
            column.addView(title);
            addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            badge = new TextView(context);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth((int) (16 * dp));
            badge.setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.RED);
            background.setCornerRadius(8 * dp);
            badge.setBackground(background);
            badge.setVisibility(GONE);
            LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            badgeParams.leftMargin = (int) (16 * dp);
            badgeParams.topMargin = (int) (6 * dp);
            addView(badge, badgeParams);
        }
    }
}
