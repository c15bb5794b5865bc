/*
 * MyHorizontalScrollView calls openImagePage with the tapped card's index.
 */
package com.kakao.topkber.view.showimage;

/**
 * 点击户型图时回调，position 为被点的户型序号
 */
public interface ImageClickListener {
    void openImagePage(int position);
}
