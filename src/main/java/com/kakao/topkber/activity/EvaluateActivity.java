/*
 * Lets a customer rate a broker after a house viewing or a completed deal, or view a rating
 * already given. initData reads relate_id from the intent and requests the comment details.
 * onResponse stores those details, and fillDetails switches the screen between an editable form
 * (isEvaluate 0) and a read-only summary of the saved star count, tags and text. In edit mode,
 * submitComment packs starCount, tagIds, the trimmed text and relateId into a Comment and posts
 * it. A successful reply posts an EventBus event that depends on the comment type, opens a
 * thank-you screen for deals, and closes this screen.
 */
package com.kakao.topkber.activity;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.DateUtils;
import com.kakao.util.StringUtils;
import com.kakao.util.ToastUtils;
import com.kakao.bean.KResponseResult;
import com.kakao.common.input.ImageLoader;
import com.kakao.common.widget.NoScrollGridView;
import com.kakao.common.widget.tagview.Tag;
import com.kakao.common.widget.tagview.TagListView;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.R;
import com.kakao.topkber.adapter.IndicatorAdapter;
import com.kakao.topkber.model.bean.Comment;
import com.kakao.topkber.model.bean.CommentDetails;
import com.kakao.topkber.model.bean.TagInfo;
import com.kakao.topkber.retrofit.client.io.ApiClient;
import com.kakao.topkber.retrofit.client.io.ApiRequest;
import com.kakao.topkber.utils.TagStore;
import com.kakao.topkber.view.HeadTitle;
import com.kakao.widget.IntervalButton;
import com.kakao.widget.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EvaluateActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Compared with CommentDetails.getCommentType() to choose the hint text, the tag set and the
     * success path in onResponse.
     */
    public static final int LOOK_HOUSE_EVALUATE = 1;
    public static final int DEAL_SUCCESS_EVALUATE = 2;
    private HeadTitle headTitle;
    private ScrollView scrollView;
    private RoundImageView brokerImage;
    private TextView brokerNameText;
    TagListView tagListView;
    private NoScrollGridView gridView;
    IndicatorAdapter gridAdapter;
    LinearLayout tagLayout;
    private EditText commentEdit;
    private IntervalButton submitButton;
    private TextView hintText;
    private TextView statusText;
    private TextView starLevelText;
    private TextView commentText;

    /**
     * loadTagInfos replaces this with the tag list for the current comment type, and buildTags
     * then reads it.
     */
    List<TagInfo> tagInfos = new ArrayList<>();
    /**
     * Sent unchanged as the comment's tags. No method here adds to it; it is package-private, and
     * the tag listener built in setListener receives this activity.
     */
    List<Integer> tagIds = new ArrayList();
    /**
     * Starts at 0 and is not assigned by any method in this class; submitComment refuses to send
     * while it is 0 or below.
     */
    int starCount;
    int isEvaluate;
    private String commentContent;
    /**
     * Taken from the relate_id extra, with 0 as the default. It is used both to fetch the details
     * and as the comment id when submitting.
     */
    private int relateId;
    private CommentDetails commentDetails;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_evaluate);
    }

    @Override
    protected void initView() {

        headTitle = (HeadTitle) findViewById(R.id.title_view);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        brokerImage = (RoundImageView) findViewById(R.id.image_broker_detail);
        brokerNameText = (TextView) findViewById(R.id.tv_broker_name);

        tagListView = (TagListView) findViewById(R.id.cans_list);
        gridView = (NoScrollGridView) findViewById(R.id.grid_view);
        tagLayout = (LinearLayout) findViewById(R.id.layout_tag);
        starLevelText = (TextView) findViewById(R.id.tv_grid_tip);
        hintText = (TextView) findViewById(R.id.tv_hint);
        statusText = (TextView) findViewById(R.id.tv_status);
        commentText = (TextView) findViewById(R.id.tv_comment);

        commentEdit = (EditText) findViewById(R.id.edit_comment);
        submitButton = (IntervalButton) findViewById(R.id.btn_submit);
        // The adapter receives the activity's handler; in read-only mode, fillDetails later marks
        // a position on it.
        gridAdapter = new IndicatorAdapter(mContext, handler, 5);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(R.string.evaluate_to);
        // relateId must be set before requestCommentDetails runs, because that call sends it as
        // the request argument.
        relateId = getIntent().getIntExtra("relate_id", 0);
        requestCommentDetails();
    }

    /**
     * Called only from onResponse after a code-0 details reply. It does nothing while
     * commentDetails is null, so the scroll view stays as it was.
     */
    private void fillDetails() {

        if (commentDetails != null) {
            scrollView.setVisibility(View.VISIBLE);
            isEvaluate = commentDetails.getIsEvaluate();

            ImageLoader.loadPeopleImage(commentDetails.getBrokerImg(), brokerImage);
            brokerNameText.setText(StringUtils.emptyIfNull(commentDetails.getBrokerName()));
            // isEvaluate 0 means the broker has not been rated yet. The screen shows the input
            // box, hint and submit button, and hides the saved text and the tag summary layout.
            if (isEvaluate == 0) {
                tagLayout.setVisibility(View.GONE);
                commentEdit.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                tagListView.setVisibility(View.VISIBLE);
                commentText.setVisibility(View.GONE);
                statusText.setText(R.string.evaluate_to);

                // The hint depends on the type. A viewing fills in the viewing date, reformatted
                // from yyyy-MM-dd into the long date pattern. A deal fills in the broker name. Any
                // other type clears the hint.
                if(commentDetails.getCommentType()==EvaluateActivity.LOOK_HOUSE_EVALUATE){
                    hintText.setText(String.format(getString(R.string.hint_evaluate)
                            ,DateUtils.format(commentDetails.getViewPlanDate(),"yyyy-MM-dd","yyyy年MM月dd日")));
                }else if(commentDetails.getCommentType()==EvaluateActivity.DEAL_SUCCESS_EVALUATE){
                    hintText.setText(String.format(getString(R.string.hint_deal_success)
                            ,StringUtils.emptyIfNull(commentDetails.getBrokerName())));
                }else{
                    hintText.setText("");
                }

                gridView.setEnabled(true);
                tagListView.setEnabled(true);
                // Order matters here: loadTagInfos must replace tagInfos before buildTags reads
                // it. Only tags whose second type is TagInfo.SATISFIED are offered, and all start
                // unchecked.
                loadTagInfos();
                List<Tag> tags = buildTags(tagInfos, TagInfo.SATISFIED);
                tagListView.setTags(tags);


            } else {
                tagLayout.setVisibility(View.VISIBLE);
                commentEdit.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                commentText.setVisibility(View.VISIBLE);
                tagListView.setVisibility(View.VISIBLE);
                statusText.setText("服务评价已完成");

                gridView.setEnabled(false);
                tagListView.setEnabled(false);
                // Stars 1 to 5 map to grid positions 0 to 4; for example, 3 stars selects position
                // 2. The grid and tag views are disabled just above, so the saved choice cannot be
                // changed.
                gridAdapter.setSelectedPosition(commentDetails.getStar() - 1);
                updateStarLabel(commentDetails.getStar());

                List<TagInfo> commentTags = commentDetails.getCommentTag();

                commentText.setText(StringUtils.emptyIfNull(commentDetails.getComment()));
                // Saved tags get a fixed colour and icon and no id, since nothing can be checked
                // in read-only mode. A null tag list leaves the tag view untouched.
                if (commentDetails.getCommentTag() != null) {
                    List<Tag> tags = new ArrayList<>();
                    for (TagInfo info : commentTags) {
                        Tag tag = new Tag();
                        tag.setTop(getResources().getColor(R.color.text_dark));
                        tag.setLeft(R.mipmap.tag);
                        tag.setName(info.getTagName());
                        tags.add(tag);
                    }
                    tagListView.setTags(tags);
                }
            }
        }

    }


    @Override
    protected void setListener() {
        submitButton.setOnClickListener(this);
        tagListView.setOnTagClickListener(new EvaluateTagClickListener(this));
        gridView.setOnItemClickListener(new EvaluateItemClickListener(this));
        commentEdit.setOnTouchListener(this);
    }

    // Shows the satisfaction label for the given star count
    void updateStarLabel(int star) {
        // There are three bands. Exactly 5 gets the top label; 3 or 4 get the middle label; both
        // use the satisfied colour. Anything 2 or lower, including 0 or negative values, gets the
        // unsatisfied colour. For example, 4 takes the middle branch because 4 > 2.
        if (star == 5) {
            starLevelText.setText("非常满意");
            starLevelText.setTextColor(getResources().getColor(R.color.star_satisfied));
        } else if (star > 2) {
            starLevelText.setText("满意");
            starLevelText.setTextColor(getResources().getColor(R.color.star_satisfied));
        } else {
            starLevelText.setText("不满意");
            starLevelText.setTextColor(getResources().getColor(R.color.star_unsatisfied));
        }
    }


    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Keeps only entries whose getSecondType() equals type exactly, in input order. A null list
     * gives an empty list, never null.
     */
    final List<Tag> buildTags(List<TagInfo> tagInfos, int type) {
        List<Tag> tags = new ArrayList<>();
        if (tagInfos != null) {
            for (int i = 0; i < tagInfos.size(); i++) {
                if (tagInfos.get(i).getSecondType() == type) {
                    Tag tag = new Tag();
                    tag.setId(tagInfos.get(i).getTagId());
                    tag.setChecked(false);
                    tag.setName(tagInfos.get(i).getTagName());
                    tags.add(tag);
                }
            }
        }
        return tags;
    }


    private void loadTagInfos() {
        // Any comment type other than the two constants leaves tagType at -1, and that value is
        // passed to TagStore.
        int tagType = -1;
        if (commentDetails.getCommentType() == EvaluateActivity.LOOK_HOUSE_EVALUATE) {
            tagType = TagInfo.LOOK_TYPE;
        } else if (commentDetails.getCommentType() == EvaluateActivity.DEAL_SUCCESS_EVALUATE) {
            tagType = TagInfo.DEAL_SUCCESS_TYPE;
        }
        tagInfos.clear();
        tagInfos = TagStore.getTagsByType(tagType);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_submit:
                submitComment();
                break;
        }
    }

    private void submitComment() {
        // The text is trimmed, so whitespace-only input is sent as an empty comment. Only the star
        // count is required.
        commentContent = commentEdit.getText().toString().trim();
        if (starCount <= 0) {
            ToastUtils.show(R.string.select_star);
        } else {
            Comment comment = new Comment();
            comment.setComment(commentContent);
            comment.setStar(starCount);
            // The relate id also serves as the comment id.
            comment.setCommentId(relateId);
            comment.setCommentTag(tagIds);
            sendComment(comment);
        }
    }

    private void sendComment(Comment comment) {
        // The reply comes back through onResponse, tagged with R.id.request_comment_broker. The
        // loading dialog shown here is dismissed at the top of onResponse.
        Call call = ApiClient.getInstance().getKberApi().commentBroker(comment);
        ApiRequest request = new ApiRequest<>(call, R.id.request_comment_broker, this);
        showDialog();
        request.execute();
    }

    private void requestCommentDetails() {
        // The reply arrives in onResponse tagged with R.id.request_comment_details; there it is
        // stored and drawn by fillDetails.
        Call call =
                ApiClient.getInstance().getKberApi().getCommentDetails(relateId);
        ApiRequest request = new ApiRequest<>
                (call, R.id.request_comment_details, this);
        showDialog();
        request.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.edit_comment:

                // While a finger is on the comment box, the ScrollView is told not to intercept,
                // so vertical drags scroll the EditText's own text rather than the page. ACTION_UP
                // lifts this again.
                scrollView.requestDisallowInterceptTouchEvent(true);

                // Masking drops the pointer-index bits, so multi-touch variants of an action
                // compare equal to the base action.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the EditText still handle the touch normally (focus,
                // cursor, scrolling).
                return false;
        }
        return false;
    }

    @Override
    public void onResponse(BaseResponse message) {
        // The dialog is dismissed for every reply, and the reply is then routed by the request id
        // carried as its status. Replies with a non-zero code are ignored and the screen stays as
        // it is.
        dismissDialog();
        KResponseResult result = (KResponseResult) message.getData();
        if (message.getStatus() == R.id.request_comment_broker) {
            if (result.getCode() == 0) {
                // This reads commentDetails, so it relies on the details reply having been handled
                // before any submit reply.
                if (commentDetails.getCommentType() == EvaluateActivity.LOOK_HOUSE_EVALUATE) {
                    BaseResponse baseResponse = new BaseResponse();
                    // For a viewing the event carries status 9 and code 11; for a deal it carries
                    // status 9 and code 10, sent after ThankEvaluateActivity is opened with the
                    // broker's name and image.
                    baseResponse.setStatus(9);
                    baseResponse.setCode(11);
                    EventBus.getDefault().post(baseResponse);
                } else if (commentDetails.getCommentType() == EvaluateActivity.DEAL_SUCCESS_EVALUATE) {
                    Intent intent = new Intent(this, ThankEvaluateActivity.class);
                    intent.putExtra("broker_name", commentDetails.getBrokerName());
                    intent.putExtra("broker_img", commentDetails.getBrokerImg());

                    ActivityNavigator.getInstance().open(this, intent);

                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setStatus(9);
                    baseResponse.setCode(10);
                    EventBus.getDefault().post(baseResponse);
                }

                // Closes after every successful submit, including comment types that post no
                // event.
                finish();

            }
        } else if (message.getStatus() == R.id.request_comment_details) {
            if (result.getCode() == 0) {
                commentDetails = (CommentDetails) result.getData();
                fillDetails();
            }
        }
    }
}
