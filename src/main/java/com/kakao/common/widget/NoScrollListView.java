/*
 * List view that measures itself tall enough to show every row, whatever height its parent offers,
 * so it never scrolls within itself.
 */
package com.kakao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {  
        super(context);   
    }   
    public NoScrollListView(Context context, AttributeSet attrs) {   
        super(context, attrs);   
    }   
    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);   
    }   
 
    /**
     * MAX_VALUE >> 2 fits in a MeasureSpec's size bits, because the top two bits hold the mode;
     * the parent's height spec is discarded.
     */
    @Override    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {   
       // 以 AT_MOST 和最大高度测量，使所有条目全部展开
       int expandSpec =  MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,   
                    MeasureSpec.AT_MOST);   
       super.onMeasure(widthMeasureSpec, expandSpec);   
    }   
}
