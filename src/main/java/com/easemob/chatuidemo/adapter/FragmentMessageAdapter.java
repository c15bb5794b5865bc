/*
 * Binds the chat screen's message list to rows. getItemViewType picks one of eight layouts from a
 * message's identity, type, direction and ext type. getView inflates or reuses the row, shows the
 * time stamp, avatar and body, and for own messages drives sending through showSendStatus. Send
 * results are posted to a main-looper handler before the held views change. The popup's resend,
 * copy and delete actions change the shared messages list or a message's status, then call
 * notifyDataSetChanged so getView runs again.
 */
package com.easemob.chatuidemo.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chatuidemo.utils.CommonMessageHelper;
import com.easemob.chatuidemo.widget.ChatMenuPopupWindow;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.LatLng;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.input.ImageLoader;
import com.kakao.common.widget.RoundProgressBar;
import com.kakao.topkber.R;
import com.kakao.topkber.activity.HouseDetailsActivity;
import com.kakao.topkber.activity.NewBrokerDetailsActivity;
import com.kakao.topkber.model.bean.Chater;
import com.kakao.topkber.model.easemobmodel.EDemandInfo;
import com.kakao.topkber.model.easemobmodel.ESeeHouseInfo;
import com.kakao.topkber.model.easemobmodel.HouseInfo;
import com.kakao.topkber.utils.ChaterDbUtils;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.JsonUtils;
import com.kakao.util.StringUtils;
import com.kakao.widget.RoundImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天消息列表：文字（含位置）、图片（含视频）、房源卡片、看房/需求/预约卡片和系统消息，自己发的在右、收到的在左
 */
public class FragmentMessageAdapter extends BaseAdapter implements ChatMenuPopupWindow.ClickChatPopupWindow {

    /**
     * Each value is the index of its layout in LAYOUTS. ListView requires every returned type to
     * be below getViewTypeCount, which is LAYOUTS.length, so both lists must change together.
     */
    private static final int TYPE_RECEIVED_TXT = 0;
    private static final int TYPE_SENT_TXT = 1;
    private static final int TYPE_RECEIVED_PICTURE = 2;
    private static final int TYPE_SENT_PICTURE = 3;
    private static final int TYPE_RECEIVED_HOUSE = 4;
    private static final int TYPE_SENT_HOUSE = 5;
    private static final int TYPE_SYSTEM = 6;
    private static final int TYPE_RECEIVED_CARD = 7;

    private static final int[] LAYOUTS = {
            R.layout.row_received_message, R.layout.row_sent_message,
            R.layout.row_received_picture, R.layout.row_sent_picture,
            R.layout.row_received_house, R.layout.row_sent_house,
            R.layout.row_system_message, R.layout.row_received_card};

    /**
     * 与上一条相隔超过5分钟才显示时间
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    /**
     * 机器人和系统消息里可点的文字
     */
    private static final String LINK_BROKER_DETAIL = "点击查看管家详情";
    private static final String LINK_FINANCE_LIST = "金融产品";
    private static final String LINK_INTRODUCE = "管家服务介绍";
    private static final String LINK_SERVICE_CALL = "联系客服";
    private static final String LINK_MORE_HOUSES = "换一批";

    Activity activity;
    /**
     * One popup serves all rows; it reports the chosen action, with the row position, to the
     * onClick...Listener methods below.
     */
    ChatMenuPopupWindow mChatMenuPopupWindow;
    private LayoutInflater inflater;
    private List<EMMessage> messages;
    /**
     * Chat id of the other side; read when a message is deleted from its conversation and when the
     * avatar opens broker details.
     */
    private String toChatUsername;
    private boolean justLookLog = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Formats row time stamps as month-day and 24-hour time; it is used only from getView.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    /**
     * @param messages 由聊天界面维护，变动后调用 notifyDataSetChanged
     */
    public FragmentMessageAdapter(Activity activity, String toChatUsername, List<EMMessage> messages) {
        this.activity = activity;
        this.toChatUsername = toChatUsername;
        // Kept by reference, not copied, so onClickDeleteListener removes rows from the caller's
        // own list.
        this.messages = messages;
        inflater = LayoutInflater.from(activity);
        // Makes the popup's resend, copy and delete taps land on this adapter.
        mChatMenuPopupWindow = new ChatMenuPopupWindow(activity);
        mChatMenuPopupWindow.setListener(this);
    }

