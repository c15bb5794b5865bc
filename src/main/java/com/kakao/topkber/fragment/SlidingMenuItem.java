/*
 * Holds one sliding menu entry as two resource ids and a badge flag; only the badge flag can
 * change after construction.
 */
package com.kakao.topkber.fragment;

/**
 * 侧边栏菜单项：标题、图标，以及是否显示消息提示
 */
public class SlidingMenuItem {

    /**
     * 标题的字符串资源 id
     */
    private int title;

    /**
     * 图标的 drawable 资源 id
     */
    private int iconRes;

    /**
     * 消息提示
     */
    private boolean showBadge;

    /**
     * title and iconRes are resource ids, not text or drawables, and are resolved by whatever
     * shows the item.
     */
    public SlidingMenuItem(int title, int iconRes, boolean showBadge) {
        this.title = title;
        this.iconRes = iconRes;
        this.showBadge = showBadge;
    }

    public int getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }
}
