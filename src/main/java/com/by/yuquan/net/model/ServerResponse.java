/*
 * Gson model of the common envelope, with T as the type of data. code is an Integer, so a missing
 * code stays null instead of 0.
 */
package com.by.yuquan.net.model;

/**
 * 服务器统一返回格式 {"code":0,"msg":"","data":...}
 */
public class ServerResponse<T> {

    private Integer code;
    private String msg;
    private T data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
