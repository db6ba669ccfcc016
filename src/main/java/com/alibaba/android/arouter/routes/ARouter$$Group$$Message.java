/*
 * Registers the message module with ARouter. loadInto puts sixteen entries into the caller's route
 * map: fifteen screens of type ACTIVITY and one PROVIDER, all in group "message" with no
 * parameter-type map and priority -1. Resolving the PROVIDER key yields a JPushProxy service
 * object rather than starting a screen, while each ACTIVITY key starts its class. The two
 * property-announcement screens and the services reminder carry extra 1000; the other entries
 * carry Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.message.list.view.activity.EmployeesAuthenticationMessageListActivity;
import com.galmera.cloud.power.module.message.list.view.activity.EnterpriseAuthenticationMessageActivity;
import com.galmera.cloud.power.module.message.list.view.activity.EnterpriseMessageActivity;
import com.galmera.cloud.power.module.message.list.view.activity.EnterpriseReWorkRegistrationListActivity;
import com.galmera.cloud.power.module.message.list.view.activity.FeedBackMessageActivity;
import com.galmera.cloud.power.module.message.list.view.activity.HeSaidToActivity;
import com.galmera.cloud.power.module.message.list.view.activity.MessageForDetailsActivity;
import com.galmera.cloud.power.module.message.list.view.activity.MessageMainActivity;
import com.galmera.cloud.power.module.message.list.view.activity.PropertyAnnouncementActivity;
import com.galmera.cloud.power.module.message.list.view.activity.PropertyAnnouncementForDetailsActivity;
import com.galmera.cloud.power.module.message.list.view.activity.RightsManagementInformationActivity;
import com.galmera.cloud.power.module.message.list.view.activity.ServiceNotificationsActivity;
import com.galmera.cloud.power.module.message.list.view.activity.ServicesToRemindActivity;
import com.galmera.cloud.power.module.message.list.view.activity.SystemNotificationActivity;
import com.galmera.cloud.power.module.message.list.view.activity.SystemNotificationForDetailsActivity;
import com.galmera.cloud.power.module.message.push.helper.JPushProxy;

import java.util.Map;

/**
 * Holds no state; loadInto may run on any instance and only writes into the map it is given.
 */
public class ARouter$$Group$$Message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key has two adjacent slashes between "Message" and "JPushHelper", and the stored path
    // keeps them, so callers must pass the key exactly so, since a single-slash form is a
    // different String; the key says JPushHelper while the class is JPushProxy.
    atlas.put("/Message//JPushHelper", RouteMeta.build(RouteType.PROVIDER, JPushProxy.class, "/message//jpushhelper", "message", null, -1, -2147483648));
    // Every entry from here on is an ACTIVITY, so navigating by these keys starts a screen rather
    // than returning an object.
    atlas.put("/Message/EmployeesAuthentication", RouteMeta.build(RouteType.ACTIVITY, EmployeesAuthenticationMessageListActivity.class, "/message/employeesauthentication", "message", null, -1, -2147483648));
    atlas.put("/Message/EnterpriseAuthentication", RouteMeta.build(RouteType.ACTIVITY, EnterpriseAuthenticationMessageActivity.class, "/message/enterpriseauthentication", "message", null, -1, -2147483648));
    atlas.put("/Message/EnterpriseMessage", RouteMeta.build(RouteType.ACTIVITY, EnterpriseMessageActivity.class, "/message/enterprisemessage", "message", null, -1, -2147483648));
    atlas.put("/Message/FeedBackMessageActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackMessageActivity.class, "/message/feedbackmessageactivity", "message", null, -1, -2147483648));
    // GeneralNewsDetails opens MessageForDetailsActivity; key and class names differ, and lookups
    // use only the key.
    atlas.put("/Message/GeneralNewsDetails", RouteMeta.build(RouteType.ACTIVITY, MessageForDetailsActivity.class, "/message/generalnewsdetails", "message", null, -1, -2147483648));
    atlas.put("/Message/HeSaidTo", RouteMeta.build(RouteType.ACTIVITY, HeSaidToActivity.class, "/message/hesaidto", "message", null, -1, -2147483648));
    atlas.put("/Message/MessageMain", RouteMeta.build(RouteType.ACTIVITY, MessageMainActivity.class, "/message/messagemain", "message", null, -1, -2147483648));
    atlas.put("/Message/PropertyAnnouncementForDetails", RouteMeta.build(RouteType.ACTIVITY, PropertyAnnouncementForDetailsActivity.class, "/message/propertyannouncementfordetails", "message", null, -1, 1000));
    atlas.put("/Message/PropertyAnnouncementList", RouteMeta.build(RouteType.ACTIVITY, PropertyAnnouncementActivity.class, "/message/propertyannouncementlist", "message", null, -1, 1000));
    // ReWorkRegistrationList opens EnterpriseReWorkRegistrationListActivity; the key drops the
    // Enterprise prefix of the class.
    atlas.put("/Message/ReWorkRegistrationList", RouteMeta.build(RouteType.ACTIVITY, EnterpriseReWorkRegistrationListActivity.class, "/message/reworkregistrationlist", "message", null, -1, -2147483648));
    // Several keys, like this one, are shorter than their class names; keep them as written when
    // adding entries, since callers match on the key string.
    atlas.put("/Message/RightsManagement", RouteMeta.build(RouteType.ACTIVITY, RightsManagementInformationActivity.class, "/message/rightsmanagement", "message", null, -1, -2147483648));
    atlas.put("/Message/ServiceNotifications", RouteMeta.build(RouteType.ACTIVITY, ServiceNotificationsActivity.class, "/message/servicenotifications", "message", null, -1, -2147483648));
    atlas.put("/Message/ServicesToRemind", RouteMeta.build(RouteType.ACTIVITY, ServicesToRemindActivity.class, "/message/servicestoremind", "message", null, -1, 1000));
    atlas.put("/Message/SystemNotification", RouteMeta.build(RouteType.ACTIVITY, SystemNotificationActivity.class, "/message/systemnotification", "message", null, -1, -2147483648));
    // SystemNotification and SystemNotificationForDetails are separate keys; a lookup needs the
    // full string, so the shorter key never matches the detail screen.
    atlas.put("/Message/SystemNotificationForDetails", RouteMeta.build(RouteType.ACTIVITY, SystemNotificationForDetailsActivity.class, "/message/systemnotificationfordetails", "message", null, -1, -2147483648));
  }
}
