/*
 * Clears both Glide caches on request, through a shared instance. The memory cache is emptied on
 * the calling thread, and the disk cache is deleted on a new background thread.
 */
package com.kakao.topkber.utils;

import com.bumptech.glide.Glide;
import com.kakao.util.AppContextHolder;

/**
 * 图片缓存管理（Glide 的内存和磁盘缓存）
 */
public class ImageCacheManager {
    private static ImageCacheManager instance = new ImageCacheManager();

    public static ImageCacheManager getInstance() {
        return instance;
    }

    /**
     * 清空图片缓存。在主线程调用：内存缓存当场清空，磁盘缓存在后台线程删除
     */
    public void clearAll() {
        final Glide glide = Glide.get(AppContextHolder.getContext());
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }
}
