/*
 * RecyclerView holder that caches child views by id and offers chainable setters for text, images,
 * colours, backgrounds, visibility and clicks. create either inflates a new item view or takes the
 * holder stored in a recycled view's tag. The adapter updates the position on each bind, so click
 * listeners read the current index.
 */
package com.kakao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View itemView;
    private SparseArray<View> views;
    private int position;
    private int layoutId;

    public CommonViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        this.views = new SparseArray<View>();
        // Storing the holder in the tag lets create recover it from a recycled convertView.
        itemView.setTag(this);
    }

    /**
     * With a null convertView, a new view is inflated without attaching it to parent and the
     * layout id is recorded; otherwise the tagged holder is reused with only its position changed,
     * keeping its first layoutId.
     */
    public static CommonViewHolder create(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            CommonViewHolder holder = new CommonViewHolder(context, convertView, parent, position);
            holder.layoutId = layoutId;
            return holder;
        } else {
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }

    /**
     * Each id is looked up once and cached; an id that finds no view stores null and is searched
     * again on the next call. The cast is unchecked, so asking for the wrong type throws
     * ClassCastException where the result is used.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setBackgroundResource(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden views use GONE, so they take no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        View view = getView(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Called by the adapter on each bind; holders made by the adapter start at -1 until bound.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getItemPosition() {
        return position;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
