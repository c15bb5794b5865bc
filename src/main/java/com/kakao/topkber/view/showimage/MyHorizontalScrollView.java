/*
 * Horizontal strip of house-type cards built in code. initView adds a single horizontal
 * LinearLayout as the scroll view's child. setHouseTypes fills it with one vertical card per list
 * entry and tags each card with its index. Every card uses this view as its click listener:
 * onClick reads the tag back and passes it to callBack, so the index matches the list last given
 * to setHouseTypes. setCallBack can come before or after setHouseTypes, because the callback is
 * read only when a card is clicked.
 */
package com.kakao.topkber.view.showimage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.input.ImageLoader;
import com.kakao.common.input.ScreenUtils;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.NewHouseDetail;

import java.util.List;

/**
 * 横向滚动的户型列表：每项为户型图、户型名和面积，点击后通过 ImageClickListener 打开大图页。
 */
public class MyHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {

    /**
     * HorizontalScrollView takes only one direct child, so every card goes into this layout.
     */
    private LinearLayout container;
    private ImageClickListener callBack;

    public MyHorizontalScrollView(Context context) {
        super(context);
        initView();
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow wider than the screen, and that extra width is
        // what scrolls.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCallBack(ImageClickListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces the items with one per house type, in list order.
     */
    public void setHouseTypes(List<NewHouseDetail.HouseTypesBean> houseTypes) {
        // Clearing first makes repeated calls replace the cards instead of adding to them; an
        // empty list leaves the strip empty.
        container.removeAllViews();
        // Every card, the last one included, gets this gap on its right.
        int margin = ScreenUtils.dp2px(10);
        for (int i = 0; i < houseTypes.size(); i++) {
            NewHouseDetail.HouseTypesBean houseType = houseTypes.get(i);

            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // The index is boxed as an Integer; onClick casts it back.
            item.setTag(i);
            item.setOnClickListener(this);

            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(houseType.getHouseImage(), image);
            // A fixed 110 x 80 dp frame keeps every card the same size, and CENTER_CROP fills the
            // frame by cropping whatever overflows.
            item.addView(image, new LinearLayout.LayoutParams(ScreenUtils.dp2px(110), ScreenUtils.dp2px(80)));

            TextView typeText = new TextView(getContext());
            typeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            typeText.setTextColor(getResources().getColor(R.color.text_dark));
            typeText.setText(houseType.getHouseType());
            item.addView(typeText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            TextView areaText = new TextView(getContext());
            areaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            areaText.setTextColor(getResources().getColor(R.color.text_gray));
            areaText.setText(houseType.getHouseArea());
            item.addView(areaText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemParams.rightMargin = margin;
            container.addView(item, itemParams);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A click before setCallBack does nothing.
        if (callBack != null) {
            // Only the cards have this listener, and each carries an Integer tag, so the cast
            // matches.
            callBack.openImagePage((Integer) v.getTag());
        }
    }
}
