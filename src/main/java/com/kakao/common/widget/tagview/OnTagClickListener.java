package com.kakao.common.widget.tagview;

/**
 * 响应标签点击
 */
public interface OnTagClickListener {
	/**
	 * 点击回调接口
	 */
	void onTagClick(TagView view, Tag data);
}
