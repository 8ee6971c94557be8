// Stand-in for Aliyun's face verification SDK (com.aliyun.aliyunface.api.ZIMResponse): see ZIMFacade.
package com.aliyun.aliyunface.api;

public class ZIMResponse {

    public int code;

    public String reason;

    public String msg;
}
