/*
 * Read-only snapshot of one broker page, filled as a whole tree: the top-level profile and counts
 * plus five nested static classes, each either a list element or the comment block. Every getter
 * returns the stored object itself, so a list taken from a cached instance is the cached list, and
 * changing it changes the cache. Each nested class must stay Serializable with its own
 * serialVersionUID, because a single non-serializable part makes writing the whole object fail
 * with NotSerializableException.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A broker's page (v1/broker/{broker_id}): profile, deal counts, services, deals, the first
 * comments with their total, and the comment tags. Handed to the detail fragments as an argument
 * and kept in DataCache, so it and its parts are Serializable.
 */
public class NewBrokerDetails implements Serializable {

    /**
     * Keep at 1 unless old cached forms must be refused; a mismatch makes reading a stored
     * instance fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int brokerId;
    private String brokerName;
    private String brokerImageUrl;
    private String brokerLogoBackUrl;
    private int brokerAge;
    private int brokerWorkAge;
    private String brokerCompany;
    private String brokerCompanyShortName;
    private String brokerCompanyAddress;
    private String brokerIntroduce;
    private List<Integer> brokerServiceList;
    /** 近1年、90天、30天成交数 */
    private int dealCountAll;
    /**
     * The periods nest, so dealCountNinty should not exceed dealCountAll and dealCountThirty
     * should not exceed dealCountNinty; nothing here checks this.
     */
    private int dealCountNinty;
    private int dealCountThirty;
    private int serverNumAll;
    private int withLookCount;
    /** 好评率, a fraction: 0.95 is 95% */
    private float goodCommentRate;
    /**
     * A list field that is never assigned stays null, and every list getter returns that null
     * rather than an empty list, so check before iterating.
     */
    private List<BrokerDealPlateDistributeInfoListBean> brokerDealPlateDistributeInfoList;
    private List<ServiceListBean> serviceList;
    private List<DealListBean> dealList;
    /**
     * A single object, not a list: count is the full total while items holds only the first
     * comments, so items.size() can be smaller than count.
     */
    private CommentListBean commentList;
    private List<TagListBean> tagList;

    public int getBrokerId() {
        return brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getBrokerImageUrl() {
        return brokerImageUrl;
    }

    public String getBrokerLogoBackUrl() {
        return brokerLogoBackUrl;
    }

    public int getBrokerAge() {
        return brokerAge;
    }

    public int getBrokerWorkAge() {
        return brokerWorkAge;
    }

    public String getBrokerCompany() {
        return brokerCompany;
    }

    public String getBrokerCompanyShortName() {
        return brokerCompanyShortName;
    }

    public String getBrokerCompanyAddress() {
        return brokerCompanyAddress;
    }

    public String getBrokerIntroduce() {
        return brokerIntroduce;
    }

    public List<Integer> getBrokerServiceList() {
        return brokerServiceList;
    }

    public int getDealCountAll() {
        return dealCountAll;
    }

    public int getDealCountNinty() {
        return dealCountNinty;
    }

    public int getDealCountThirty() {
        return dealCountThirty;
    }

    public int getServerNumAll() {
        return serverNumAll;
    }

    public int getWithLookCount() {
        return withLookCount;
    }

    /**
     * Returns the raw fraction; multiply by 100 and round to get a percent, so 0.95f gives 95.
     */
    public float getGoodCommentRate() {
        return goodCommentRate;
    }

    public List<BrokerDealPlateDistributeInfoListBean> getBrokerDealPlateDistributeInfoList() {
        return brokerDealPlateDistributeInfoList;
    }

    public List<ServiceListBean> getServiceList() {
        return serviceList;
    }

    public List<DealListBean> getDealList() {
        return dealList;
    }

    public CommentListBean getCommentList() {
        return commentList;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    /**
     * Deals in one plate (版块).
     */
    public static class BrokerDealPlateDistributeInfoListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String plateName;
        /**
         * Number of deals in that plate; the values across the list give the spread of deals by
         * plate.
         */
        private int num;

        public String getPlateName() {
            return plateName;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * A service the broker gave: type 1 a viewing (带看), 2 a deal (成交).
     */
    public static class ServiceListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * An int, so a missing value reads as 0, which is neither type.
         */
        private int brokerServiceType;
        private String brokerServiceHouseName;
        private String brokerServiceHouseAddress;
        /**
         * Text, not a date type; parse it before comparing, since text order matches date order
         * only for zero-padded, year-first forms.
         */
        private String brokerServiceDate;

        public int getBrokerServiceType() {
            return brokerServiceType;
        }

        public String getBrokerServiceHouseName() {
            return brokerServiceHouseName;
        }

        public String getBrokerServiceHouseAddress() {
            return brokerServiceHouseAddress;
        }

        public String getBrokerServiceDate() {
            return brokerServiceDate;
        }
    }

    /**
     * A deal of the broker; brokerDealType 1 or 2 picks the label shown.
     */
    public static class DealListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Like brokerServiceType, it reads 0 when missing, which matches neither 1 nor 2.
         */
        private int brokerDealType;
        private String brokerDealHouseName;
        private String brokerDealHouseImageUrl;
        private String brokerDealDate;

        public int getBrokerDealType() {
            return brokerDealType;
        }

        public String getBrokerDealHouseName() {
            return brokerDealHouseName;
        }

        public String getBrokerDealHouseImageUrl() {
            return brokerDealHouseImageUrl;
        }

        public String getBrokerDealDate() {
            return brokerDealDate;
        }
    }

    /**
     * The total number of comments and the first ones.
     */
    public static class CommentListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int count;
        private List<ItemsBean> items;

        public int getCount() {
            return count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One of the first comments: its star count, text and time text. Its serialized class name
         * includes both outer classes, so moving or renaming it makes cached copies unreadable.
         */
        public static class ItemsBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private int star;
            private String comment;
            private String commentTime;

            public int getStar() {
                return star;
            }

            public String getComment() {
                return comment;
            }

            public String getCommentTime() {
                return commentTime;
            }
        }
    }

    /**
     * A comment tag and how often users gave it.
     */
    public static class TagListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Counts users per tag, and one comment can carry several tags, so the sum over all tags
         * can exceed the number of comments.
         */
        private String tagName;
        private int tagQuantity;

        public String getTagName() {
            return tagName;
        }

        public int getTagQuantity() {
            return tagQuantity;
        }
    }
}
