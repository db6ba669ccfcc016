/*
 * Registers two screens in ARouter's route map: loadInto puts each mixed-case key with a RouteMeta
 * naming the activity to start, in group "basic".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.pay.WechatlyActivity;
import com.galmera.cloud.power.ui.image.ImageGalleryActivity;

import java.util.Map;

public class ARouter$$Group$$Basic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This entry's extra is 1000, while the entry below uses Integer.MIN_VALUE, so code that reads
    // the extra can tell them apart.
    atlas.put("/Basic/ImageGallery", RouteMeta.build(RouteType.ACTIVITY, ImageGalleryActivity.class, "/basic/imagegallery", "basic", null, -1, 1000));
    atlas.put("/Basic/WeChatPay", RouteMeta.build(RouteType.ACTIVITY, WechatlyActivity.class, "/basic/wechatpay", "basic", null, -1, -2147483648));
  }
}
