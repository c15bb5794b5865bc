/*
 * One image path with a selection flag that starts false; AlbumManager puts the same instance into
 * two albums.
 */
package com.xg.photoselectlibrary.inner;

/**
 * 一张照片：本地路径和多选时的选中状态
 *
 */
public class PhotoBean
{

	private String path;
	private boolean selected;

	public PhotoBean(String path)
	{
		this.path = path;
	}

	public String getPath()
	{
		return path;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
}
