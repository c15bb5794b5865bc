// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: wraps a bitmap, or decodes a drawable
// resource with the context given to SDKInitializer (a resource that is no bitmap gives a
// descriptor without one).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(
                SDKInitializer.getContext().getResources(), resId));
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
