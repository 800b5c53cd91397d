/*
 * Subclasses JPush's JCommonService without overrides, so all of its behavior is inherited.
 */
package com.by.yuquan.app.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {

}
