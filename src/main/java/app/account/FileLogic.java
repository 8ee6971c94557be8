/*
 * Uploads one local file to the server as a multipart form part named "file" and reports the
 * result as a numeric message code, with the parsed upload record attached on success. The four
 * entry points build the part the same way and pass the token and user id read from the inherited
 * context. They differ only in the upload API method they call, the response bean they parse and
 * the codes they send. Results come back in ResultCallback methods after FileUtils.applySchedulers
 * is applied. An error that handleUnauthorized takes stops all reporting; any other failure sends
 * a failure code.
 */
package app.account;

import lib.common.util.AppUtil;

import com.alibaba.fastjson.JSON;
import com.selrilia.customer.bean.BankCardFileUpload;
import com.selrilia.customer.bean.BankCardFileUploadRsp;
import com.selrilia.customer.bean.FileUpload;
import com.selrilia.customer.bean.FileUploadRsp;
import com.selrilia.customer.bean.IdCardFileUpload;
import com.selrilia.customer.bean.IdCardFileUploadRsp;
import com.selrilia.customer.bean.VehiclePlateUpload;
import com.selrilia.customer.bean.VehiclePlateUploadRsp;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

import app.customer.api.ApiFactory;
import app.main.customer.util.FileUtils;
import app.customer.view.BaseCustomerView;
import app.customer.view.FileView;
import app.customer.common.async.net.callback.ResultCallback;
import app.main.common.util.Logger;

public class FileLogic extends BaseCustomerView implements FileView {

    @Override
    public void uploadFile(File file, int type) {
        // file must not be null, because its name is read here before anything else.
        Logger.debug("FileLogic", "uploadFile(): " + file.getName() + "," + type);
        // The upload type selects the success and failure message codes
        int okCode;
        int failCode;
        // Each known type becomes its own success code and the next number becomes its failure
        // code: 501005 gives 501005 and 501006. Any other type, including 0 or a negative number,
        // falls back to 501001 and 501002.
        switch (type) {
            case 501003:
                okCode = 501003;
                failCode = 501004;
                break;

            case 501005:
                okCode = 501005;
                failCode = 501006;
                break;

            case 501007:
                okCode = 501007;
                failCode = 501008;
                break;
            case 501009:
                okCode = 501009;
                failCode = 501010;
                break;

            default:
                okCode = 501001;
                failCode = 501002;
                break;
        }

        // build() runs only after the single part is added, so the list taken from it holds
        // exactly that one "file" part, and only the list is passed to the API.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The whole file is sent as raw bytes under a generic binary type, whatever its real
        // format.
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("application/octet-stream"));
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();

        ApiFactory.createUploadApi()
                .uploadFile(AppUtil.getToken(context), AppUtil.getUserId(context), parts)
                .compose(FileUtils.applySchedulers())
                .subscribe(new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        Logger.error("FileLogic", "uploadFile onError: " + error);
                        // When handleUnauthorized returns true, no failure code is sent, so
                        // listeners hear nothing from this upload.
                        if (handleUnauthorized(error)) {
                            return;
                        }
                        sendEmptyMessage(failCode);
                    }

