package com.by.yuquan.app.service;

/**
 * 服务层标记接口，BaseServiceImp 实现它。
 */
public interface BaseService {
}
