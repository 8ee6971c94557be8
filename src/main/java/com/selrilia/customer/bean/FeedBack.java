/*
 * Serializable record of one feedback entry: its id, the submitted content, the reply content and
 * two times held as boxed Longs. Each is exposed both as a public field and through a plain getter
 * and setter.
 */
package com.selrilia.customer.bean;

import java.io.Serializable;

public class FeedBack implements Serializable {

    public String id;

    public String content;//建议内容

    public String replyContent;//回复内容

    /**
     * Boxed Long, so an entry without a time keeps null. Callers must check for null before
     * unboxing.
     */
    public Long createTime;

    /**
     * Kept boxed like createTime, so null passes through getReplyTime unchanged and callers must
     * check for it.
     */
    public Long replyTime;

    public String getContent() {
        return content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public Long getReplyTime() {
        return replyTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyTime(Long replyTime) {
        this.replyTime = replyTime;
    }
}
