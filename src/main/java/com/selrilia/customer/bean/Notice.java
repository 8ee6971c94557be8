/*
 * Holds one notice as received, with title, content, an image file id, a link, type and status
 * codes, and a free-form extras string. Helper methods derive values on demand. isRead()
 * interprets the text flag. getOrderId(), getReplyId(), getSignIds() and isInfoPass() each parse
 * extras again with fastjson on every call and cache nothing. A null or empty extras makes each
 * helper return null or false before any parsing, while malformed JSON makes fastjson throw, and
 * nothing here catches it.
 */
package com.selrilia.customer.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class Notice implements Serializable {

    /**
     * "id": "编号",
     "title": "通知标题",
     "content": "通知内容",
     "fileId":""
     "link": "链接”",
     "noticeType": "类型",
     "publishTime": "发布时间",
     "isRead": true
     */

    public static final String TAG = "Notice";

    public String id;
    public String title;
    public String content;
    public String fileId; //图片ID
    public String link;
    public Integer noticeType; //通知类型
    /**
     * A primitive long, so a missing value reads as 0 rather than null.
     */
    public long publishTime; //发布时间
    /**
     * Kept as text; isRead() below turns it into a boolean.
     */
    public String isRead; //是否已读
    public String extras; //额外参数
    public Integer businessStatus; //状态
    public String businessStatusShow; //状态显示的内容

    public Integer getBusinessStatus() {
        return businessStatus;
    }

    public String getBusinessStatusShow() {
        return businessStatusShow;
    }

    public void setBusinessStatus(Integer businessStatus) {
        this.businessStatus = businessStatus;
    }

    public void setBusinessStatusShow(String businessStatusShow) {
        this.businessStatusShow = businessStatusShow;
    }

    public String getContent() {
        return content;
    }

    public String getExtras() {
        return extras;
    }

    public String getFileId() {
        return fileId;
    }

    public String getId() {
        return id;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getLink() {
        return link;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Case-insensitive match on "true": "TRUE" gives true, while null, "1" or "false" give false.
     */
    public boolean isRead(){
        return "true".equalsIgnoreCase(isRead);
    }

    /**
     * Returns the orderId entry of extras as a string, or null when extras is empty or has no such
     * key.
     */
    public String getOrderId(){
        if(TextUtils.isEmpty(extras)){
            return null;
        }
        JSONObject object = JSON.parseObject(extras);
        return object.getString("orderId");
    }

    public String getReplyId(){
        if(TextUtils.isEmpty(extras)){
            return null;
        }
        JSONObject object = JSON.parseObject(extras);
        return object.getString("replyId");
    }

    /**
     * Splits the comma-separated signIds value: "a,b" gives ["a","b"], "a,,b" keeps an empty
     * middle entry, and String.split drops trailing empty entries. A missing or empty value
     * returns null rather than an empty array.
     */
    public String[] getSignIds(){
        if(TextUtils.isEmpty(extras)){
            return null;
        }
        JSONObject object = JSON.parseObject(extras);
        String signIds = object.getString("signIds");
        if(!TextUtils.isEmpty(signIds)){
            return signIds.split(",");
        }
        return null;
    }

    public boolean isInfoPass(){
        if(TextUtils.isEmpty(extras)){
            return false;
        }
        JSONObject object = JSON.parseObject(extras);
        // getIntValue yields 0 when the key is absent, so only a verifyStatus of 1 returns true.
        int verifyStatus = object.getIntValue("verifyStatus");
        return verifyStatus==1;
    }

}
