/*
 * Lists the member's notifications. Each DataBean holds a title, message, date and IsRead flag,
 * all strings, so read state is text the caller compares rather than a boolean.
 */
package com.zalreFen.web_service.model;

import java.util.List;

/**
 * Answer of GetNotification: the member's notifications.
 */
public class GetNotificationResponseBean extends ResponseBean {

    /**
     * Null when the answer has no Data; an empty list means no notifications.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String Title;
        private String Message;
        private String Date;
        private String IsRead;

        public String getTitle() {
            return Title;
        }

        public String getMessage() {
            return Message;
        }

        public String getDate() {
            return Date;
        }

        public String getIsRead() {
            return IsRead;
        }
    }
}
