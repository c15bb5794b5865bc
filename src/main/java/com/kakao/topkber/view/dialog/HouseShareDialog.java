/*
 * Confirmation dialog for sending a house listing. It inflates a card with the house picture, name
 * and short description, optionally names the matched broker, and wraps the card in a
 * MessageDialog with cancel and send buttons. The two constructors are alike, except that the
 * second also stores an Activity and uses HouseSendActivityClickListener instead of
 * HouseSendClickListener. Any early return leaves dialog null, and show() then does nothing.
 */
package com.kakao.topkber.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.common.input.ImageLoader;
import com.kakao.common.widget.MessageDialog;
import com.kakao.topkber.R;
import com.kakao.topkber.model.easemobmodel.HouseInfo;
import com.kakao.topkber.utils.UserManager;
import com.kakao.util.ToastUtils;

public class HouseShareDialog {

    /**
     * Stays null unless a constructor runs to its end.
     */
    MessageDialog dialog;
    Activity activity;

    public HouseShareDialog(Context context, HouseInfo houseInfo) {

        // A null house builds nothing.
        if (houseInfo == null) {
            return;
        }

        // Inflated without a parent because it is handed to MessageDialog as its content view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_house_share_dialog, null);
        TextView ownerTextView = (TextView) contentView.findViewById(R.id.ownerTextView);
        ImageView houseImageView = (ImageView) contentView.findViewById(R.id.houseImageView);
        TextView houseNameTextView = (TextView) contentView.findViewById(R.id.houseNameTextView);
        TextView describeTextView = (TextView) contentView.findViewById(R.id.describeTextView);

        try {
            // The broker line is filled only when getIsService() returns 1. Any exception from the
            // user or broker lookup, for example a null user info, gives a toast and leaves the
            // dialog unbuilt.
            if (UserManager.getInstance().getUserInfo().getIsService() == 1) {
                ownerTextView.setText(String.format("发送房源给：%s", UserManager.getInstance().getMatchedBroker().getBrokerName()));
            }
        } catch (Exception e) {
            ToastUtils.show("无法分享：获取经纪人信息失败");
            return;
        }

        ImageLoader.loadImage(houseInfo.getHousePicture(), houseImageView);
        houseNameTextView.setText(houseInfo.getHouseName());
        describeTextView.setText(houseInfo.getSimpleDescribe());

        // The send listener keeps this wrapper and the house it will send.
        dialog = new MessageDialog(context, contentView, new HouseSendClickListener(this, houseInfo));
        dialog.setButtonTexts("取消", "发送");
    }

    public HouseShareDialog(Context context, HouseInfo houseInfo, Activity activity) {

        if (houseInfo == null) {
            return;
        }
        // Only this constructor sets activity, and it does so before any view work.
        this.activity = activity;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_house_share_dialog, null);
        TextView ownerTextView = (TextView) contentView.findViewById(R.id.ownerTextView);
        ImageView houseImageView = (ImageView) contentView.findViewById(R.id.houseImageView);
        TextView houseNameTextView = (TextView) contentView.findViewById(R.id.houseNameTextView);
        TextView describeTextView = (TextView) contentView.findViewById(R.id.describeTextView);

        try {
            if (UserManager.getInstance().getUserInfo().getIsService() == 1) {
                ownerTextView.setText(String.format("发送房源给：%s", UserManager.getInstance().getMatchedBroker().getBrokerName()));
            }
        } catch (Exception e) {
            ToastUtils.show("无法分享：获取经纪人信息失败");
            return;
        }

        ImageLoader.loadImage(houseInfo.getHousePicture(), houseImageView);
        houseNameTextView.setText(houseInfo.getHouseName());
        describeTextView.setText(houseInfo.getSimpleDescribe());

        // The layout and texts match the first constructor; only the send listener differs.
        dialog = new MessageDialog(context, contentView, new HouseSendActivityClickListener(this, houseInfo));
        dialog.setButtonTexts("取消", "发送");
    }


    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
