/*
 * Loads a path into an ImageView through Glide, which fetches and decodes the image off the main
 * thread for the given context.
 */
package com.xg.photoselectlibrary;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载，路径可以是本地文件也可以是网址。缩放方式取自 ImageView 的 scaleType。
 *
 */
public class ImageLoader
{

	private Context context;

	public ImageLoader(Context context)
	{
		this.context = context;
	}

	public void loadImage(String path, ImageView imageView)
	{
		Glide.with(context).load(path).into(imageView);
	}
}
