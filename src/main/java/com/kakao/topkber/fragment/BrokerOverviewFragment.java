/*
 * Shows one broker's profile card: name, company short name, description, store name and address,
 * and a photo loaded by Glide. The broker details travel through the fragment arguments and are
 * read back in onCreate before onCreateView binds them, so every other method relies on onCreate
 * having run first. A long press on the card opens a save/cancel context menu, and choosing save
 * runs BrokerOverviewSaveImageRunnable on a new thread. saveQrCode and the static getQrCodePath
 * together build a QR image for the broker and write it as a PNG under the app's files directory.
 * Lifecycle and visibility callbacks are passed on to VdsAgent after the superclass call.
 */
package com.kakao.topkber.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.input.ScreenUtils;
import com.kakao.common.scan.QRCodeEncoder;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.NewBrokerDetails;
import com.kakao.topkber.model.bean.QRCodeInfo;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.JsonUtils;
import com.kakao.util.StringUtils;

/**
 * 经纪人详情主页
 */
@Instrumented
public class BrokerOverviewFragment extends Fragment {
    /**
     * Bundle key shared by newInstance, which writes the details, and onCreate, which reads them
     * back.
     */
    private static final String ARG_BROKER_DETAILS = "broker_details";

    NewBrokerDetails brokerDetails;
    /**
     * Card view that takes the click listener and the context menu; onCreateView has a parameter
     * with the same name, which is why it assigns through this.container.
     */
    FrameLayout container;

    /**
     * Storing the details in the arguments Bundle as a Serializable, rather than only in a field,
     * lets them come back when the system recreates the fragment.
     */
    public static BrokerOverviewFragment newInstance(NewBrokerDetails brokerDetails) {
        BrokerOverviewFragment fragment = new BrokerOverviewFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_BROKER_DETAILS, brokerDetails);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brokerDetails = (NewBrokerDetails) getArguments().getSerializable(
                ARG_BROKER_DETAILS);
    }

    // 生成经纪人二维码图片并保存到文件，返回文件路径
    String saveQrCode(Bitmap logo) {
        // The file path depends on both the broker id and the current user's id, as built by
        // getQrCodePath below.
        String pathSd = getQrCodePath(this.getContext(), brokerDetails.getBrokerId());

        QRCodeInfo codeInfo = new QRCodeInfo(brokerDetails.getBrokerId(),
                UserManager.getInstance().getUserInfo().getUserId(), 1);
        // The payload is the broker id, the current user's id and the constant 1, serialized to
        // JSON and then Base64 encoded with NO_WRAP so that no line breaks enter the QR content.
        String codeContent = Base64.encodeToString(JsonUtils.toJson(codeInfo).getBytes(), Base64.NO_WRAP);
        // The code is drawn 150dp square with the given logo and written to the path, which is
        // then returned to the caller.
        QRCodeEncoder.createQRCode(codeContent, ScreenUtils.dp2px(150.0F), ScreenUtils.dp2px(150.0F), logo, pathSd);
        return pathSd;
    }

    /**
     * Static so that callers without a fragment instance can locate the file; naming it
     * userId-brokerId keeps each logged-in user's code for a broker separate, e.g. user 12 and
     * broker 34 give <filesDir>/12-34.png.
     */
    public static String getQrCodePath(Context context, int brokerId) {
        String uniqFileName = UserManager.getInstance().getUserInfo().getUserId() + "-" + brokerId;
        return context.getFilesDir().getPath() + "/" + uniqFileName + ".png";
    }

    private void loadBrokerImage(ImageView imgView) {
        // The request is tied to the activity, and the result goes to BrokerOverviewImageTarget,
        // which receives both this fragment and the ImageView.
        Glide.with(getActivity())
                .load(brokerDetails.getBrokerImageUrl())
                .into(new BrokerOverviewImageTarget(this, imgView));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_broker_overview, container, false);
        // An exception thrown by any binding step stops the remaining steps, and the inflated view
        // is still returned with whatever was set up before it.
        try {
            //加载数据
            TextView companyNameView = (TextView) view.findViewById(R.id.broker_details_company);
            TextView companyAddrView = (TextView) view.findViewById(R.id.broker_details_company_address);
            TextView introView = (TextView) view.findViewById(R.id.broker_details_intro);
            TextView nameView = (TextView) view.findViewById(R.id.name);
            TextView tagView = (TextView) view.findViewById(R.id.tag);

            TextView descView = (TextView) view.findViewById(R.id.description);
            ImageView imgView = (ImageView) view.findViewById(R.id.image);

            //加载经纪人信息的
            nameView.setText(brokerDetails.getBrokerName());
            tagView.setText(brokerDetails.getBrokerCompanyShortName());
            String desc = brokerDetails.getBrokerIntroduce();
            // A non-empty introduction is followed by a full-width comma and the fixed
            // back-of-card text; e.g. intro "资深" gives "资深，" plus that text, while an empty intro
            // gives the fixed text alone.
            String desctxt = (!StringUtils.isEmpty(desc) ? desc + "，" : "") +
                    getActivity().getString(R.string.broker_card_back_desc);
            descView.setText(desctxt);

            this.container = (FrameLayout) view.findViewById(R.id.container);

            //经纪人图片
            loadBrokerImage(imgView);

            this.container.setOnClickListener(new BrokerOverviewCardClickListener(this));
            // Registering the card is what makes a long press on it call onCreateContextMenu
            // below.
            registerForContextMenu(this.container);
            // Store name and address are set only when non-empty; otherwise those views keep the
            // text from the layout.
            if (!StringUtils.isEmpty(brokerDetails.getBrokerCompany())) {
                companyNameView.setText("门店名称：  " + brokerDetails.getBrokerCompany());

            }
            if (!StringUtils.isEmpty(brokerDetails.getBrokerCompanyAddress())) {
                companyAddrView.setText("门店地址：  " + brokerDetails.getBrokerCompanyAddress());
            }
            introView.setText(brokerDetails.getBrokerIntroduce());
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Both items use group 0 and order 0; onContextItemSelected tells them apart only by their
        // ids.
        menu.add(0, R.id.save_image, 0, "保存");
        menu.add(0, R.id.cancel, 0, "取消");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save_image:
                // Saving runs off the main thread, and returning true marks the item as handled,
                // as the cancel branch also does without doing anything.
                new Thread(new BrokerOverviewSaveImageRunnable(this)).start();
                return true;
            case R.id.cancel:
                //取消
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle and visibility override calls the superclass first and then reports the
        // same event to VdsAgent.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
