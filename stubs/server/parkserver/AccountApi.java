package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The account endpoints: log-in (password, SMS code, WeChat), SMS codes, register, passwords,
 * phone binding, the role of the user in a park, and the token refresh of the app's
 * TokenInterceptor. Users are the "users" of seed.json; their roles in a park are their "roles"
 * entries (projectId, roleCode, roleId, enterpriseId), and a park where they have none gives them
 * the "visitorRole". The error codes are the ones the app's screens branch on:
 * 101 unknown account (or wrong old password when changing it), 102 wrong password, 201 phone
 * already taken, 202 phone not registered (SMS log-in), 301 wrong SMS code. A first WeChat log-in
 * makes the WeChat account, without a phone: the app then has it bind one.
 */
class AccountApi {

    // 短信验证码类型，同 LoginByCodeParam
    static final String CODE_REGISTER = "0000";
    static final String CODE_LOGIN = "0002";
    static final String CODE_RETRIEVE_PASSWORD = "0003";
    static final String CODE_BIND_PHONE = "0004";
    static final String CODE_CHECK_PHONE = "0005";
    static final String CODE_NEW_PHONE = "0006";

    static void register(ParkServer server) {
        Store store = server.store;

        // 登录：password / sms / weixin
        server.post("user/app/visitors/super-app/login", request -> {
            String loginName = request.param("loginName");
            String password = request.param("password");
            String oauthType = request.param("oauthType");
            JsonObject user;
            if ("password".equals(oauthType)) {
                user = userByMobile(store, loginName);
                if (user == null) throw new ParkServer.ApiError(101, "手机号码未注册");
                if (str(user, "password") == null || !str(user, "password").equals(password)) {
                    throw new ParkServer.ApiError(102, "手机号码与密码不匹配");
                }
            } else if ("sms".equals(oauthType)) {
                user = userByMobile(store, loginName);
                if (user == null) throw new ParkServer.ApiError(101, "手机号码未注册");
                if (!store.checkSmsCode(loginName, CODE_LOGIN, password)) {
                    throw new ParkServer.ApiError(301, "验证码错误");
                }
                store.useSmsCode(loginName, CODE_LOGIN);
            } else if ("weixin".equals(oauthType)) {
                if (loginName == null || loginName.isEmpty()) throw new ParkServer.ApiError(400, "微信授权失败");
                user = userByWechatCode(store, loginName);
                // 首次微信登录：建微信账号（无手机号）
                if (user == null) user = newUser(store, null, loginName);
            } else {
                throw new ParkServer.ApiError(400, "不支持的登录方式");
            }
            return ParkServer.ok(login(store, user));
        });

        // 发送短信验证码：smsCode 是验证码类型，neCaptchaValidate 是人机验证的结果
        server.post("user/app/visitors/super-app/send/sms/code", request -> {
            String mobile = request.param("mobile");
            String type = request.param("smsCode");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new ParkServer.ApiError(400, "手机号码格式不正确");
            String captcha = request.param("neCaptchaValidate");
            if (captcha == null || captcha.trim().isEmpty()) throw new ParkServer.ApiError(400, "请先完成安全验证");
            boolean registered = userByMobile(store, mobile) != null;
            if (type == null) type = "";
            switch (type) {
                case CODE_REGISTER:
                case CODE_BIND_PHONE:
                case CODE_NEW_PHONE:
                    if (registered) throw new ParkServer.ApiError(201, "手机号码已被占用");
                    break;
                case CODE_LOGIN:
                    if (!registered) throw new ParkServer.ApiError(202, "手机号码未注册");
                    break;
                case CODE_RETRIEVE_PASSWORD:
                case CODE_CHECK_PHONE:
                    if (!registered) throw new ParkServer.ApiError(101, "手机号码未注册");
                    break;
                default:
                    throw new ParkServer.ApiError(400, "验证码类型不正确");
            }
            store.sendSmsCode(mobile, type);
            return message("验证码已发送");
        });

        // 检查验证码是否匹配（找回密码、验证原手机号）；验证码留给下一步使用
        server.post("user/app/visitors/super-app/check/sms/code", request -> {
            String mobile = request.param("mobile");
            if (!store.checkSmsCode(mobile, null, request.param("verificationCode"))) {
                throw new ParkServer.ApiError(301, "验证码错误");
            }
            return message("验证码正确");
        });

        // 注册：手机号 + 注册验证码，注册即登录
        server.post("user/app/visitors/super-app/register", request -> {
            String mobile = request.param("mobile");
            if (!store.checkSmsCode(mobile, CODE_REGISTER, request.param("verificationCode"))) {
                throw new ParkServer.ApiError(301, "验证码错误");
            }
            if (userByMobile(store, mobile) != null) throw new ParkServer.ApiError(201, "手机号码已被占用");
            store.useSmsCode(mobile, CODE_REGISTER);
            JsonObject user = newUser(store, mobile, null);
            JsonObject envelope = ParkServer.ok(login(store, user));
            envelope.addProperty("message", "注册成功");
            return envelope;
        });

        // 设置密码、忘记密码、修改密码（同一地址）：
        // 带 oldPassword 为修改密码（需令牌），带 mobile 为凭找回密码验证码重设，否则为已登录用户设置密码
        server.post("user/app/visitors/super-app/modify/password", request -> {
            String password = request.param("password");
            if (password == null || password.isEmpty()) throw new ParkServer.ApiError(400, "请输入密码");
            String oldPassword = request.param("oldPassword");
            String mobile = request.param("mobile");
            JsonObject user;
            if (oldPassword != null) {
                user = store.findById("users", request.requireUser());
                if (user == null) throw ParkServer.invalidToken();
                if (str(user, "password") == null || !str(user, "password").equals(oldPassword)) {
                    throw new ParkServer.ApiError(101, "密码不正确");
                }
            } else if (mobile != null) {
                user = userByMobile(store, mobile);
                if (user == null) throw new ParkServer.ApiError(101, "手机号码未注册");
                if (!store.checkSmsCode(mobile, CODE_RETRIEVE_PASSWORD, request.param("verificationCode"))) {
                    throw new ParkServer.ApiError(301, "验证码错误");
                }
                store.useSmsCode(mobile, CODE_RETRIEVE_PASSWORD);
            } else {
                user = store.findById("users", request.requireUser());
                if (user == null) throw ParkServer.invalidToken();
            }
            user.addProperty("password", password);
            return message(oldPassword != null ? "密码修改成功" : "密码设置成功");
        });

        // 是否已设置密码：1 已设置，0 未设置
        server.get("user/app/super-app/has/set/password", request -> {
            JsonObject user = store.findById("users", request.requireUser());
            return ParkServer.ok(user != null && str(user, "password") != null ? 1 : 0);
        });

        // 绑定手机号（微信账号没有手机号时）：答复带上手机号的新令牌
        server.post("user/app/super-app/modify/mobile", request -> {
            JsonObject user = store.findById("users", request.requireUser());
            String mobile = request.param("mobile");
            if (!store.checkSmsCode(mobile, CODE_BIND_PHONE, request.param("verificationCode"))) {
                throw new ParkServer.ApiError(301, "验证码错误");
            }
            JsonObject owner = userByMobile(store, mobile);
            if (owner != null && owner != user) throw new ParkServer.ApiError(201, "手机号码已被占用");
            store.useSmsCode(mobile, CODE_BIND_PHONE);
            user.addProperty("mobile", mobile);
            user.addProperty("loginName", mobile);
            return ParkServer.ok(tokenBean(store, user, store.issueToken(str(user, "id")), store.issueRefreshToken(str(user, "id"))));
        });

        // 换绑手机：新手机号 + 发往新手机号的验证码
        server.post("user/app/super-app/modify/mobile2", request -> {
            JsonObject user = store.findById("users", request.requireUser());
            String newMobile = request.param("newMobile");
            if (!store.checkSmsCode(newMobile, CODE_NEW_PHONE, request.param("verificationCode"))) {
                throw new ParkServer.ApiError(301, "验证码错误");
            }
            JsonObject owner = userByMobile(store, newMobile);
            if (owner != null && owner != user) throw new ParkServer.ApiError(201, "手机号码已被占用");
            store.useSmsCode(newMobile, CODE_NEW_PHONE);
            user.addProperty("mobile", newMobile);
            user.addProperty("loginName", newMobile);
            return message("手机号码修改成功");
        });

        // 用户在园区中的角色和企业
        server.get("operation/app/app-auth/role/enterpriseRole/list", request -> {
            JsonObject user = store.findById("users", request.requireUser());
            String projectId = request.param("projectId");
            JsonObject membership = membership(user, projectId);
            JsonObject role = new JsonObject();
            if (membership == null) {
                JsonObject visitor = store.data.getAsJsonObject("visitorRole");
                role.add("roleCode", visitor.get("roleCode").deepCopy());
                role.add("roleId", visitor.get("roleId").deepCopy());
                role.addProperty("flag", false);
                role.addProperty("enterpriseName", "");
                role.add("enterpriseId", JsonNull.INSTANCE);
            } else {
                role.add("roleCode", membership.get("roleCode").deepCopy());
                role.add("roleId", membership.get("roleId").deepCopy());
                JsonObject enterprise = enterprise(store, membership);
                // 企业管理员的企业信息尚未完善时 flag 为 true，登录后先去完善企业信息
                role.addProperty("flag", enterprise != null && isAdmin(membership)
                        && !(enterprise.has("infoCompleted") && enterprise.get("infoCompleted").getAsBoolean()));
                role.addProperty("enterpriseName", enterprise == null ? "" : str(enterprise, "enterpriseName"));
                if (enterprise == null) role.add("enterpriseId", JsonNull.INSTANCE);
                else role.addProperty("enterpriseId", enterprise.get("id").getAsLong());
            }
            return ParkServer.ok(role);
        });

        // OAuth2 授权码（给 H5 页面换取登录态）
        server.post("oauthep/uaa/auth/code", request -> ParkServer.ok(store.issueAuthCode(request.requireUser())));

        // 刷新令牌前取 performId：答复 TokenBean，data 为 performId
        server.get("system/app/visitors/appconfig/usermark", request -> {
            JsonObject config = appConfig(store, request.param("appId"), request.param("appMark"));
            if (config == null) throw new ParkServer.ApiError(404, 404, "没有该应用的配置");
            JsonObject bean = new JsonObject();
            bean.addProperty("data", str(config, "performId"));
            return bean;
        });

        // 刷新令牌：grant_type=refresh_token、refresh_token、performId（表单），答复 TokenBean（不包信封）
        server.open("POST", "oauthep/uaa/oauth/token", request -> {
            if (!"refresh_token".equals(request.param("grant_type"))) {
                throw new ParkServer.ApiError(400, "unsupported_grant_type", "Unsupported grant type");
            }
            JsonObject config = appConfig(store, request.param("appId"), request.param("appMark"));
            if (config == null || !str(config, "performId").equals(request.param("performId"))) {
                throw new ParkServer.ApiError(400, "invalid_request", "Invalid performId");
            }
            String refreshToken = request.param("refresh_token");
            String userId = store.userForRefreshToken(refreshToken);
            JsonObject user = userId == null ? null : store.findById("users", userId);
            if (user == null) throw new ParkServer.ApiError(400, "invalid_grant", "Invalid refresh token");
            return tokenBean(store, user, store.issueToken(userId), refreshToken);
        });
    }

