package com.kakao.common.widget.tagview;

/**
 * 响应标签是否被选中.如果设置标签不可选择,则不会触发.
 */
public interface OnTagCheckedChangedListener {
	/**
	 * 回调接口
	 */
	void onTagCheckedChanged(TagView view, Tag data);
}
