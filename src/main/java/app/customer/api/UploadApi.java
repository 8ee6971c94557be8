package app.customer.api;

import f.a.e_2;

import i.z;

import java.util.List;

import l.m0.h_2;
import l.m0.j_2;
import l.m0.m;
import l.m0.o;
import l.m0.r;

/**
 * @Description: app file upload api
 *
 */
public interface UploadApi {

    /**文件上传*/
    @j_2
    @m("/customer/app/file/uploadFile")
    e_2<String> uploadFile(@h_2("Authorization") String token,
                                               @h_2("Qhc-PId") String p,
                                               @o List<z.c_2> files);

    @j_2
    @m("/customer/app/file/uploadBankCard")
    e_2<String> uploadBankCard(@h_2("Authorization") String token,
                                                   @h_2("Qhc-PId") String p,
                                                   @o List<z.c_2> files);

    @j_2
    @m("/customer/app/file/uploadVehiclePlate")
    e_2<String> uploadVehiclePlate(@h_2("Authorization") String token,
                                                       @h_2("Qhc-PId") String p,
                                                       @o List<z.c_2> files);

    @j_2
    @m("/customer/app/file/uploadIdentityCard")
    e_2<String> uploadIdentityCard(@h_2("Authorization") String token,
                                                       @h_2("Qhc-PId") String p,
                                                       @r(value = "type") String type,
                                                       @o List<z.c_2> files);
}
