/*
 * Subclasses JPush's JCommonService without adding or overriding any behaviour.
 */
package com.galmera.cloud.power.module.message.push;

import cn.jpush.android.service.JCommonService;

public class PowerPushService extends JCommonService {
}
