/*
 * Declares Retrofit multipart upload calls. Each sends the Authorization and Qhc-PId headers plus
 * a list of parts, and returns the reply body as a String through an RxJava Observable.
 */
package app.customer.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * @Description: app file upload api
 *
 */
public interface UploadApi {

    /**文件上传*/
    @Multipart
    @POST("/customer/app/file/uploadFile")
    Observable<String> uploadFile(@Header("Authorization") String token,
                                               @Header("Qhc-PId") String pid,
                                               @Part List<MultipartBody.Part> files);

    /**
     * Each MultipartBody.Part in the list becomes a separate part of the request, so one call can
     * carry several files; its signature matches uploadFile and differs only in the endpoint.
     */
    @Multipart
    @POST("/customer/app/file/uploadBankCard")
    Observable<String> uploadBankCard(@Header("Authorization") String token,
                                                   @Header("Qhc-PId") String pid,
                                                   @Part List<MultipartBody.Part> files);

    @Multipart
    @POST("/customer/app/file/uploadVehiclePlate")
    Observable<String> uploadVehiclePlate(@Header("Authorization") String token,
                                                       @Header("Qhc-PId") String pid,
                                                       @Part List<MultipartBody.Part> files);

    /**
     * type goes into the URL as a query parameter while the files go in the multipart body; a null
     * type drops the parameter.
     */
    @Multipart
    @POST("/customer/app/file/uploadIdentityCard")
    Observable<String> uploadIdentityCard(@Header("Authorization") String token,
                                                       @Header("Qhc-PId") String pid,
                                                       @Query(value = "type") String type,
                                                       @Part List<MultipartBody.Part> files);
}
