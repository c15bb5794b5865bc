/*
 * A RelativeLayout holding a three-column grid of broker tags in which the user toggles tags on
 * and off, up to maxCount (3 by default). Selected tags are kept as 1-based position strings in
 * positions, and getTagString joins them with commas. The adapter is given this view, and each
 * change calls notifyDataSetChanged so the grid is redrawn. Tag lists come from getTagRes or from
 * setRes.
 */
package com.kakao.topkber.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kakao.adapter.recyclerview.BaseRecyclerAdapter;
import com.kakao.adapter.recyclerview.OnItemClickListener;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.BrokerTag;

import java.util.ArrayList;
import java.util.List;

public class BrokerTagView extends RelativeLayout implements OnItemClickListener {

    /**
     * Starts as an empty list, so the grid shows nothing until setRes supplies tags.
     */
    List<BrokerTag> tags = new ArrayList<BrokerTag>();
    private BaseRecyclerAdapter<BrokerTag> adapter;
    private int maxCount = 3;
    /**
     * Holds 1-based positions as strings; tapping the first cell stores "1".
     */
    List<String> positions = new ArrayList<String>();
    Context context;

    public BrokerTagView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BrokerTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BrokerTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout to it, so root is this view.
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_broker_tag_view, this);
        RecyclerView classListView = (RecyclerView) root.findViewById(R.id.tag_recycler);
        GridLayoutManager layout = new GridLayoutManager(context, 3);
        classListView.setLayoutManager(layout);
        classListView.setFocusable(false);
        // tags is already a non-empty-or-empty list here, never null, and a size is never
        // negative, so getTagRes is not called during construction.
        if (tags == null || tags.size() < 0) {
            tags = getTagRes(-1);
        }
        adapter = new BrokerTagAdapter(this, context, R.layout.item_broker_tag, tags);
        adapter.setItemClickListener(this);
        classListView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object obj, int position) {
        if (obj != null) {
            BrokerTag info = (BrokerTag) obj;
            // Position 0 is stored as "1", so stored values are one higher than the adapter
            // positions.
            String positionString = (position + 1) + "";
            if (positions.contains(positionString)) {
                positions.remove(positionString);
            } else {
                // At the limit a hint toast is shown and nothing changes. With the default of 3
                // and "1", "2", "5" selected, tapping a fourth tag only shows the toast, while
                // tapping a selected one still removes it.
                if (positions.size() < maxCount) {
                    positions.add(positionString);
                } else {
                    ToastUtils.show(R.string.tag_max_hint);
                    return;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取
     * 格式 1,2 以','分隔
     */
    public String getTagString() {
        // For example, ["1", "4"] gives "1,4", and an empty selection gives an empty string.
        return StringUtils.join(positions, ",");
    }

    /**
     * Returns the live list itself, so a caller's changes alter this view's selection.
     */
    public List<String> getPositionString() {
        return positions;
    }

    /**
     * 设置已选中的位置
     *
     * @param positions
     */
    public void setPositionString(List<String> positions) {
        // The given list is kept as it is, so later taps add to and remove from the caller's own
        // list.
        this.positions = positions;
        adapter.notifyDataSetChanged();
    }

    /**
     * 最大选择数目
     *
     * @param max
     */
    public void setMax(int max) {
        // Lowering the maximum does not trim tags already selected; it only blocks further
        // additions.
        this.maxCount = max;
    }

    /**
     * 设置源
     *
     * @param infos
     */
    public void setRes(List<BrokerTag> infos) {
        // positions is not cleared, so earlier selections keep their numbers against the new list.
        tags = infos;
        if (adapter != null) {
            adapter.setData(infos);
        }
    }

    /**
     * 构造经纪人标签
     *
     * @param type 1、2、4 追加投资顾问和豪宅专家，3 追加找房能手和有车带看
     * @return
     */

    public static List<BrokerTag> getTagRes(int type) {
        List<BrokerTag> list = new ArrayList<>();
        // Types 1, 2 and 4, and also type 3, yield six tags. Any other type, such as -1, yields
        // only the four common tags.
        switch (type) {
            case 1:
            case 2:
            case 4:
                list.add(new BrokerTag(R.drawable.tag_invest_normal, R.drawable.tag_invest_select, "投资顾问"));
                list.add(new BrokerTag(R.drawable.tag_luxury_normal, R.drawable.tag_luxury_select, "豪宅专家"));
                break;
            case 3:
                list.add(new BrokerTag(R.drawable.tag_car_normal, R.drawable.tag_car_select, "找房能手"));
                list.add(new BrokerTag(R.drawable.tag_has_car_normal, R.drawable.tag_has_car_select, "有车带看"));
                break;
        }
        list.add(new BrokerTag(R.drawable.tag_experienced_normal, R.drawable.tag_experienced_select, "谈判高手"));
        list.add(new BrokerTag(R.drawable.tag_excellent_normal, R.drawable.tag_excellent_select, "五星好评"));
        list.add(new BrokerTag(R.drawable.tag_talented_normal, R.drawable.tag_talented_select, "从业两年以上"));
        list.add(new BrokerTag(R.drawable.tag_deal_normal, R.drawable.tag_deal_select, "成交量高"));
        return list;
    }
}