    /** A new user with the phone or the WeChat code (the other null), without password or roles. */
    private static JsonObject newUser(Store store, String mobile, String wechatCode) {
        JsonObject user = new JsonObject();
        user.addProperty("id", store.nextId());
        user.addProperty("loginName", mobile);
        user.addProperty("mobile", mobile);
        user.add("password", JsonNull.INSTANCE);
        user.addProperty("wechatCode", wechatCode);
        user.add("realName", JsonNull.INSTANCE);
        user.addProperty("sex", "");
        user.addProperty("head", "");
        user.addProperty("managerType", 0);
        user.addProperty("managerNo", "");
        user.addProperty("isUseable", 1);
        user.add("loginTime", JsonNull.INSTANCE);
        user.add("lastLoginTime", JsonNull.INSTANCE);
        user.add("roles", new JsonArray());
        store.list("users").add(user);
        return user;
    }

    /** Logs the user in: the token bean with the previous log-in time (null on the first one). */
    private static JsonObject login(Store store, JsonObject user) {
        String userId = str(user, "id");
        user.add("lastLoginTime", user.get("loginTime") == null ? JsonNull.INSTANCE : user.get("loginTime"));
        user.addProperty("loginTime", System.currentTimeMillis());
        return tokenBean(store, user, store.issueToken(userId), store.issueRefreshToken(userId));
    }

