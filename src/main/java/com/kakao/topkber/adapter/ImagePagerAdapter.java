/*
 * Pages floor-plan images of a new house, one zoomable image per house type, inflated from a
 * layout on demand. A long press on an image reports through ImageLongClickListener, which
 * receives this adapter and the page position.
 */
package com.kakao.topkber.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.common.input.ImageLoader;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.NewHouseDetail;
import com.kakao.topkber.view.showimage.ZoomableImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<NewHouseDetail.HouseTypesBean> houseTypes;
    private LayoutInflater inflater;
    /**
     * Public, so code holding the adapter, such as the long-press listener, can reach the
     * callback.
     */
    public OnItemLongClickListener listener;

    public ImagePagerAdapter(Context context, OnItemLongClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Does not call notifyDataSetChanged; callers must do so after setting the list, or the pager
     * keeps the old count.
     */
    public void setHouseTypes(List<NewHouseDetail.HouseTypesBean> houseTypes) {
        this.houseTypes = houseTypes;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so createPageView is not called before setHouseTypes.
        return houseTypes == null ? 0 : houseTypes.size();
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
        return createPageView(container, position);
    }

    public View createPageView(ViewGroup container, int position) {
        // Inflated without a parent; the wrap-content size comes from the addView call below.
        final View imageLayout = inflater.inflate(R.layout.pager_item, null);
        final ZoomableImageView imageView = (ZoomableImageView) imageLayout.findViewById(R.id.pager_item_ivPagerItemPhoto);

        // The position is within range because the pager only asks for indexes below getCount.
        NewHouseDetail.HouseTypesBean houseType = houseTypes.get(position);
        String houseImage = houseType.getHouseImage();
        ImageLoader.loadImage(houseImage, imageView);
        imageView.setOnLongClickListener(new ImageLongClickListener(this, position));

        container.addView(imageLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The whole inflated layout, not the image, is the page key matched by isViewFromObject.
        return imageLayout;
    }

}
