package com.by.yuquan.net;

/**
 * Receives log text tagged by Type as raw data or JSON-serialized data.
 */
public interface Logger {

    void log(com.by.yuquan.net.Logger.Type type, String content);

    enum Type {
        /**
         * 未使用Json序列化的源数据
         */
        RAW,
        /**
         * 使用Json序列化过的数据
         */
        JSON
    }
}
