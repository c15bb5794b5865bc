/*
 * Pairs an integer promptType with one nested PopObjBean record, both read and written through
 * plain accessors with no checks. popObj stays null until setPopObj is called, and promptType
 * reads 0 until set.
 */
package com.kakao.topkber.model.bean;

public class ExistsComments {

    private PopObjBean popObj;
    /**
     * No meaning is given to any promptType value; callers decide what each number means.
     */
    private int promptType;

    public int getPromptType() {
        return promptType;
    }

    public void setPromptType(int promptType) {
        this.promptType = promptType;
    }

    public PopObjBean getPopObj() {
        return popObj;
    }

    public void setPopObj(PopObjBean popObj) {
        this.popObj = popObj;
    }

    /**
     * Static nested class, so an instance can be created on its own with new
     * ExistsComments.PopObjBean(), without an outer ExistsComments.
     */
    public static class PopObjBean {

        private String brokerImg;
        private String brokerName;
        private int commentId;
        private String copyWrite;
        /**
         * An int, not a boolean, so any integer can be stored and callers decide which values
         * count as evaluated.
         */
        private int isEvaluate;
        private int userId;

        public String getBrokerImg() {
            return brokerImg;
        }

        public void setBrokerImg(String brokerImg) {
            this.brokerImg = brokerImg;
        }

        public String getBrokerName() {
            return brokerName;
        }

        public void setBrokerName(String brokerName) {
            this.brokerName = brokerName;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public String getCopyWrite() {
            return copyWrite;
        }

        public void setCopyWrite(String copyWrite) {
            this.copyWrite = copyWrite;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(int isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
