package com.by.yuquan.net;

/**
 * Contract with one method that returns an access token as a string.
 */
public interface AccessTokenProvider {

    String getToken();
}
