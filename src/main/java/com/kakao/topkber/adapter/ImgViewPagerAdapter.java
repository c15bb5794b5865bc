/*
 * Pages a list of image URLs, creating one full-size ImageView per position and loading its URL
 * into it. Pages are added to the container when shown and removed when destroyed.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.common.input.ImageLoader;

import java.util.List;

public class ImgViewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Public and replaceable; after changing it the caller must notify so the count is re-read.
     */
    public List<String> imageUrls;
    public List<String> secondaryImages;

    @Override
    public int getCount() {
        // A null list gives zero pages, so createImageView is never reached.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createImageView(container, position);
    }

    public ImgViewPagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public View createImageView(ViewGroup container, int position) {

        ImageView imageView = new ImageView(context);
        // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Pages are not clickable and no click listener is set.
        imageView.setClickable(false);

        String url = imageUrls.get(position);
        ImageLoader.loadImage(url, imageView);

        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        if(secondaryImages != null && position < secondaryImages.size()) {
        }

        // The ImageView itself is the page key compared by isViewFromObject.
        return imageView;
    }

}