    /** The app's TokenBean for the user and the tokens. */
    private static JsonObject tokenBean(Store store, JsonObject user, String accessToken, String refreshToken) {
        JsonObject bean = new JsonObject();
        bean.addProperty("access_token", accessToken);
        bean.addProperty("token_type", "bearer");
        bean.addProperty("refresh_token", refreshToken);
        bean.addProperty("expires_in", Store.TOKEN_SECONDS);
        bean.addProperty("scope", "app");
        bean.addProperty("jti", accessToken);
        bean.addProperty("userid", user.get("id").getAsInt());
        bean.add("loginName", copy(user, "loginName"));
        bean.add("mobile", copy(user, "mobile"));
        bean.add("realName", copy(user, "realName"));
        bean.add("head", copy(user, "head"));
        bean.add("sex", copy(user, "sex"));
        bean.add("managerType", copy(user, "managerType"));
        bean.add("managerNo", copy(user, "managerNo"));
        bean.add("isUseable", copy(user, "isUseable"));
        bean.add("lastLoginTime", copy(user, "lastLoginTime"));
        JsonArray roleList = new JsonArray();
        JsonArray roleIdList = new JsonArray();
        JsonObject enterprise = null;
        for (JsonElement e : user.getAsJsonArray("roles")) {
            JsonObject membership = e.getAsJsonObject();
            for (JsonElement code : membership.getAsJsonArray("roleCode")) if (!roleList.contains(code)) roleList.add(code);
            for (JsonElement id : membership.getAsJsonArray("roleId")) if (!roleIdList.contains(id)) roleIdList.add(id);
            if (enterprise == null) enterprise = enterprise(store, membership);
        }
        bean.add("roleList", roleList);
        bean.add("roleIdList", roleIdList);
        if (enterprise != null) {
            bean.addProperty("companyId", enterprise.get("id").getAsInt());
            bean.addProperty("enterpriseId", enterprise.get("id").getAsLong());
            bean.addProperty("enterpriseName", str(enterprise, "enterpriseName"));
        } else {
            bean.addProperty("companyId", 0);
            bean.add("enterpriseId", JsonNull.INSTANCE);
            bean.add("enterpriseName", JsonNull.INSTANCE);
        }
        return bean;
    }

