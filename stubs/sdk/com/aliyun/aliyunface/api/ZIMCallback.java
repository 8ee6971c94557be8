// Stand-in for Aliyun's face verification SDK (com.aliyun.aliyunface.api.ZIMCallback): see ZIMFacade.
package com.aliyun.aliyunface.api;

public interface ZIMCallback {

    boolean response(ZIMResponse response);
}
