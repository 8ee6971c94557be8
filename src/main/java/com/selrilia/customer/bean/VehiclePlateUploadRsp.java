/*
 * Upload response that carries plate recognition results as a VehiclePlateUpload array.
 */
package com.selrilia.customer.bean;

public class VehiclePlateUploadRsp extends FileUploadRsp {
    public VehiclePlateUpload[] data;

    public void setData(VehiclePlateUpload[] data) {
        this.data = data;
    }

    /**
     * Covariant override of the parent getter.
     */
    @Override
    public VehiclePlateUpload[] getData() {
        return data;
    }
}
