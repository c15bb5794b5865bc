/*
 * Shows a broker's reviews: a title with the comment count, a tag list built from tag names and
 * counts, and a list of comments. newInstance passes the details as a serializable argument, and
 * onCreate reads them back before onCreateView binds the views. highlightStars colours the first N
 * children of a star container; the comment adapter is given this fragment along with the items.
 */
package com.kakao.topkber.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.widget.tagview.Tag;
import com.kakao.common.widget.tagview.TagListView;
import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.NewBrokerDetails;
import com.kakao.topkber.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人评价
 */

@Instrumented
public class BrokerCommentFragment extends Fragment {

  private static final String ARG_BROKER_DETAILS = "broker_details";
  private NewBrokerDetails details;

  /**
   * Stores details under ARG_BROKER_DETAILS so onCreate can restore them, even after the system
   * recreates the fragment.
   */
  public static BrokerCommentFragment newInstance(NewBrokerDetails details) {
    BrokerCommentFragment fragment = new BrokerCommentFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_BROKER_DETAILS, details);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    details = (NewBrokerDetails) getArguments().getSerializable(ARG_BROKER_DETAILS);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_broker_comment, container, false);

    TextView commentTitle = (TextView) root.findViewById(R.id.comment_title_label);
    TagListView commentTagList = (TagListView) root.findViewById(R.id.comment_tag_list_view);
    RecyclerView commentList = (RecyclerView) root.findViewById(R.id.comment_comments_recyclerview);
    // Nested scrolling is off, so the list moves with its parent instead of scrolling by itself.
    commentList.setNestedScrollingEnabled(false);
    commentList.setLayoutManager(new CustomLinearLayoutManager(
        getContext(), LinearLayoutManager.VERTICAL, false));

    // The number shown comes from getCount on the comment list, not from the size of its items.
    commentTitle.setText(String.format("服务评价 （%d条评论）", details.getCommentList().getCount()));

    commentTagList.setTags(buildTagList());

    commentList.setAdapter(new BrokerCommentAdapter(
        this, getContext(),
        R.layout.item_conent_comment, details.getCommentList().getItems()));

    return root;
  }

  /**
   * Children with an index below highlightCount get the pink icon and the rest the plain one: with
   * 5 stars and highlightCount 3, indices 0 to 2 are pink and 3 to 4 plain. Zero or less clears
   * all of them; a value above the child count fills all of them.
   */
  final void highlightStars(int highlightCount , ViewGroup container) {
    int count = container.getChildCount();

    for (int i = 0; i < count; i++) {
      if (i < highlightCount) {
        container.getChildAt(i).setBackgroundResource(R.drawable.score_pink_icon);
      } else {
        container.getChildAt(i).setBackgroundResource(R.drawable.score_icon);
      }
    }
  }

  private List<Tag> buildTagList() {
    List<Tag> tagList = new ArrayList<Tag>();
    // Gives back an empty list when details or its tags are null, so setTags always receives a
    // list.
    if (details == null || details.getTagList() == null) {
      return tagList;
    }

    for (NewBrokerDetails.TagListBean tag : details.getTagList()) {
      Tag mTag = new Tag();
      // Each label is the tag name, a space and its quantity, so a tag with quantity 12 ends in "
      // 12".
      mTag.setName(tag.getTagName() + " " + tag.getTagQuantity());
      tagList.add(mTag);
    }
    return tagList;
  }

  /**
   * Lifecycle and visibility events are passed on to GrowingIO's VdsAgent.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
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
