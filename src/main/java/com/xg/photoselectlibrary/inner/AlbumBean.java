/*
 * A named album whose mutable photo list is returned directly by getPhotos, which is how
 * AlbumManager fills it.
 */
package com.xg.photoselectlibrary.inner;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：名称和其中的照片，照片按修改时间从新到旧排列
 *
 */
public class AlbumBean
{

	private String name;
	private List<PhotoBean> photos = new ArrayList<PhotoBean>();

	public AlbumBean(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public List<PhotoBean> getPhotos()
	{
		return photos;
	}
}
