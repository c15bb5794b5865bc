package com.easemob.chatuidemo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.common.widget.RoundProgressBar;
import com.kakao.widget.RoundImageView;

/**
 * Holds the views of one chat row. Callbacks keep a reference to it and change pb, tv and staus_iv
 * directly.
 */
public class FragmentMessageAdapter$ViewHolder {
    ImageView iv;
    ImageView ivImage;
    TextView tv_userNick;// 对方用户名
    TextView tvPrice;
    TextView tvBuildingName;//房屋楼盘名称
    TextView tvHouseName;
    TextView tvHouseAddress;
    ImageView iv_read_status;
    TextView tvMessage;
    TextView tvPrecent;
    /**
     * Used by the callbacks for the percent text; hidden once a send or download ends.
     */
    TextView tv;
    TextView tv_avatar;//用户头像
    TextView tvDate;//时间
    /**
     * Hidden by the success and failure runnables.
     */
    ProgressBar pb;
    ImageView staus_iv;//发送状态
    TextView tv_file_download_state;
    //==文件
    TextView tv_file_name;
    TextView tv_file_size;
    //==语音条部分
    TextView timeLength;
    RelativeLayout rvVoice;
    ImageView playBtn;
    //==申请提示
    TextView tvInfo;
    RelativeLayout rl_apply_bg;//申请条目的背景
    TextView txt_apply_type;//申请文本提示
    RoundProgressBar roundProgressBar;//圆形进度条
    TextView size;
    TextView tvShield;
    LinearLayout container_status_btn;
    LinearLayout ll_container;// 聊天信息框
    RoundImageView iv_avatar;
}
