/*
 * Adds no fields; it only gives the comment-list response its own type.
 */
package com.kakao.topkber.model.bean;

/**
 * A page of a broker's comments (v1/comment/getBrokerCommentList): the same total and items as
 * the first comments carried in NewBrokerDetails.
 */
public class BrokerCommentsList extends NewBrokerDetails.CommentListBean {

    private static final long serialVersionUID = 1L;
}
