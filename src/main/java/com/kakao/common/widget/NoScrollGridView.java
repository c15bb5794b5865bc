/*
 * Grid view that always measures itself at the full height of its rows, so every item is shown at
 * once instead of scrolling inside a bounded height.
 */
package com.kakao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView{

		public NoScrollGridView(Context context,
				AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int expandSpec) {
			 // 以 AT_MOST 和最大高度测量，使所有条目全部展开
			 expandSpec =  MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
		                     MeasureSpec.AT_MOST); 
			 
		      // The height spec from the parent is replaced, never used.
		      super.onMeasure(widthMeasureSpec, expandSpec); 
		}
}
