/*
 * Supplies home banner pages, one full-size center-cropped image per entry in imageUrls. The
 * caller fills the public context and imageUrls fields before paging. Only banners flagged as
 * tappable get a BannerClickListener, which receives this adapter and the page position.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.common.input.ImageLoader;
import com.kakao.topkber.model.bean.ImageUrl;

import java.util.List;

/**
 * There is no constructor, so context and imageUrls must be assigned before the pager creates
 * pages (HomeFragment does, with the carousel of v1/main/carousel).
 */
public class HomeBannerAdapter extends PagerAdapter {

    /**
     * Used to build each page's ImageView; it must be set before the first page is created.
     */
    public Context context;
    /**
     * Replacing this list needs notifyDataSetChanged so the pager re-reads the count.
     */
    public List<ImageUrl> imageUrls;

    @Override
    public int getCount() {
        // A null list gives zero pages, so createBannerView is never asked for a page.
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
        return createBannerView(container, position);
    }

    /**
     * Builds the page, starts the image load, adds the view at full size and returns it as the
     * page key that isViewFromObject compares.
     */
    public View createBannerView(ViewGroup container, int position) {

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setClickable(false);

        String url = imageUrls.get(position).getImageUrl();
        ImageLoader.loadImage(url, imageView);

        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        if (imageUrls != null && position < imageUrls.size()
                && imageUrls.get(position).getCanTap() == 1) {

            // setOnClickListener also makes the view clickable again, overriding
            // setClickable(false) above only for tappable banners.
            imageView.setOnClickListener(new BannerClickListener(this, position));
        }

        return imageView;
    }

}
