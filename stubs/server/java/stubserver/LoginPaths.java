/*
 * Stand-in for the admin API's password paths (see AdminApi): the forgotten-password reset and the password
 * change. Both answer like user/user/login, with the user (without password) as data.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginPaths {

    public static void register(AdminApi api) {
        api.paths.put("user/user/forgetPwd", p -> forgetPwd(api, p));
        api.paths.put("user/user/modifyPwd", p -> modifyPwd(api, p));
    }

    /** name, loginName, password: the new password of the user whose name and login name match. */
    private static String forgetPwd(AdminApi api, Map<String, String> p) {
        Map<String, Object> user = api.find("users", "loginName", p.get("loginName"));
        if (user == null || !String.valueOf(user.get("name")).equals(p.get("name"))) return AdminApi.fail("姓名与账号不匹配");
        if (p.get("password") == null || p.get("password").isEmpty()) return AdminApi.fail("请输入新密码");
        user.put("password", p.get("password"));
        return AdminApi.ok("密码已重置", withoutPassword(user));
    }

    /** userId, oldPassword, newPassword, surePassword. */
    private static String modifyPwd(AdminApi api, Map<String, String> p) {
        Map<String, Object> user = api.find("users", "id", p.get("userId"));
        if (user == null) return AdminApi.fail("账号不存在");
        if (!String.valueOf(user.get("password")).equals(p.get("oldPassword"))) return AdminApi.fail("原密码错误");
        if (p.get("newPassword") == null || p.get("newPassword").isEmpty()) return AdminApi.fail("请输入新密码");
        if (!p.get("newPassword").equals(p.get("surePassword"))) return AdminApi.fail("两次输入的密码不一致");
        user.put("password", p.get("newPassword"));
        return AdminApi.ok("修改成功", withoutPassword(user));
    }

    private static Map<String, Object> withoutPassword(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        return data;
    }
}
