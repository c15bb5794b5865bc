/*
 * Shows a swipeable pager of house-type images with a caption strip above it. onCreate reads three
 * things from the launching Intent: the house-type list, a price string and a start index. It
 * hands the list to ImagePagerAdapter, moves the pager to that index and fills the type, price and
 * area labels from the same entry. A page-change listener built with this activity is attached
 * last, and the close image is wired to ImagePageCloseListener.
 */
package com.kakao.topkber.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topkber.R;
import com.kakao.topkber.adapter.ImagePagerAdapter;
import com.kakao.topkber.adapter.OnItemLongClickListener;
import com.kakao.topkber.fragment.NewHouseDetailFragment;
import com.kakao.topkber.model.bean.NewHouseDetail;
import com.kakao.util.StringUtils;

import java.util.List;

public class ActivityImagePage extends Activity implements OnItemLongClickListener {

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    List<NewHouseDetail.HouseTypesBean> houseTypes;
    private int position;
    String price;
    TextView typeText,priceText,areaText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_page);
        // The unchecked cast needs the extra to be a serialized List of HouseTypesBean. The list
        // must be non-null and the start index must fall inside it, because the caption lines
        // below call houseTypes.get(position).
        houseTypes=(List<NewHouseDetail.HouseTypesBean>) getIntent().getSerializableExtra(NewHouseDetailFragment.BUILDING_DETAIL);
        price=getIntent().getStringExtra(NewHouseDetailFragment.PRICE);
        position=getIntent().getIntExtra(NewHouseDetailFragment.POSITION,0);
        typeText=(TextView) findViewById(R.id.tv_info_top_left);
        priceText=(TextView) findViewById(R.id.tv_info_top_center);
        areaText=(TextView) findViewById(R.id.tv_info_top_right);

        ImageView close = (ImageView) findViewById(R.id.iv_image_page_close);
        close.setOnClickListener(new ImagePageCloseListener(this));

        viewPager = (ViewPager) findViewById(R.id.vp_image_page);
        pagerAdapter = new ImagePagerAdapter(this, this);
        pagerAdapter.setHouseTypes(houseTypes);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);

        // The captions for the first page are written by hand. The page-change listener is only
        // attached after setCurrentItem, so it is not told about the initial jump.
        typeText.setText(houseTypes.get(position).getHouseType());
        priceText.setText("参考价: "+ StringUtils.nullToEmpty(price));
        areaText.setText("面积:"+ houseTypes.get(position).getHouseArea()+"平方米");
        viewPager.setOnPageChangeListener(new HouseTypePageChangeListener(this));
    }

    @Override
    public void onItemLongClick(int position) {

    }
}