    /**
     * The field is read when a delete or avatar tap happens, so a change applies to later actions
     * without rebinding.
     */
    public void setToChatUsername(String toChatUsername) {
        this.toChatUsername = toChatUsername;
    }

    /**
     * 只看聊天记录时不回已读，经纪人详情也只供查看
     */
    public void setJustLookLog(boolean justLookLog) {
        this.justLookLog = justLookLog;
    }

    public void release() {
        mChatMenuPopupWindow.release();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift after a delete.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return LAYOUTS.length;
    }

    /**
     * Checks run in order and the first match wins: system identity over everything, then image or
     * video, then house text, then card text. Anything left, such as a location message, becomes a
     * plain text row.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        // A missing attribute reads as the default 0.
        if (message.getIntAttribute(CommonMessageHelper.ATTR_MESSAGE_IDENTITY, 0) == CommonMessageHelper.MESSAGE_IDENTITY_SYSTEM) {
            return TYPE_SYSTEM;
        }
        boolean received = message.direct == EMMessage.Direct.RECEIVE;
        if (message.getType() == EMMessage.Type.IMAGE || message.getType() == EMMessage.Type.VIDEO) {
            return received ? TYPE_RECEIVED_PICTURE : TYPE_SENT_PICTURE;
        }
        // Read once and used by both text checks below.
        int extMsgType = message.getIntAttribute(CommonMessageHelper.ATTR_EXT_MSG_TYPE, 0);
        if (message.getType() == EMMessage.Type.TXT && extMsgType == CommonMessageHelper.EXT_MSG_TYPE_HOUSE) {
            return received ? TYPE_RECEIVED_HOUSE : TYPE_SENT_HOUSE;
        }
        // MessageGen 写入的看房、需求、预约卡片
        if (message.getType() == EMMessage.Type.TXT && received && extMsgType > CommonMessageHelper.EXT_MSG_TYPE_HOUSE
                && extMsgType <= CommonMessageHelper.EXT_MSG_TYPE_ENGAGE) {
            // Only received text becomes a card; a sent message with a card ext type falls through
            // to TYPE_SENT_TXT.
            return TYPE_RECEIVED_CARD;
        }
        return received ? TYPE_RECEIVED_TXT : TYPE_SENT_TXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        int viewType = getItemViewType(position);
        ViewHolder holder;
        // ListView recycles views per view type, so a recycled view always has this type's layout
        // and the stored holder matches it.
        if (convertView == null) {
            convertView = inflater.inflate(LAYOUTS[viewType], parent, false);
            holder = createViewHolder(convertView, viewType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The stamp shows for the first row, or when the gap to the previous message exceeds
        // TIME_GAP. Messages at 10:00:00 and 10:06:00 differ by 360000 ms, above 300000, so the
        // stamp shows; at 10:04:00 it would be hidden.
        if (position == 0 || message.getMsgTime() - getItem(position - 1).getMsgTime() > TIME_GAP) {
            holder.tvDate.setText(dateFormat.format(new Date(message.getMsgTime())));
            holder.tvDate.setVisibility(View.VISIBLE);
        } else {
            holder.tvDate.setVisibility(View.GONE);
        }

        // System rows hold only tvDate and tvInfo, so they return before the avatar, body and
        // send-status steps that use other holder fields.
        if (viewType == TYPE_SYSTEM) {
            holder.tvInfo.setText(linkify(((TextMessageBody) message.getBody()).getMessage()));
            // LinkMovementMethod lets the clickable spans added by linkify receive taps.
            holder.tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
            return convertView;
        }

        showAvatar(message, holder);
        if (message.direct == EMMessage.Direct.RECEIVE) {
            // Sent and received rows never share a view type, so a recycled sent row never carries
            // this listener.
            holder.iv_avatar.setOnClickListener(new GoBrokerClickListener(this));
        }

        // Location messages have a text row type and reach the default branch.
        switch (viewType) {
            case TYPE_RECEIVED_PICTURE:
            case TYPE_SENT_PICTURE:
                if (message.getType() == EMMessage.Type.VIDEO) {
                    handleVideoMessage(message, holder);
                } else {
                    handleImageMessage(message, holder);
                }
                break;
            case TYPE_RECEIVED_HOUSE:
            case TYPE_SENT_HOUSE:
                handleHouseMessage(message, holder);
                break;
            case TYPE_RECEIVED_CARD:
                handleCardMessage(message, holder);
                break;
            default:
                handleTextMessage(message, holder, position);
                break;
        }

        // Runs on every bind of an own message, so a message still in CREATE status is sent the
        // first time it is shown.
        if (message.direct == EMMessage.Direct.SEND) {
            showSendStatus(message, holder, position, viewType);
        }
        return convertView;
    }

    /**
     * Fills only the fields the given layout has; the rest stay null, so each handler may touch
     * only the fields set for its type.
     */
    private ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder holder = new ViewHolder();
        holder.tvDate = (TextView) view.findViewById(R.id.timestamp);
        if (viewType == TYPE_SYSTEM) {
            holder.tvInfo = (TextView) view.findViewById(R.id.tv_system_info);
            return holder;
        }
        holder.iv_avatar = (RoundImageView) view.findViewById(R.id.iv_userhead);
        holder.ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        if (viewType == TYPE_RECEIVED_PICTURE || viewType == TYPE_SENT_PICTURE) {
            holder.iv = (ImageView) view.findViewById(R.id.iv_sendPicture);
            holder.pb = (ProgressBar) view.findViewById(R.id.pb_sending);
            holder.tv = (TextView) view.findViewById(R.id.percentage);
        } else if (viewType == TYPE_RECEIVED_CARD) {
            holder.tv_card_title = (TextView) view.findViewById(R.id.tv_card_title);
            holder.tvMessage = (TextView) view.findViewById(R.id.tv_card_content);
        } else if (viewType == TYPE_RECEIVED_HOUSE || viewType == TYPE_SENT_HOUSE) {
            holder.ivImage = (ImageView) view.findViewById(R.id.iv_house_img);
            holder.tvHouseName = (TextView) view.findViewById(R.id.tv_house_name);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_house_price);
            holder.tvHouseAddress = (TextView) view.findViewById(R.id.tv_house_address);
        } else {
            holder.tvMessage = (TextView) view.findViewById(R.id.tv_chatcontent);
        }
        // Only sent layouts have the status views. For sent picture rows, pb is looked up again
        // from the same id and gets the same view.
        if (viewType == TYPE_SENT_TXT || viewType == TYPE_SENT_PICTURE || viewType == TYPE_SENT_HOUSE) {
            holder.pb = (ProgressBar) view.findViewById(R.id.pb_sending);
            holder.staus_iv = (ImageView) view.findViewById(R.id.msg_status);
            holder.iv_read_status = (ImageView) view.findViewById(R.id.iv_read_status);
        }
        return holder;
    }

    /**
     * 头像优先用消息里带的（机器人的消息存为经纪人的记录后仍显示机器人），否则查本地联系人
     */
    private void showAvatar(EMMessage message, ViewHolder holder) {
        String avatar = message.getStringAttribute(CommonMessageHelper.ATTR_FROM_AVATAR, null);
        if (avatar == null) {
            Chater chater = ChaterDbUtils.getChaterByHxId(message.getFrom());
            if (chater != null) {
                avatar = chater.getPic();
            }
        }
        // avatar is still null when neither the message nor the local contact has one, and it is
        // passed on as is.
        ImageLoader.loadPeopleImage(avatar, holder.iv_avatar);
    }

    private void handleTextMessage(EMMessage message, ViewHolder holder, int position) {
        // Location bubbles show the address, open the map on tap and have no long-press menu.
        if (message.getType() == EMMessage.Type.LOCATION) {
            LocationMessageBody body = (LocationMessageBody) message.getBody();
            holder.tvMessage.setText(body.getAddress());
            holder.tvMessage.setOnClickListener(new MapClickListener(this,
                    new LatLng(body.getLatitude(), body.getLongitude()), body.getAddress()));
            holder.tvMessage.setOnLongClickListener(null);
            return;
        }
        // Rows are recycled, so each branch resets the listener the other one sets: a former
        // location row must lose its map click here.
        holder.tvMessage.setOnClickListener(null);
        String text = ((TextMessageBody) message.getBody()).getMessage();
        if (message.direct == EMMessage.Direct.RECEIVE) {
            holder.tvMessage.setText(linkify(text));
            holder.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            // Acking happens at bind time, so a received message is marked read when its row is
            // first shown.
            ackRead(message);
        } else {
            holder.tvMessage.setText(text);
        }
        // The bound position travels through the popup back to the onClick methods, which use it
        // to index messages.
        holder.tvMessage.setOnLongClickListener(new ChatMenuLongClickListener(this, position));
    }

    /**
     * 收到的单聊文字显示出来即回已读
     */
    private void ackRead(EMMessage message) {
        // Messages already acked return early, so rebinding sends only one ack; only single chats
        // are acked.
        if (justLookLog || message.isAcked || message.getChatType() != EMMessage.ChatType.Chat) {
            return;
        }
        try {
            EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
            // Set only after the call returns without an exception, so a failed ack is tried again
            // on the next bind.
            message.isAcked = true;
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    private void handleImageMessage(EMMessage message, ViewHolder holder) {
        ImageMessageBody body = (ImageMessageBody) message.getBody();
        if (message.direct == EMMessage.Direct.RECEIVE && message.status == EMMessage.Status.INPROGRESS) {
            // SDK 还在下载缩略图
            holder.pb.setVisibility(View.VISIBLE);
            holder.tv.setVisibility(View.VISIBLE);
            holder.tv.setText("0%");
            // The callback gets this holder so it can move this row's progress views while the
            // download runs.
            body.setDownloadCallback(new ImageProgressCallback(this, message, holder));
        } else {
            // 自己发的由 showSendStatus 按状态再显示
            holder.pb.setVisibility(View.GONE);
            holder.tv.setVisibility(View.GONE);
        }
        // Uses the local file when its path exists on disk, otherwise the thumbnail URL.
        boolean hasLocalFile = body.getLocalUrl() != null && new File(body.getLocalUrl()).exists();
        ImageLoader.loadImage(hasLocalFile ? body.getLocalUrl() : body.getThumbnailUrl(), holder.iv);
        // The local path is passed even when the file is missing, together with the remote URL.
        holder.iv.setOnClickListener(new ImageClickListener(this, body.getLocalUrl(), message, body.getRemoteUrl()));
    }

    private void handleVideoMessage(EMMessage message, ViewHolder holder) {
        VideoMessageBody body = (VideoMessageBody) message.getBody();
        if (message.direct == EMMessage.Direct.RECEIVE && message.status == EMMessage.Status.INPROGRESS) {
            holder.pb.setVisibility(View.VISIBLE);
            // Video downloads use the same callback type as images.
            body.setDownloadCallback(new ImageProgressCallback(this, message, holder));
        } else {
            holder.pb.setVisibility(View.GONE);
        }
        // 视频不显示百分比
        holder.tv.setVisibility(View.GONE);
        // Only the local thumbnail is loaded; unlike images, there is no remote fallback.
        ImageLoader.loadImage(body.getLocalThumb(), holder.iv);
        holder.iv.setOnClickListener(new VideoClickListener(this, message));
    }

    private void handleHouseMessage(EMMessage message, ViewHolder holder) {
        // House data is JSON in the ATTR_HOUSE_INFO attribute, read with an empty default when the
        // attribute is missing.
        final HouseInfo houseInfo = JsonUtils.fromJson(
                message.getStringAttribute(CommonMessageHelper.ATTR_HOUSE_INFO, ""), HouseInfo.class);
        ImageLoader.loadImage(houseInfo.getHousePicture(), holder.ivImage);
        holder.tvHouseName.setText(StringUtils.nullToEmpty(houseInfo.getHouseName()));
        holder.tvPrice.setText(StringUtils.nullToEmpty(houseInfo.getHousePrice()));
        holder.tvHouseAddress.setText(StringUtils.nullToEmpty(houseInfo.getSimpleDescribe()));
        holder.ll_container.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 新房、二手房的详情页按 House_category 区分
                Intent intent = new Intent(activity, HouseDetailsActivity.class);
                // The id string is parsed to an int at tap time; a non-numeric id throws
                // NumberFormatException.
                intent.putExtra("house_id", Integer.parseInt(houseInfo.getHouseId()));
                intent.putExtra("House_category", houseInfo.getHouseClass());
                ActivityNavigator.getInstance().startActivity(activity, intent);
            }
        });
    }

    /**
     * 看房卡片：楼盘、地址和时间；需求卡片：需求简述；预约卡片只有标题
     */
    private void handleCardMessage(EMMessage message, ViewHolder holder) {
        String content = "";
        // Uses the same ext type that made this a card row; any card type other than see-house or
        // demand gets the booking title.
        switch (message.getIntAttribute(CommonMessageHelper.ATTR_EXT_MSG_TYPE, 0)) {
            case CommonMessageHelper.EXT_MSG_TYPE_SEE_HOUSE:
                ESeeHouseInfo seeHouse = JsonUtils.fromJson(message.getStringAttribute("seeHouseInfo", ""), ESeeHouseInfo.class);
                holder.tv_card_title.setText("看房提醒");
                content = StringUtils.nullToEmpty(seeHouse.getHouseName()) + " " + StringUtils.nullToEmpty(seeHouse.getAddress())
                        + " " + StringUtils.nullToEmpty(seeHouse.getSeeTime());
                break;
            case CommonMessageHelper.EXT_MSG_TYPE_DEMAND:
                EDemandInfo demand = JsonUtils.fromJson(message.getStringAttribute("demandInfo", ""), EDemandInfo.class);
                holder.tv_card_title.setText("需求确认");
                content = StringUtils.nullToEmpty(demand.getSimpleDescribe());
                break;
            default:
                holder.tv_card_title.setText("预约看房");
                break;
        }
        // Trimming hides empty content: a see-house card with all three fields empty builds two
        // spaces, which trim to nothing, so the text view is hidden.
        holder.tvMessage.setText(content.trim());
        holder.tvMessage.setVisibility(content.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 自己发的消息：新建的在这里发出，发送中转圈，失败显示状态图标（点它可重发），对方已读显示已读
     */
    private void showSendStatus(EMMessage message, ViewHolder holder, final int position, int viewType) {
        switch (message.status) {
            case SUCCESS:
                holder.pb.setVisibility(View.GONE);
                holder.staus_iv.setVisibility(View.GONE);
                break;
            case FAIL:
                holder.pb.setVisibility(View.GONE);
                holder.staus_iv.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                holder.pb.setVisibility(View.VISIBLE);
                holder.staus_iv.setVisibility(View.GONE);
                break;
            // Any other status, such as the CREATE set by a resend, sends the message now from
            // inside getView.
            default:
                // Only images take the path that shows a percentage; video and text go through
                // sendMsgInBackground.
                if (message.getType() == EMMessage.Type.IMAGE) {
                    sendPictureMessage(message, holder);
                } else {
                    sendMsgInBackground(message, holder);
                }
                break;
        }
        // Shows the read mark when the message's isAcked flag is set.
        holder.iv_read_status.setVisibility(message.isAcked ? View.VISIBLE : View.GONE);
        // Location rows share TYPE_SENT_TXT but are not TXT, so isTxtType is false for them.
        final boolean isTxtType = message.getType() == EMMessage.Type.TXT && viewType == TYPE_SENT_TXT;
        holder.staus_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mChatMenuPopupWindow.showWindow(v, position, true, isTxtType);
            }
        });
    }

    private void sendMsgInBackground(final EMMessage message, final ViewHolder holder) {
        holder.staus_iv.setVisibility(View.GONE);
        holder.pb.setVisibility(View.VISIBLE);
        // Success and error take the same path; the posted runnable decides what the row shows
        // when it runs.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                updateSendedView(message, holder);
            }

            @Override
            public void onError(int code, String error) {
                updateSendedView(message, holder);
            }

            @Override
            public void onProgress(int progress, String status) {
                // 文字和卡片消息没有发送进度，只看结果
            }
        });
    }

    private void sendPictureMessage(EMMessage message, ViewHolder holder) {
        // The progress bar and 0% show before the send starts, so the row reflects the upload at
        // once.
        holder.staus_iv.setVisibility(View.GONE);
        holder.pb.setVisibility(View.VISIBLE);
        holder.tv.setVisibility(View.VISIBLE);
        holder.tv.setText("0%");
        // ImageSendCallback gets the holder so it can update the percentage text and the progress
        // bar.
        EMChatManager.getInstance().sendMessage(message, new ImageSendCallback(this, holder));
    }

    /**
     * SDK 的回调可能在别的线程，也可能在 getView 里同步回来，所以都排到主线程稍后刷新
     */
    private void updateSendedView(EMMessage message, ViewHolder holder) {
        handler.post(new MessageStatusRunnable(this, message, holder));
    }

    /**
     * 打开当前聊天对象（经纪人）的详情；机器人没有经纪人id，不打开
     */
    void goBrokerDetailActivity() {
        Chater chater = ChaterDbUtils.getChaterByHxId(toChatUsername);
        if (chater == null || StringUtils.isEmpty(chater.getKid()) || "0".equals(chater.getKid())) {
            return;
        }
        NewBrokerDetailsActivity.start(activity, Integer.parseInt(chater.getKid()), justLookLog);
    }

    /**
     * Each keyword is linked at its first occurrence only, and keywords missing from the text add
     * nothing: if LINK_SERVICE_CALL appears twice, only the first copy is clickable.
     */
    private CharSequence linkify(String text) {
        SpannableString spannable = new SpannableString(text);
        setLinkSpan(spannable, text, LINK_BROKER_DETAIL, new GoBrokerSpan(this));
        setLinkSpan(spannable, text, LINK_FINANCE_LIST, new FinanceListSpan(this));
        setLinkSpan(spannable, text, LINK_INTRODUCE, new IntroduceSpan(this));
        setLinkSpan(spannable, text, LINK_SERVICE_CALL, new ServiceCallSpan(this));
        setLinkSpan(spannable, text, LINK_MORE_HOUSES, new ReLoginSpan(this));
        return spannable;
    }

    /**
     * indexOf returns -1 when the keyword is absent, and the check below skips that case.
     */
    private static void setLinkSpan(SpannableString spannable, String text, String link, Object span) {
        int start = text.indexOf(link);
        if (start >= 0) {
            spannable.setSpan(span, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 重发：改回新建状态，刷新时由 getView 再发
     */
    @Override
    public void onClickResendListener(ChatMenuPopupWindow popupWindow, int position) {
        popupWindow.dismiss();
        getItem(position).status = EMMessage.Status.CREATE;
        notifyDataSetChanged();
    }

    @Override
    public void onClickCopyListener(ChatMenuPopupWindow popupWindow, int position) {
        popupWindow.dismiss();
        // The body is cast to TextMessageBody, so copy works only for text messages.
        String text = ((TextMessageBody) getItem(position).getBody()).getMessage();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
    }

    /**
     * 从会话和列表里都删掉
     */
    @Override
    public void onClickDeleteListener(ChatMenuPopupWindow popupWindow, int position) {
        popupWindow.dismiss();
        // Removed from the shared list by position, then from the conversation by message id;
        // later rows move up one position.
        EMMessage message = messages.remove(position);
        EMChatManager.getInstance().getConversation(toChatUsername).removeMessage(message.getMsgId());
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one chat row. Callbacks keep a reference to it and change pb, tv and staus_iv
     * directly.
     */
    public static class ViewHolder {
        /**
         * Image or video thumbnail in picture rows.
         */
        ImageView iv;
        ImageView ivImage;
        TextView tv_userNick;// 对方用户名
        TextView tv_card_title;// 卡片标题
        TextView tvPrice;
        TextView tvBuildingName;//房屋楼盘名称
        TextView tvHouseName;
        TextView tvHouseAddress;
        ImageView iv_read_status;
        /**
         * Text bubble in text rows, content line in card rows.
         */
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
        /**
         * Set for every row type except system.
         */
        RoundImageView iv_avatar;
    }
}