    /** {code: 200, message, data: null}: the app's CodeMsgModel. */
    private static JsonObject message(String message) {
        JsonObject envelope = ParkServer.ok(JsonNull.INSTANCE);
        envelope.addProperty("message", message);
        return envelope;
    }

    private static JsonObject userByMobile(Store store, String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (JsonElement e : store.list("users")) {
            if (mobile.equals(str(e.getAsJsonObject(), "mobile"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject userByWechatCode(Store store, String code) {
        if (code == null || code.isEmpty()) return null;
        for (JsonElement e : store.list("users")) {
            if (code.equals(str(e.getAsJsonObject(), "wechatCode"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's roles entry for the park, or null. */
    private static JsonObject membership(JsonObject user, String projectId) {
        if (user == null || projectId == null) return null;
        for (JsonElement e : user.getAsJsonArray("roles")) {
            if (projectId.equals(str(e.getAsJsonObject(), "projectId"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject enterprise(Store store, JsonObject membership) {
        String enterpriseId = str(membership, "enterpriseId");
        return enterpriseId == null ? null : store.findById("enterprises", enterpriseId);
    }

    private static boolean isAdmin(JsonObject membership) {
        for (JsonElement code : membership.getAsJsonArray("roleCode")) {
            String c = code.getAsString();
            if (c.contains("ADMIN") && !c.contains("INVALID")) return true;
        }
        return false;
    }

    private static JsonObject appConfig(Store store, String appId, String appMark) {
        for (JsonElement e : store.list("appConfigs")) {
            JsonObject config = e.getAsJsonObject();
            if (str(config, "appId").equals(appId) && str(config, "appMark").equals(appMark)) return config;
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement value = o.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonElement copy(JsonObject o, String name) {
        JsonElement value = o.get(name);
        return value == null ? JsonNull.INSTANCE : value.deepCopy();
    }
}
