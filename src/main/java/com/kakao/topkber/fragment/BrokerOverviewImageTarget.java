/*
 * Glide target for the broker overview image. When the image loads it is turned into a Bitmap and
 * handed to the fragment's saveQrCode, and whatever that returns is loaded into the given
 * ImageView. On load failure saveQrCode is called with null instead, so it runs in both outcomes.
 */
package com.kakao.topkber.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.kakao.common.input.ImageLoader;
import com.kakao.common.input.ImageUtils;

class BrokerOverviewImageTarget extends SimpleTarget<GlideDrawable> {

    final BrokerOverviewFragment brokerOverviewFragment;
    final ImageView imageView;

    BrokerOverviewImageTarget(BrokerOverviewFragment brokerOverviewFragment, ImageView imageView) {
        super();
        this.brokerOverviewFragment = brokerOverviewFragment;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Any exception from conversion, saving or loading is discarded, and the ImageView is left
        // unchanged.
        try {

            Bitmap b = null;
            b = ImageUtils.drawableToBitmap(drawable);
            ImageLoader.loadImage(brokerOverviewFragment.saveQrCode(b), imageView);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        ImageLoader.loadImage(brokerOverviewFragment.saveQrCode(null), imageView);
    }
}
