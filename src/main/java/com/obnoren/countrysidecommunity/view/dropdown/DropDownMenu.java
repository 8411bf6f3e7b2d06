/*
 * Builds a vertical stack of a tab row, a one-pixel rule and a container that fills the rest of
 * the height. setDropDownMenu fills the tab row, then layers the content, a dimming mask and a
 * frame of menu views in that container, in that drawing order. A tab click goes to switchMenu,
 * which shows only the matching menu, marks the matching tab and records its index in
 * currentTabPosition; closeMenu and a mask click undo all three. Tab i and menu child i share an
 * index, which tabAt maps to child 2·i of the tab row, since dividers sit between tabs.
 */
package com.obnoren.countrysidecommunity.view.dropdown;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnoren.countrysidecommunity.R;

import java.util.List;

/**
 * A row of filter tabs over a content view. Tapping a tab drops its menu view down over the
 * content (on a dimmed mask); tapping it again, or the mask, closes it. setTabText renames the
 * open tab, e.g. after a choice in its menu.
 */
public class DropDownMenu extends LinearLayout {

    /**
     * Alpha byte 0x88 over black, so the content stays visible but darkened while a menu is open.
     */
    private static final int MASK_COLOR = 0x88000000;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final View maskView;
    private final FrameLayout popupMenuViews;
    private final int selectedColor;
    private final int unselectedColor;
    /** The open tab, -1 when every menu is closed. */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the fixed frame once. The mask and the popup frame are created here but only added to
     * containerView by setDropDownMenu, so before that call they are not in the view tree and no
     * tab exists to tap.
     */
    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        selectedColor = ContextCompat.getColor(context, R.color.main);
        unselectedColor = ContextCompat.getColor(context, R.color.grayblack);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(0xFFFFFFFF);
        // The tab row is 44dp high, converted through dp() so it scales with screen density.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(0xFFE5E5E5);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        // A height of 0 with weight 1 makes the container take all the height left under the tab
        // row and the rule.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        maskView = new View(context);
        maskView.setBackgroundColor(MASK_COLOR);
        maskView.setVisibility(GONE);
        // The mask is clickable, so a tap on the dimmed area closes the menu instead of reaching
        // the content under it.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setVisibility(GONE);
    }

    /**
     * @param tabTexts    the tabs' first titles
     * @param popupViews  one menu view per tab, in the same order
     * @param contentView what the menus drop over
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Tab i opens popup i, so the two lists must have the same size; a mismatch throws before
        // any view is changed.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        // Clearing all three parents lets the method be called again. The old tabs are gone, so no
        // tab is open any more.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        popupMenuViews.removeAllViews();
        currentTabPosition = -1;

        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
            // A divider goes only between tabs, so n tabs give 2n-1 children. With 3 tabs the row
            // is tab, divider, tab, divider, tab.
            if (i < tabTexts.size() - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xFFE5E5E5);
                LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                params.topMargin = params.bottomMargin = dp(10);
                tabMenuView.addView(divider, params);
            }
        }

        // Added in this order, the FrameLayout draws the content first, the mask over it and the
        // menus on top, so an open menu is not dimmed.
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setVisibility(GONE);
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each menu starts hidden and is only as tall as its content, leaving the mask visible
        // below it. switchMenu makes exactly one visible.
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each tab holds a title and then an arrow. showTabState and setTabText read them back as
     * children 0 and 1, so that order must stay.
     */
    private void addTab(String text, final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        TextView title = new TextView(getContext());
        title.setSingleLine();
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setText(text);
        tab.addView(title);
        TextView arrow = new TextView(getContext());
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        arrow.setPadding(dp(4), 0, 0, 0);
        tab.addView(arrow);
        showTabState(tab, false);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(position);
            }
        });
        // A width of 0 with weight 1 shares the row equally among the tabs, while each divider
        // keeps its 1px.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /** The tab views of tabMenuView sit at even indices, with dividers between them. */
    private LinearLayout tabAt(int position) {
        // Example: position 1 reads child 2, skipping the divider at child 1.
        return (LinearLayout) tabMenuView.getChildAt(position * 2);
    }

    private void showTabState(LinearLayout tab, boolean open) {
        TextView title = (TextView) tab.getChildAt(0);
        TextView arrow = (TextView) tab.getChildAt(1);
        int color = open ? selectedColor : unselectedColor;
        title.setTextColor(color);
        arrow.setTextColor(color);
        // The up arrow marks the open tab and the down arrow the closed ones.
        arrow.setText(open ? "▲" : "▼");
    }

    /**
     * Tapping the open tab closes it. Otherwise a single pass shows the chosen menu, hides the
     * rest and restyles every tab, so going from tab 0 straight to tab 2 needs no separate close.
     */
    private void switchMenu(int position) {
        if (position == currentTabPosition) {
            closeMenu();
            return;
        }
        // The loop runs over the menus, whose count equals the tab count, so tabAt(i) stays in
        // range.
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
            showTabState(tabAt(i), i == position);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = position;
    }

    /** Renames the open tab; does nothing when no menu is open. */
    public void setTabText(String text) {
        // The title is child 0 of the tab, as addTab builds it.
        if (currentTabPosition != -1) {
            ((TextView) tabAt(currentTabPosition).getChildAt(0)).setText(text);
        }
    }

    public void closeMenu() {
        // The guard makes a second close, or a close with nothing open, do nothing. The chosen
        // menu child stays VISIBLE but is hidden with its parent frame, and switchMenu resets it
        // on the next open.
        if (currentTabPosition != -1) {
            showTabState(tabAt(currentTabPosition), false);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. At density 2.75, dp(44) = (int)(121 + 0.5) = 121 and dp(10)
        // = (int)(27.5 + 0.5) = 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
