/*
 * Single-layout RecyclerView adapter over a list. onCreateViewHolder inflates layoutId into a
 * CommonViewHolder and attaches click and long-click forwarders; onBindViewHolder records the
 * position and passes the item to the subclass's convert. addData, setData and clear change the
 * list and each notifies the view. ItemClickListener and ItemLongClickListener read the listener
 * fields directly.
 */
package com.kakao.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.kakao.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    public Context context;
    protected LayoutInflater inflater;

    protected List<T> data = new ArrayList<T>();

    protected int layoutId;

    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        // The given list is kept rather than copied, so changes made to it elsewhere appear in the
        // adapter after a notify.
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 数据条数，与 getItemCount 相同。
     */
    public int getDataCount() {
        return data.size();
    }

    /**
     * 添加多个数据
     */
    public void addData(List<T> members) {
        // A null list is ignored; new items are appended after the current ones.
        if(members != null) {
            this.data.addAll(members);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 设置列表数据
     */
    public void setData(List<T> data) {
        if(data != null) {
            // Copying first keeps setData(getData()) working: without the copy, clear would also
            // empty the argument and the adapter would end up with no items.
            List<T> items = new ArrayList<T>(data);
            this.data.clear();
            this.notifyDataSetChanged();
            this.data.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void clear(){
        this.data.clear();
        this.notifyDataSetChanged();
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        // A null convertView forces a fresh inflate; the position stays -1 until bindItem sets it.
        CommonViewHolder holder = CommonViewHolder.create(context, null, parent, layoutId, -1);
        bindListeners(parent, holder, viewType);
        return holder;
    }

    /**
     * Subclasses can return false for a view type to leave its items without click handlers.
     */
    protected boolean isClickable(int viewType) {
        return true;
    }

    protected void bindListeners(final ViewGroup parent, final CommonViewHolder holder, int viewType) {
        if (isClickable(viewType)) {
            // Listeners are attached once per holder and read its position at click time, so they
            // stay correct after rebinding.
            holder.getItemView().setOnClickListener(new ItemClickListener(this, holder, parent));
            holder.getItemView().setOnLongClickListener(new ItemLongClickListener(this, holder, parent));
        }
    }

    public void bindItem(CommonViewHolder holder, int position) {
        // The position is stored before convert, so click handlers and convert see the same index.
        holder.setPosition(position);
        T item = data.get(position);
        convert(holder, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int index) {
        bindItem((CommonViewHolder) vh, index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       return createHolder(viewGroup, i);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract void convert(CommonViewHolder holder, T item);

}