                    @Override
                    public void onSuccess(String rsp) {
                        Logger.debug("FileLogic", "uploadFile onSuccess: " + rsp);
                        // The server code is compared as the string "0", case-sensitively. Any
                        // other value, or a missing code, counts as a failure.
                        FileUploadRsp result = JSON.parseObject(rsp, FileUploadRsp.class);
                        if ("0".equals(result.getCode())) {
                            FileUpload[] array = result.getData();
                            // Only the first returned record is reported. A null or empty array is
                            // a failure even when the server code is "0".
                            if (array != null && array.length > 0) {
                                sendMessage(okCode, array[0]);
                            } else {
                                sendEmptyMessage(failCode);
                            }
                        } else {
                            sendEmptyMessage(failCode);
                        }
                    }
                });
    }

    /**
     * Sends 501009 and 501010, the same pair uploadFile sends for type 501009, so a listener
     * cannot tell these two uploads apart by code.
     */
    @Override
    public void uploadBankCard(File file) {
        Logger.debug("FileLogic", "uploadBankCard(): " + file.getName());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("application/octet-stream"));
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();

        ApiFactory.createUploadApi()
                .uploadBankCard(AppUtil.getToken(context), AppUtil.getUserId(context), parts)
                .compose(FileUtils.applySchedulers())
                .subscribe(new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        Logger.error("FileLogic", "uploadFile onError: " + error);
                        if (handleUnauthorized(error)) {
                            return;
                        }
                        // A transport failure carries no payload, the same as a server-side
                        // failure below.
                        sendEmptyMessage(501010);
                    }

                    @Override
                    public void onSuccess(String rsp) {
                        Logger.debug("FileLogic", "uploadFile onSuccess: " + rsp);
                        BankCardFileUploadRsp result = JSON.parseObject(rsp, BankCardFileUploadRsp.class);
                        if ("0".equals(result.getCode())) {
                            BankCardFileUpload upload = result.getData();
                            // The response holds a single object rather than an array, and a null
                            // object counts as a failure.
                            if (upload != null) {
                                sendMessage(501009, upload);
                            } else {
                                sendEmptyMessage(501010);
                            }
                        } else {
                            sendEmptyMessage(501010);
                        }
                    }
                });
    }

    /**
     * side is passed as its own API argument next to the parts and is not checked here. The codes
     * are the pair uploadFile uses for type 501005.
     */
    @Override
    public void uploadIdentityCard(final String side, File file) {
        Logger.debug("FileLogic", "uploadIdentityCard(): " + file.getName());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("application/octet-stream"));
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();

        ApiFactory.createUploadApi()
                .uploadIdentityCard(AppUtil.getToken(context), AppUtil.getUserId(context), side, parts)
                .compose(FileUtils.applySchedulers())
                .subscribe(new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        Logger.error("FileLogic", "uploadIdentityCard onError: " + error);
                        if (handleUnauthorized(error)) {
                            return;
                        }
                        sendEmptyMessage(501006);
                    }

                    @Override
                    public void onSuccess(String rsp) {
                        Logger.debug("FileLogic", "uploadIdentityCard onSuccess: " + rsp);
                        IdCardFileUploadRsp result = JSON.parseObject(rsp, IdCardFileUploadRsp.class);
                        if ("0".equals(result.getCode())) {
                            IdCardFileUpload upload = result.getData();
                            if (upload != null) {
                                // The same success code serves both sides, so a listener that
                                // needs to know the side must keep the side it asked for.
                                sendMessage(501005, upload);
                            } else {
                                sendEmptyMessage(501006);
                            }
                        } else {
                            sendEmptyMessage(501006);
                        }
                    }
                });
    }

    /**
     * Reports 501013 with the first record on success. Its 501014 failure carries the error text,
     * or the server message, except when the array is empty.
     */
    @Override
    public void uploadVehiclePlate(File file) {
        Logger.debug("FileLogic", "uploadVehiclePlate(): " + file.getName());

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("application/octet-stream"));
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();

        ApiFactory.createUploadApi()
                .uploadVehiclePlate(AppUtil.getToken(context), AppUtil.getUserId(context), parts)
                .compose(FileUtils.applySchedulers())
                .subscribe(new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        Logger.error("FileLogic", "uploadVehiclePlate onError: " + error);
                        if (handleUnauthorized(error)) {
                            return;
                        }
                        // Unlike the other uploads, a transport failure here carries the error
                        // string as the payload.
                        sendMessage(501014, error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.debug("FileLogic", "uploadVehiclePlate onSuccess: " + result);
                        VehiclePlateUploadRsp rsp = JSON.parseObject(result, VehiclePlateUploadRsp.class);
                        if ("0".equals(rsp.getCode())) {
                            VehiclePlateUpload[] array = rsp.getData();
                            if (array != null && array.length > 0) {
                                sendMessage(501013, array[0]);
                            } else {
                                // This failure is sent with no payload, while the non-zero-code
                                // failure below carries the server message, so 501014 listeners
                                // must accept both.
                                sendEmptyMessage(501014);
                            }
                        } else {
                            sendMessage(501014, rsp.getMsg());
                        }
                    }
                });
    }
}
