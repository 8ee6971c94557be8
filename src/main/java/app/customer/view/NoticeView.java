/*
 * Actions for agreements and feedback: querying signed and unsigned agreements, looking up signs
 * by id, signing with a file, and sending or reading feedback.
 */
package app.customer.view;

import com.selrilia.customer.bean.Notice;

import java.io.File;

/**
 * 通知视图
 */
public interface NoticeView {

    void getAgreementSign(int id);

    void querySignedAgreements();

    void addFeedback(String content);

    void notifySignSuccess();

    void getFeedbackDetail(String id);

    void signAgreement(Notice notice, Integer[] signIds, File file);

    void queryAgreementSignByIds(Notice notice, Integer[] signIds);

    void queryUnsignedAgreements();
}
