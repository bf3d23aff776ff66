package com.it.lepandiscount.module.common.bean;

/**
 * A tab of the main screen: its place, title and icon selector.
 */
public class FragmentDataBean {
    private final int index;
    private final String title;
    private final int iconSelector;

    public FragmentDataBean(int index, String title, int iconSelector) {
        this.index = index;
        this.title = title;
        this.iconSelector = iconSelector;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getIconSelector() {
        return iconSelector;
    }
}
