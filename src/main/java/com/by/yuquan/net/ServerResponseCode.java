package com.by.yuquan.net;

/**
 * Body code values: 0 means success, 403 means the token is invalid.
 */
public interface ServerResponseCode {

    int SUCCESS = 0;

    //无效token，需重新登录
    int TOKEN_INVALID = 403;
}
