/*
 * Models the dashboard answer as a DataBean that groups eight lists of nested beans. Operators and
 * service types share a ServiceTypeID string, so operators can be matched to the service the user
 * picked. Only OperatorArrayBean and the Id of BannerArrayBean can be changed after construction;
 * the other beans are read-only once filled.
 */
package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of GetImportantData: everything the dashboard shows, in Data[0].
 */
public class GetDashboardResponseBean extends ResponseBean {

    /**
     * Null when the answer lacks Data, and an empty list has no first element, so both cases need
     * a check before the dashboard values are read.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * Each list stays null when its key is missing from the answer, which is not the same as
         * an empty list, so a screen that iterates one needs a null check.
         */
        private List<ServiceTypeArrayBean> ServiceTypeArray;
        private List<OperatorArrayBean> OperatorArray;
        private List<CircleArrayBean> CircleArray;
        private List<BannerArrayBean> BannerArray;
        private List<NoticBoardArrayBean> NoticBoardArray;
        private List<ConsultationOperatorArrayBean> ConsultationOperatorArray;
        private List<NewsArrayBean> NewsArray;
        private List<NotificationArrayBean> NotificationArray;

        /**
         * Each getter returns the list itself, not a copy, so any change a caller makes is seen by
         * every later reader of this bean.
         */
        public List<ServiceTypeArrayBean> getServiceTypeArray() {
            return ServiceTypeArray;
        }

        public List<OperatorArrayBean> getOperatorArray() {
            return OperatorArray;
        }

        public List<CircleArrayBean> getCircleArray() {
            return CircleArray;
        }

        public List<BannerArrayBean> getBannerArray() {
            return BannerArray;
        }

        public List<NoticBoardArrayBean> getNoticBoardArray() {
            return NoticBoardArray;
        }

        public List<ConsultationOperatorArrayBean> getConsultationOperatorArray() {
            return ConsultationOperatorArray;
        }

        public List<NewsArrayBean> getNewsArray() {
            return NewsArray;
        }

        public List<NotificationArrayBean> getNotificationArray() {
            return NotificationArray;
        }

        /** A service the member may use; SectionType names the dashboard section it is shown in. */
        public static class ServiceTypeArrayBean {
            /**
             * Kept as text; a comparison with OperatorArrayBean.ServiceTypeID must use equals, not
             * ==.
             */
            private String ServiceTypeID;
            private String ServiceTypeName;
            private String SectionType;

            public String getServiceTypeID() {
                return ServiceTypeID;
            }

            public String getServiceTypeName() {
                return ServiceTypeName;
            }

            public String getSectionType() {
                return SectionType;
            }
        }

        /** An operator of a service type (the recharge screens also build a placeholder row). */
        public static class OperatorArrayBean {
            /**
             * ID and OperatorID are separate fields. Through the setters a row can be built in
             * code, and any field left unset stays null.
             */
            private String ID;
            private String OperatorCode;
            private String OperatorID;
            private String OperatorImage;
            private String OperatorName;
            private String ServiceTypeID;
            private String ServiceTypeName;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getOperatorCode() {
                return OperatorCode;
            }

            public void setOperatorCode(String operatorCode) {
                OperatorCode = operatorCode;
            }

            public String getOperatorID() {
                return OperatorID;
            }

            public void setOperatorID(String operatorID) {
                OperatorID = operatorID;
            }

            public String getOperatorImage() {
                return OperatorImage;
            }

            public void setOperatorImage(String operatorImage) {
                OperatorImage = operatorImage;
            }

            public String getOperatorName() {
                return OperatorName;
            }

            public void setOperatorName(String operatorName) {
                OperatorName = operatorName;
            }

            public String getServiceTypeID() {
                return ServiceTypeID;
            }

            public void setServiceTypeID(String serviceTypeID) {
                ServiceTypeID = serviceTypeID;
            }

            public String getServiceTypeName() {
                return ServiceTypeName;
            }

            public void setServiceTypeName(String serviceTypeName) {
                ServiceTypeName = serviceTypeName;
            }
        }

        public static class CircleArrayBean {
            /**
             * CircleID is the same kind of string that the operator lookup answer returns as
             * CircleID, so a circle can be chosen by matching the two.
             */
            private String CircleID;
            private String CircleName;

            public String getCircleID() {
                return CircleID;
            }

            public String getCircleName() {
                return CircleName;
            }
        }

        /**
         * A slide of the banner. Server banners carry BannerImage; the two bundled slides carry a
         * drawable id in Id.
         */
        public static class BannerArrayBean {
            /**
             * Declared as Integer, not int, so a server banner without Id leaves it null. Unboxing
             * it to int in that case throws NullPointerException.
             */
            private Integer Id;
            private String BannerImage;

            /**
             * Public no-argument constructor, so code can create slides and give them an Id
             * through setId.
             */
            public BannerArrayBean() {
            }

            public Integer getId() {
                return Id;
            }

            public void setId(Integer id) {
                Id = id;
            }

            public String getBannerImage() {
                return BannerImage;
            }
        }

        /** The notice pop-up; ModalPopupSize "modal-lg" makes it tall. */
        public static class NoticBoardArrayBean {
            private String Description;
            /**
             * Compared as text, so any value other than that exact string keeps the default size.
             */
            private String ModalPopupSize;
            private String BackgroundImage;
            private String BackgroundColor;

            public String getDescription() {
                return Description;
            }

            public String getModalPopupSize() {
                return ModalPopupSize;
            }

            public String getBackgroundImage() {
                return BackgroundImage;
            }

            public String getBackgroundColor() {
                return BackgroundColor;
            }
        }

        public static class ConsultationOperatorArrayBean {
            /**
             * Read-only like most beans here; it has no ServiceTypeID, so it cannot be filtered by
             * service type.
             */
            private String OperatorID;
            private String OperatorName;
            private String OperatorImage;

            public String getOperatorID() {
                return OperatorID;
            }

            public String getOperatorName() {
                return OperatorName;
            }

            public String getOperatorImage() {
                return OperatorImage;
            }
        }

        public static class NewsArrayBean {
            private String FlashNews;

            public String getFlashNews() {
                return FlashNews;
            }
        }

        public static class NotificationArrayBean {
            /**
             * TotalUnread is a string, so showing it as a count needs Integer.parseInt, which
             * throws on a blank or missing value.
             */
            private String TotalUnread;

            public String getTotalUnread() {
                return TotalUnread;
            }
        }
    }
}
