/*
 * Sends the customer's feedback and agreement-signing requests to the mall API and turns each
 * asynchronous response into a numbered message through the inherited sendMessage and
 * sendEmptyMessage. Every request reads the token and user id from the context that init sets, so
 * init must run first. A parsed response with code "0" counts as success, and any other code sends
 * an error message carrying the server text. On transport errors handleUnauthorized is asked
 * first, and the error path runs only when it returns false. Agreement results can change a
 * Notice's business status, which postNoticeUpdate writes to the NoticeDatabase opened in init.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import lib.common.util.AppUtil;

import com.alibaba.fastjson.JSON;
import com.selrilia.baselib.bean.BaseResponse;
import com.selrilia.customer.bean.AgreementSign;
import com.selrilia.customer.bean.AgreementSignListRsp;
import com.selrilia.customer.bean.AgreementSignRsp;
import com.selrilia.customer.bean.FeedBackRsp;
import com.selrilia.customer.bean.Notice;

import app.customer.common.async.net.callback.ResultCallback;
import app.main.common.util.Logger;
import app.AppConfig;
import app.customer.client.db.NoticeDatabase;
import app.customer.api.ApiFactory;
import app.main.customer.util.FileUtils;
import app.customer.view.BaseCustomerView;
import app.customer.view.NoticeView;
import support.text.StringUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CustomerLogic extends BaseCustomerView implements NoticeView
{

    /** 日志标签 */
    private static final String TAG = "CustomerLogic";

    /** 通知数据库 */
    public NoticeDatabase database;

    /**
     * Description : 协议查询结果监听器
     */
    public interface AgreementListener
    {

        /**
         * Receives the parsed data array, which queryAgreements passes only when the response code
         * is "0".
         */
        void onSuccess(AgreementSign[] data);

        /**
         * Receives either the transport error text or the server message for a non-"0" code; it is
         * never called for an error that handleUnauthorized consumes.
         */
        void onError(String msg);
    }

    @Override
    public void getFeedbackDetail(String id)
    {
        Logger.info(TAG, "getFeedbackDetail");

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Sends the feedback id together with the current token and user id, applies
        // FileUtils.applySchedulers, and lets the callback post the outcome as a message.
        ApiFactory.createMallApi().queryFeedbackDetail(AppUtil.getToken(context), AppUtil.getUserId(context), map).compose(FileUtils.applySchedulers()).subscribe(new ResultCallback()
        {
            @Override
            public void onError(String error)
            {
                StringUtils.logError("getFeedbackDetail error: ", error, TAG);

                // When handleUnauthorized returns true, it takes over the failure and no 901004
                // message goes out.
                if (!handleUnauthorized(error))
                {
                    sendEmptyMessage(901004);
                }
            }

            @Override
            public void onSuccess(String result)
            {
                FeedBackRsp rsp = JSON.parseObject(result, FeedBackRsp.class);
                Logger.info(TAG, StringUtils.newBuilder("getFeedbackDetail success: ").append(rsp.getMsg()).toString());

                // Only code "0" is success, and 901003 then carries the feedback data. Any other
                // code sends 901004 with the server message, while a transport error sends 901004
                // with no payload.
                if ("0".equals(rsp.getCode()))
                {
                    sendMessage(901003, rsp.getData());
                }
                else
                {
                    sendMessage(901004, rsp.getMsg());
                }
            }
        });
    }

    @Override
    public void notifySignSuccess()
    {
        // Sends the same 401011 code that a successful signAgreement sends, but without agreement
        // data attached.
        sendEmptyMessage(401011);
    }

    @Override
    public void addFeedback(String content)
    {

        Logger.info(TAG, "addFeedback");

        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        // Posts the text as content. 901001 reports success with no payload; 901002 reports
        // failure and carries the server message only when the server answered.
        ApiFactory.createMallApi().addFeedback(AppUtil.getToken(context), AppUtil.getUserId(context), map).compose(FileUtils.applySchedulers()).subscribe(new ResultCallback()
        {
            @Override
            public void onError(String error)
            {
                StringUtils.logError("modifyRejected error: ", error, TAG);

                if (!handleUnauthorized(error))
                {
                    sendEmptyMessage(901002);
                }
            }

            @Override
            public void onSuccess(String result)
            {
                BaseResponse rsp = JSON.parseObject(result, BaseResponse.class);
                Logger.info(TAG, StringUtils.newBuilder("modifyRejected success: ").append(rsp.getMsg()).toString());

                if ("0".equals(rsp.getCode()))
                {
                    sendEmptyMessage(901001);
                }
                else
                {
                    sendMessage(901002, rsp.getMsg());
                }
            }
        });
    }

    @Override
    public void getAgreementSign(int id)
    {
        Logger.info(TAG, "getAgreementSign");

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Looks up one agreement signing by id. 401009 carries the data on code "0"; 401010
        // carries the server message, or nothing after a transport error.
        ApiFactory.createMallApi().getAgreementSign(AppUtil.getToken(context), AppUtil.getUserId(context), map).compose(FileUtils.applySchedulers()).subscribe(new ResultCallback()
        {
            @Override
            public void onError(String error)
            {
                StringUtils.logError("queryAgreementSign error: ", error, TAG);

                if (!handleUnauthorized(error))
                {
                    sendEmptyMessage(401010);
                }
            }

            @Override
            public void onSuccess(String result)
            {
                AgreementSignRsp rsp = StringUtils.logAndParse("queryAgreementSign success: ", result, TAG, result, AgreementSignRsp.class);

                if ("0".equals(rsp.getCode()))
                {
                    sendMessage(401009, rsp.getData());
                }
                else
                {
                    sendMessage(401010, rsp.getMsg());
                }
            }
        });
    }

    @Override
    public void queryAgreementSignByIds(Notice notice, Integer[] signIds)
    {
        Logger.info(TAG, "queryAgreementSignByIds");

        HashMap<String, Object> map = new HashMap<>();
        // The ids go into the body as an Integer array under signIds. Whether notice is null
        // decides between the notice-bound messages 601008, 601009 and 601010 and a plain 401007
        // with the raw data.
        map.put("signIds", signIds);
        ApiFactory.createMallApi().queryAgreementSignByIds(AppUtil.getToken(context), AppUtil.getUserId(context), map).compose(FileUtils.applySchedulers()).subscribe(new ResultCallback()
        {
            @Override
            public void onError(String error)
            {
                StringUtils.logError("queryAgreementSignByIds error: ", error, TAG);

                if (!handleUnauthorized(error))
                {
                    sendMessage(401008, error);
                }
            }

            @Override
            public void onSuccess(String result)
            {
                AgreementSignListRsp rsp = StringUtils.logAndParse("queryAgreementSignByIds success: ", result, TAG, result, AgreementSignListRsp.class);

                if ("0".equals(rsp.getCode()))
                {
                    AgreementSign[] data = rsp.getData();
                    List<AgreementSign> unSignAgreement = new ArrayList<>(), signedAgreement = new ArrayList<>();
                    int canceledAgreementCount = 0;
                    String canceledShow = "", unSignShow = "", signedShow = "";
                    int length = data.length;
                    // Walks the array from the end, so each of the three show strings ends up
                    // holding the statusShow of the matching entry with the lowest index. length
                    // starts at the array size and drops by one for each entry without a company,
                    // so afterwards it counts only classified entries.
                    for (int i = length - 1; i >= 0; i--)
                    {
                        AgreementSign agreementSign = data[i];
                        if (agreementSign.getCompany() == null)
                        {
                            length--;
                            continue;
                        }

                        // An entry is canceled or unsigned when its status equals the matching
                        // AppConfig constant; every other status is treated as signed.
                        if (AppConfig.STATUS_CANCELED.equals(agreementSign.getStatus()))
                        {
                            canceledAgreementCount++;
                            canceledShow = agreementSign.getStatusShow();
                        }
                        else if (AppConfig.STATUS_UNSIGNED.equals(agreementSign.getStatus()))
                        {
                            unSignAgreement.add(agreementSign);
                            unSignShow = agreementSign.getStatusShow();
                        }
                        else
                        {
                            signedAgreement.add(agreementSign);
                            signedShow = agreementSign.getStatusShow();
                        }
                    }

                    // The branches are tried in a fixed order: all classified entries canceled,
                    // then any unsigned, then any signed. For example, three entries where one
                    // lacks a company and two are canceled give length 2 and count 2, so the
                    // canceled branch wins. One canceled plus one unsigned falls through to the
                    // unsigned branch.
                    if (length > 0 && canceledAgreementCount == length)
                    {
                        Logger.info(TAG, "queryAgreementSignByIds ： sign canceled ： " + canceledAgreementCount);
                        if (notice != null)
                        {
                            notice.setBusinessStatus(AppConfig.STATUS_CANCELED);
                            notice.setBusinessStatusShow("[" + canceledShow + "]");
                            // The notice is written asynchronously through NoticeUpdateTask, which
                            // later sends 601011; 601008 goes out right away with the updated
                            // in-memory notice.
                            postNoticeUpdate(CustomerLogic.this, notice);
                            sendMessage(601008, notice);
                        }
                        else
                        {
                            // Without a notice, the whole response array, including entries
                            // without a company, is sent as 401007; the unsigned and signed
                            // branches do the same.
                            sendMessage(401007, rsp.getData());
                        }
                    }
                    else if (unSignAgreement.size() > 0)
                    {
                        Logger.info(TAG, StringUtils.newBuilder("queryAgreementSignByIds unSignAgreement.size() : ").append(unSignAgreement.size()).toString());
                        if (notice != null)
                        {
                            // Only the unsigned entries are passed on. The Intent just carries the
                            // notice and the array as the 601009 payload; it is not started.
                            AgreementSign[] unSigned = new AgreementSign[unSignAgreement.size()];
                            unSignAgreement.toArray(unSigned);
                            Intent intent = new Intent();
                            notice.setBusinessStatus(AppConfig.STATUS_UNSIGNED);
                            notice.setBusinessStatusShow("[" + unSignShow + "]");
                            postNoticeUpdate(CustomerLogic.this, notice);
                            intent.putExtra("notice", notice);
                            intent.putExtra("data", unSigned);
                            sendMessage(601009, intent);
                        }
                        else
                        {
                            sendMessage(401007, rsp.getData());
                        }
                    }
                    else if (signedAgreement.size() > 0)
                    {
                        Logger.info(TAG, StringUtils.newBuilder("queryAgreementSignByIds signedAgreement.size() : ").append(signedAgreement.size()).toString());
                        if (notice != null)
                        {
                            // The notice is marked signed only when every classified entry is
                            // signed. With two signed and one canceled, length is 3, so the notice
                            // keeps its status, but 601010 still delivers the two signed entries.
                            if (signedAgreement.size() == length)
                            {
                                notice.setBusinessStatus(AppConfig.STATUS_SIGNED);
                                notice.setBusinessStatusShow("[" + signedShow + "]");
                                postNoticeUpdate(CustomerLogic.this, notice);
                            }
                            AgreementSign[] signed = new AgreementSign[signedAgreement.size()];
                            signedAgreement.toArray(signed);
                            Intent intent = new Intent();
                            intent.putExtra("notice", notice);
                            intent.putExtra("data", signed);
                            sendMessage(601010, intent);
                        }
                        else
                        {
                            sendMessage(401007, rsp.getData());
                        }
                    }
                    else
                    {
                        // Reached only when length is 0, meaning an empty array or no entry with a
                        // company; notice may be null here.
                        sendMessage(601008, notice);
                    }
                }
                else
                {
                    // A non-"0" code sends 401008 with the server message, the same code that the
                    // transport-error path sends with the error text.
                    sendMessage(401008, rsp.getMsg());
                }
            }
        });
    }

    @Override
    public void init(Context context)
    {
        // Every request reads the token and user id from this context, and both the local notice
        // lookup in signAgreement and NoticeUpdateTask use database, so this must run before any
        // of them.
        this.context = context;
        database = NoticeDatabase.getInstance(context);
    }

    public static void postNoticeUpdate(CustomerLogic logic, Notice notice)
    {
        // Queues the write; the task keeps the logic so it can reach database and send 601011 once
        // the notice is stored.
        FileUtils.execute(new NoticeUpdateTask(logic, notice));
    }

    @Override
    public void signAgreement(Notice notice, Integer[] signIds, File file)
    {
        Logger.info(TAG, "signAgreement.");
        // With no ids or no existing file, the method returns after a warning and sends neither a
        // success nor an error message.
        if (signIds == null || signIds.length < 1 || file == null || !file.exists())
        {
            Logger.warn(TAG, "signIds or file is null");
            return;
        }
        // Joins the ids with commas and then drops the trailing one: [3, 7] builds "3,7," and is
        // sent as "3,7". The check above guarantees at least one id, so the substring end is never
        // negative.
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer signId : signIds)
        {
            stringBuilder.append(signId);
            stringBuilder.append(",");
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The signature goes as a single multipart form part named file with a generic binary
        // type, and only the parts of the built body are handed to the API.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
        ApiFactory.createMallApi().signAgreement(AppUtil.getToken(context), AppUtil.getUserId(context), stringBuilder.substring(0, stringBuilder.length() - 1), builder.build().parts()).compose(FileUtils.applySchedulers()).subscribe(new ResultCallback()
        {
            @Override
            public void onError(String error)
            {
                StringUtils.logError("signAgreement onError: ", error, TAG);

                if (!handleUnauthorized(error))
                {
                    sendEmptyMessage(401012);
                }
            }

            @Override
            public void onSuccess(String result)
            {
                AgreementSignListRsp rsp = StringUtils.logAndParse("signAgreement onSuccess: ", result, TAG, result, AgreementSignListRsp.class);
                if ("0".equals(rsp.getCode()))
                {
                    // Success is announced before any local notice changes. The status text comes
                    // only from the first returned agreement, wrapped in brackets, and stays empty
                    // when that agreement has no statusShow.
                    sendMessage(401011, rsp.getData());
                    AgreementSign agreementSign = rsp.getData()[0];
                    String statusShow = "";
                    if (!TextUtils.isEmpty(agreementSign.getStatusShow()))
                    {
                        statusShow = StringUtils.newBuilder("[").append(agreementSign.getStatusShow()).append("]").toString();
                    }

                    // A given notice is updated directly; otherwise this user's stored notices
                    // that reference any signed id are collected and updated.
                    if (notice != null)
                    {
                        notice.setBusinessStatus(AppConfig.STATUS_SIGNED);
                        notice.setBusinessStatusShow(statusShow);
                        postNoticeUpdate(CustomerLogic.this, notice);
                    }
                    else
                    {
                        // 按协议ID在本地通知表中查找相关通知，查询失败时停止
                        List<Notice> noticeList = new ArrayList<>();
                        if (signIds != null && signIds.length > 0)
                        {
                            for (Integer signId : signIds)
                            {
                                // LIKE on extras is only a coarse filter: id 1 also matches extras
                                // that mention 12, so each row is checked again below by an exact
                                // string match against its parsed signIds.
                                String[] selectionArgs = {AppUtil.getUserId(database.context), "%" + signId + "%"};
                                Cursor cursor = null;
                                try
                                {
                                    cursor = database.query("NoticeTable", null, "userId = ? and extras like ? ", selectionArgs, null, null, null, null);
                                    if (cursor == null)
                                    {
                                        // A null cursor ends the loop over all ids, so later ids
                                        // are not searched, but notices already collected are
                                        // still updated.
                                        break;
                                    }
                                    while (cursor.moveToNext())
                                    {
                                        Notice rowNotice = database.readNotice(cursor);
                                        String[] rowSignIds = rowNotice.getSignIds();
                                        // The contains check skips a notice already collected for
                                        // an earlier id, as far as Notice equality tells them
                                        // apart, so a notice linked to several signed ids is
                                        // updated once.
                                        if (!noticeList.contains(rowNotice) && rowSignIds != null && Arrays.asList(rowSignIds).contains(String.valueOf(signId)))
                                        {
                                            noticeList.add(rowNotice);
                                        }
                                    }
                                }
                                catch (Exception e)
                                {
                                    // A query that throws is logged, and the loop continues with
                                    // the next id, unlike a null cursor.
                                    Logger.error("NoticeDbAdapter", e);
                                }
                                finally
                                {
                                    // Closing in finally releases the cursor whether all rows were
                                    // read or reading threw.
                                    if (cursor != null)
                                    {
                                        cursor.close();
                                    }
                                }
                            }
                        }
                        Notice itemNotice;
                        Iterator<Notice> iterator = noticeList.iterator();
                        // Each matched notice gets the same signed status and bracketed text and
                        // is queued for its own database write and 601011 message.
                        while (iterator.hasNext())
                        {
                            itemNotice = iterator.next();
                            itemNotice.setBusinessStatus(AppConfig.STATUS_SIGNED);
                            itemNotice.setBusinessStatusShow(statusShow);
                            postNoticeUpdate(CustomerLogic.this, itemNotice);
                        }
                    }
                }
                else
                {
                    sendMessage(401012, rsp.getMsg());
                }
            }
        });
    }

    @Override
    public void querySignedAgreements()
    {
        // Filters by the signed status; results go out as 401005 and failures as 401006 with the
        // error text.
        queryAgreements(AppConfig.STATUS_SIGNED.intValue(), new AgreementListener()
        {
            @Override
            public void onSuccess(AgreementSign[] data)
            {
                sendMessage(401005, data);
            }

            @Override
            public void onError(String msg)
            {
                sendMessage(401006, msg);
            }
        });
    }

    @Override
    public void queryUnsignedAgreements()
    {
        // Filters by the unsigned status; a failure sends 401004 with no payload, so the error
        // text is dropped.
        queryAgreements(AppConfig.STATUS_UNSIGNED.intValue(), new AgreementListener()
        {
            @Override
            public void onSuccess(AgreementSign[] data)
            {
                sendMessage(401003, data);
            }

            @Override
            public void onError(String msg)
            {
                sendEmptyMessage(401004);
            }
        });
    }

    /**
     * Shared by both list queries. The status is sent as the filter, and the outcome goes to the
     * listener rather than to messages. A null listener just drops the outcome, and an error that
     * handleUnauthorized takes is never passed on.
     */
    public final void queryAgreements(int type, final AgreementListener listener)
    {
        Logger.info(TAG, "queryAgreements");
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", type);
        ApiFactory.createMallApi().queryAgreements(AppUtil.getToken(context), AppUtil.getUserId(context), map).compose(FileUtils.applySchedulers()).subscribe(new ResultCallback()
        {
            @Override
            public void onError(String error)
            {
                StringUtils.logError("queryAgreements error: ", error, TAG);

                if (!handleUnauthorized(error) && listener != null)
                {
                    listener.onError(error);
                }
            }

            @Override
            public void onSuccess(String result)
            {
                AgreementSignListRsp rsp = StringUtils.logAndParse("queryAgreements success: ", result, TAG, result, AgreementSignListRsp.class);
                if ("0".equals(rsp.getCode()))
                {
                    if (listener != null)
                    {
                        listener.onSuccess(rsp.getData());
                    }
                }
                else
                {
                    if (listener != null)
                    {
                        listener.onError(rsp.getMsg());
                    }
                }
            }
        });
    }
}
