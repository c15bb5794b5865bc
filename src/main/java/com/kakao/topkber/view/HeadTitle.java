/*
 * Builds a title bar entirely in code: every constructor runs initView, which creates a back
 * button pinned left, a single-line title centred on the whole bar, and a row pinned right holding
 * a second image, an image and a text button, all hidden at first. The public setters only change
 * the text, icon, listener or visibility of these existing children, so they can be called in any
 * order after construction and as often as needed. clearRightButton returns the right row to its
 * starting hidden state. No child is ever replaced or removed.
 */
package com.kakao.topkber.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.common.input.ScreenUtils;
import com.kakao.topkber.R;

/**
 * 标题栏：左侧返回按钮，中间标题，右侧可放文字按钮和最多两个图片按钮。
 * 返回按钮默认关闭所在的 Activity。
 */
public class HeadTitle extends RelativeLayout {

    /**
     * Stored by each constructor before initView runs, because initView creates every child from
     * this field and would otherwise get null.
     */
    Context context;
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    /**
     * Sits to the left of rightImage.
     */
    private ImageView secondRightImage;

    public HeadTitle(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HeadTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HeadTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // One horizontal padding shared by every button, 12 dp converted to pixels; it widens each
        // tap area without changing the icon size.
        int padding = ScreenUtils.dp2px(12);
        // A layout that gives the bar no background gets a white one.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.white));
        }

        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.icon_back);
        // CENTER draws the icon unscaled in the middle of a view that spans the bar's full height
        // (MATCH_PARENT below).
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setPadding(padding, 0, padding, 0);
        // The default tap handler; setBackBtnBg(OnClickListener) and setLeftButton replace it.
        backButton.setOnClickListener(new CloseClickListener(this));
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backButton, backParams);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(getResources().getColor(R.color.text_dark));
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Leaves room for the buttons on both sides, e.g. 1080 px wide gives at most 648 px.
        titleText.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, not on the space between the buttons, so the title stays in
        // the middle whether or not any right buttons are shown.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        // The right buttons share one row: second image, image, text, from left to right.
        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        // MATCH_PARENT height lets each button in the row fill the bar's height, so the whole
        // strip is tappable.
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);

        secondRightImage = new ImageView(context);
        secondRightImage.setScaleType(ImageView.ScaleType.CENTER);
        secondRightImage.setPadding(padding, 0, padding, 0);
        // The right buttons start GONE, so they take no room in the row until a setter makes them
        // VISIBLE.
        secondRightImage.setVisibility(GONE);
        rightLayout.addView(secondRightImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER);
        rightImage.setPadding(padding, 0, padding, 0);
        rightImage.setVisibility(GONE);
        rightLayout.addView(rightImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setVisibility(GONE);
        rightLayout.addView(rightText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitleTvString(String title) {
        titleText.setText(title);
    }

    public void setTitleTvString(int resId) {
        titleText.setText(resId);
    }

    /**
     * Returns the live title view, so callers can restyle it directly; the title setters here
     * change only its text.
     */
    public TextView getTvTitle() {
        return titleText;
    }

    /**
     * 替换返回按钮的点击事件（默认关闭页面）
     */
    public void setBackBtnBg(OnClickListener listener) {
        // The back button holds one listener, so this drops the default close handler until
        // another listener is set.
        backButton.setOnClickListener(listener);
    }

    /**
     * 显示或隐藏返回按钮
     */
    public void setBackBtnBg(boolean visible) {
        // GONE frees the button's space, and the title does not move, because it is centred on the
        // parent.
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 换左侧按钮的图标和点击事件
     */
    public void setLeftButton(int resId, OnClickListener listener) {
        backButton.setImageResource(resId);
        backButton.setOnClickListener(listener);
        // Forcing VISIBLE here undoes an earlier setBackBtnBg(false).
        backButton.setVisibility(VISIBLE);
    }

    /**
     * 右侧文字按钮，文字颜色为默认的正文色
     */
    public void setRightButton(String text, OnClickListener listener) {
        // Passes on the theme's dark text colour, so both text variants go through one method.
        setRightTextButton(text, getResources().getColor(R.color.text_dark), listener);
    }

    /**
     * 右侧图片按钮
     */
    public void setRightButton(int resId, OnClickListener listener) {
        // There is a single image slot, so a second call replaces the icon and the listener
        // instead of adding a button.
        rightImage.setImageResource(resId);
        rightImage.setOnClickListener(listener);
        rightImage.setVisibility(VISIBLE);
    }

    /**
     * 右侧文字按钮，指定文字颜色
     */
    public void setRightTextButton(String text, int color, OnClickListener listener) {
        rightText.setText(text);
        rightText.setTextColor(color);
        rightText.setOnClickListener(listener);
        // A second call overwrites text, colour and listener; there is only one text button.
        rightText.setVisibility(VISIBLE);
    }

    /**
     * 右侧第二个图片按钮，在右侧图片按钮的左边
     */
    public void setSecondRightButton(int resId, OnClickListener listener) {
        secondRightImage.setImageResource(resId);
        secondRightImage.setOnClickListener(listener);
        secondRightImage.setVisibility(VISIBLE);
    }

    /**
     * 隐藏右侧全部按钮并去掉它们的点击事件
     */
    public void clearRightButton() {
        rightText.setVisibility(GONE);
        // Clearing each listener as well as hiding the button means the hidden views keep no
        // reference to the caller's listeners.
        rightText.setOnClickListener(null);
        rightImage.setVisibility(GONE);
        rightImage.setOnClickListener(null);
        secondRightImage.setVisibility(GONE);
        secondRightImage.setOnClickListener(null);
    }
}
