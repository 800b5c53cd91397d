package com.by.yuquan.app.event;

/**
 * 登录成功后发出的 EventBus 事件；主页收到后把推送别名关联到当前用户。
 */
public class LoginSetAliasEvent {
}
