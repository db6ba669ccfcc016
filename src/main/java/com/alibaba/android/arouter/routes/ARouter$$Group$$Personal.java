/*
 * Fills the caller's route map with the Personal-prefixed routes, mapping each key to a RouteMeta
 * that names the class to open, its route type, a lowercased path, the group "personal", no
 * parameter types, priority -1 and an int extra. All entries are activities but one, which
 * registers a fragment class with type PROVIDER. Work happens only when the router calls loadInto,
 * and calling it again puts fresh metas under the same keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.power.module.personal.module.center.view.activity.LocationParkActivity;
import com.galmera.cloud.power.module.personal.module.feedback.view.activity.BackRecordActivity;
import com.galmera.cloud.power.module.personal.module.feedback.view.activity.FeedbackActivity;
import com.galmera.cloud.power.module.personal.module.information.view.activity.CertificationInformationActivity;
import com.galmera.cloud.power.module.personal.module.information.view.activity.ChooseHobbyActivity;
import com.galmera.cloud.power.module.personal.module.information.view.activity.JoinCompanyActivity;
import com.galmera.cloud.power.module.personal.module.information.view.activity.WelcomeInformationActivity;
import com.galmera.cloud.power.module.personal.module.setting.view.activity.AgreementActivity;
import com.galmera.cloud.power.module.personal.module.setting.view.activity.MessageNotificationActivity;
import com.galmera.cloud.power.module.personal.module.setting.view.activity.SettingActivity;
import com.galmera.cloud.power.module.personal.module.user.view.activity.ActivitiesSignUpListActivity;
import com.galmera.cloud.power.module.personal.module.user.view.activity.CompleteMaterialActivity;
import com.galmera.cloud.power.module.personal.module.user.view.activity.EditInformationActivity;
import com.galmera.cloud.power.module.personal.module.user.view.activity.EditSignatureActivity;
import com.galmera.cloud.power.module.personal.module.user.view.activity.MineCollectionsActivity;
import com.galmera.cloud.power.module.personal.module.user.view.activity.PersonalWorkQueryActivity;
import com.galmera.cloud.power.module.personal.module.user.view.fragment.PersonalMainFragment;

import java.util.Map;

/**
 * Stateless group class; all of its behaviour is the series of puts inside loadInto.
 */
public class ARouter$$Group$$Personal implements IRouteGroup {
  /**
   * Loads the implementation according to your rules
   *
   * @param atlas metas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys here follow two styles: some end with a slash and some do not. Because the map compares
    // strings exactly, "/Personal/AgreementActivity" without the trailing slash would miss the
    // entry on the next line, so callers must use each key exactly as written.
    atlas.put("/Personal/ActivitiesSignUpListActivity", RouteMeta.build(RouteType.ACTIVITY, ActivitiesSignUpListActivity.class, "/personal/activitiessignuplistactivity", "personal", null, -1, -2147483648));
    // Extra 1000 is set here and on the LocationParkActivity and Setting entries; every other
    // Personal entry uses Integer.MIN_VALUE (-2147483648).
    atlas.put("/Personal/AgreementActivity/", RouteMeta.build(RouteType.ACTIVITY, AgreementActivity.class, "/personal/agreementactivity/", "personal", null, -1, 1000));
    atlas.put("/Personal/CertificationInformationActivity/", RouteMeta.build(RouteType.ACTIVITY, CertificationInformationActivity.class, "/personal/certificationinformationactivity/", "personal", null, -1, -2147483648));
    atlas.put("/Personal/ChooseHobbyActivity/", RouteMeta.build(RouteType.ACTIVITY, ChooseHobbyActivity.class, "/personal/choosehobbyactivity/", "personal", null, -1, -2147483648));
    atlas.put("/Personal/CompleteMaterialActivity", RouteMeta.build(RouteType.ACTIVITY, CompleteMaterialActivity.class, "/personal/completematerialactivity", "personal", null, -1, -2147483648));
    atlas.put("/Personal/EditInformationActivity/", RouteMeta.build(RouteType.ACTIVITY, EditInformationActivity.class, "/personal/editinformationactivity/", "personal", null, -1, -2147483648));
    atlas.put("/Personal/EditSignatureActivity", RouteMeta.build(RouteType.ACTIVITY, EditSignatureActivity.class, "/personal/editsignatureactivity", "personal", null, -1, -2147483648));
    atlas.put("/Personal/Feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/personal/feedback", "personal", null, -1, -2147483648));
    // The key says FeedbackRecord while the target is BackRecordActivity; navigation uses the key,
    // so the class name need not match it.
    atlas.put("/Personal/FeedbackRecord", RouteMeta.build(RouteType.ACTIVITY, BackRecordActivity.class, "/personal/feedbackrecord", "personal", null, -1, -2147483648));
    atlas.put("/Personal/JoinCompanyActivity/", RouteMeta.build(RouteType.ACTIVITY, JoinCompanyActivity.class, "/personal/joincompanyactivity/", "personal", null, -1, -2147483648));
    atlas.put("/Personal/LocationParkActivity", RouteMeta.build(RouteType.ACTIVITY, LocationParkActivity.class, "/personal/locationparkactivity", "personal", null, -1, 1000));
    atlas.put("/Personal/MessageNotification", RouteMeta.build(RouteType.ACTIVITY, MessageNotificationActivity.class, "/personal/messagenotification", "personal", null, -1, -2147483648));
    atlas.put("/Personal/MineCollectionsActivity", RouteMeta.build(RouteType.ACTIVITY, MineCollectionsActivity.class, "/personal/minecollectionsactivity", "personal", null, -1, -2147483648));
    // The type is PROVIDER, the only non-ACTIVITY entry in this group, so navigating to this key
    // gets the router's PROVIDER handling rather than its ACTIVITY handling.
    atlas.put("/Personal/PersonalMainFragment", RouteMeta.build(RouteType.PROVIDER, PersonalMainFragment.class, "/personal/personalmainfragment", "personal", null, -1, -2147483648));
    atlas.put("/Personal/Setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/personal/setting", "personal", null, -1, 1000));
    atlas.put("/Personal/WelcomeInformationActivity/", RouteMeta.build(RouteType.ACTIVITY, WelcomeInformationActivity.class, "/personal/welcomeinformationactivity/", "personal", null, -1, -2147483648));
    // After this put the atlas holds all 17 Personal keys. Their group name "personal" is the
    // lowercased first segment of the key.
    atlas.put("/Personal/WorkQuery", RouteMeta.build(RouteType.ACTIVITY, PersonalWorkQueryActivity.class, "/personal/workquery", "personal", null, -1, -2147483648));
  }
}
