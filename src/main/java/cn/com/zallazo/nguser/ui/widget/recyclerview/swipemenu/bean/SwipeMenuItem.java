/*
 * Describes one swipe-menu button: text, text colour, text size, background and width.
 * SwipeMenuView reads these when it builds the button. Unset fields keep Java defaults: null title
 * and background, 0 for the ints.
 */
package cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu. The setters chain.
 */
public class SwipeMenuItem {

    private final Context context;
    private String title;
    /**
     * Passed straight to setTextColor, so the default 0 is a fully transparent colour.
     */
    private int titleColor;
    /**
     * 0 keeps the TextView's default size, because SwipeMenuView applies only sizes above 0.
     */
    private int titleSize;
    private Drawable background;
    /**
     * Used directly as the button's layout width, so the default 0 gives a button that takes no
     * space.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public SwipeMenuItem setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /** In sp. */
    public SwipeMenuItem setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public SwipeMenuItem setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    /** In px. */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }
}
