/*
 * Wraps message, password-reset and task requests: each method fills a string map and hands it to
 * the inherited call or callAsToken with a fixed URL. One shared instance is created lazily by
 * getInstance, and the callback is passed through untouched. Password reset and the system
 * announcement list go through call. Personal messages, task data, task actions, the task draw and
 * the sign-in task go through callAsToken.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.Url;

import java.util.HashMap;
import java.util.Map;

public class MessageService extends BaseServiceImp {

    private static MessageService service;

    private MessageService(Context context) {
        super(context);
    }

    /**
     * Returns the single shared instance; only the context given on the first call is used, and
     * later contexts are ignored.
     */
    public static MessageService getInstance(Context context) {
        if (service == null) {
            service = new MessageService(context);
        }
        return service;
    }

    /**
     * 重设密码
     *
     * @param mobile
     * @param password
     * @param rePassword
     * @param back
     */
    public void reSetPWD(String mobile, String smsCode, String password, String rePassword, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("sms_code", smsCode);
        map.put("password", password);
        map.put("re_password", rePassword);
        // mobile, sms_code, password and re_password are all put even when null or empty, so any
        // check that the passwords match is left to the server.
        call(Url.RESETPWD, map, back);
    }

    /**
     * 获取系统消息
     *
     * @param page
     * @param back
     */
    public void getSysMessage(int page, ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        call(Url.ANNOUNCEMENT, map, back);
    }

    /**
     * 获取我的消息
     *
     * @param page
     * @param back
     */
    public void getMyMessage(int page, ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        // Same page parameter as getSysMessage, but sent to the message-list URL through
        // callAsToken instead of call.
        callAsToken(Url.MESSAGE_LIST, map, back);
    }

    /**
     * 获取任务数据
     * @param back
     */
    public void getTaskMessage(ServiceCallBack back) {

        // The task-info request carries no parameters; an empty map is passed rather than null.
        Map<String, String> map = new HashMap<String, String>();
        callAsToken(Url.TASKINFP, map, back);
    }
    /**
     * 做任务
     */
    public void workTask(String type,String id,ServiceCallBack back){
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("id", id);
        // workTask and taskDraw build the same type and id pair; only the target URL differs.
        callAsToken(Url.GETTASK, map, back);
    }
    /**
     * 完成任务抽奖
     */
    public void taskDraw(String type,String id,ServiceCallBack back){
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("id", id);
        callAsToken(Url.TASK_DRAW, map, back);
    }

    /**
     * 完成签到任务
     */
    public void singinTask(ServiceCallBack back){
        Map<String, String> map = new HashMap<String, String>();
        // Sign-in sends an empty map through callAsToken, so the request carries no parameters of
        // its own.
        callAsToken(Url.TASKSIGN, map, back);
    }
}
