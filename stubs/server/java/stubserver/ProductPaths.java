/*
 * Stand-in for the admin API's staff, role, yearly-task, goods, goods-type and activity paths
 * (StaffActivity, StaffAddActivity, ProductActivity(2), ProductAddActivity, ProductTypeActivity). Answers
 * from the seed tables users, roles, tasks, goods, goodsTypes and activities and what earlier requests
 * stored in them. Goods are kept with the snake_case columns that user/goods/modifyGoods returns; the
 * camelCase parameters of user/goods/save are stored under those names.
 */
package stubserver;

import java.time.Year;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductPaths {

    public static void register(AdminApi api) {
        ProductPaths p = new ProductPaths(api);
        api.paths.put("user/user/list", p::staffList);
        api.paths.put("user/user/roleList", params -> AdminApi.ok(api.table("roles")));
        api.paths.put("user/user/save", p::addStaff);
        api.paths.put("user/userTask/show", p::showTask);
        api.paths.put("user/userTask/save", p::saveTask);
        api.paths.put("user/activity/list", params -> AdminApi.ok(api.where("activities", "shop_id", params.get("shopId"))));
        api.paths.put("user/goods/list", p::goodsList);
        api.paths.put("user/goods/update", params -> p.setGoods(params.get("id"), "status", params.get("status")));
        api.paths.put("user/goods/updateType", params -> p.setGoods(params.get("id"), "type_id", params.get("typeId")));
        api.paths.put("user/goods/modifyGoods", p::goodsDetail);
        api.paths.put("user/goods/save", params -> p.saveGoods(new LinkedHashMap<>(), params));
        api.paths.put("user/goods/modifySave", p::modifyGoods);
        api.paths.put("user/goodsType/list", p::typeTree);
        api.paths.put("user/goodsType/save", p::addType);
        api.paths.put("user/goodsType/delete", p::deleteType);
    }

    private final AdminApi api;

    private ProductPaths(AdminApi api) {
        this.api = api;
    }

    // ---------------------------------------------------------------- staff

    /** The shop's staff (the asking user's shop) whose name or phone holds nameOrPhone. */
    private String staffList(Map<String, String> p) {
        Map<String, Object> me = api.find("users", "id", p.get("id"));
        if (me == null) return AdminApi.fail("用户不存在");
        String key = p.get("nameOrPhone") == null ? "" : p.get("nameOrPhone");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : api.where("users", "shop_id", me.get("shop_id"))) {
            if (String.valueOf(u.get("name")).contains(key) || String.valueOf(u.get("phone")).contains(key)) {
                out.add(pick(u, "id", "name", "phone", "img", "firstPY"));
            }
        }
        return AdminApi.ok(out);
    }

    private String addStaff(Map<String, String> p) {
        if (api.find("users", "loginName", p.get("phone")) != null) return AdminApi.fail("该手机号已存在");
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("shop_id", Long.valueOf(p.get("shopId")));
        u.put("role_id", Long.valueOf(p.get("roleId")));
        u.put("loginName", p.get("phone"));
        u.put("password", p.get("password"));
        u.put("name", p.get("name"));
        // No pinyin table here: a Latin initial is its own letter, anything else files under "#".
        char c = p.get("name").charAt(0);
        u.put("firstPY", c < 128 && Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#");
        u.put("phone", p.get("phone"));
        u.put("img", p.get("img"));
        u.put("age", p.get("age"));
        u.put("sex", p.get("sex"));
        u.put("is_remind", 0L);
        u.put("balance", "0.00");
        u.put("show_ticheng", "是");
        api.insert("users", u);
        return AdminApi.ok("操作成功", null);
    }

    /** The staff member's latest yearly task {id, money}; id 0 and no money when none is set. */
    private String showTask(Map<String, String> p) {
        Map<String, Object> latest = null;
        for (Map<String, Object> t : api.where("tasks", "user_id", p.get("userId"))) {
            if (latest == null || String.valueOf(t.get("year")).compareTo(String.valueOf(latest.get("year"))) > 0) latest = t;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", latest == null ? 0L : latest.get("id"));
        data.put("money", latest == null ? "" : latest.get("money"));
        return AdminApi.ok(data);
    }

    private String saveTask(Map<String, String> p) {
        Map<String, Object> task = api.find("tasks", "id", p.get("id"));
        if (task == null) {
            task = new LinkedHashMap<>();
            task.put("user_id", Long.valueOf(p.get("userId")));
            task.put("year", String.valueOf(Year.now().getValue()));
            api.insert("tasks", task);
        }
        task.put("money", p.get("money"));
        return AdminApi.ok(null);
    }

    // ---------------------------------------------------------------- goods

    /** One page of the shop's goods not deleted (status 2); type WU = sold out, XIA = taken down. */
    private String goodsList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String name = p.get("name");
        for (Map<String, Object> g : api.where("goods", "shop_id", p.get("shopId"))) {
            String status = String.valueOf(g.get("status"));
            if ("2".equals(status)) continue;
            if (name != null && !String.valueOf(g.get("name")).contains(name)) continue;
            if ("WU".equals(p.get("type")) && !"0".equals(String.valueOf(g.get("count")))) continue;
            if ("XIA".equals(p.get("type")) && !"1".equals(status)) continue;
            if ("true".equals(p.get("isKongXiao")) && !"是".equals(g.get("isKongXiao"))) continue;
            rows.add(pick(g, "id", "img", "name", "number", "count", "sale_count", "status", "user_ticheng"));
        }
        int size = Integer.parseInt(p.get("pageSize"));
        int page = Integer.parseInt(p.get("pageNumber"));
        int from = Math.min((page - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("isFirstPage", page == 1);
        list.put("isLastPage", to >= rows.size());
        list.put("list", new ArrayList<>(rows.subList(from, to)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        Map<String, Object> user = api.find("users", "id", p.get("shopUserId"));
        if (user != null) data.put("user", pick(user, "show_ticheng"));
        return AdminApi.ok(data);
    }

    private String setGoods(String id, String column, String value) {
        Map<String, Object> g = api.find("goods", "id", id);
        if (g == null) return AdminApi.fail("商品不存在");
        g.put(column, Long.valueOf(value));
        return AdminApi.ok(null);
    }

    private String goodsDetail(Map<String, String> p) {
        Map<String, Object> g = api.find("goods", "id", p.get("id"));
        return g == null ? AdminApi.fail("商品不存在") : AdminApi.ok(g);
    }

    private String modifyGoods(Map<String, String> p) {
        Map<String, Object> g = api.find("goods", "id", p.get("id"));
        return g == null ? AdminApi.fail("商品不存在") : saveGoods(g, p);
    }

    /** Stores the form's parameters in the row (a new row when it has no id yet). */
    private String saveGoods(Map<String, Object> g, Map<String, String> p) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            String key = e.getKey();
            if (key.equals("id")) continue;
            if (key.equals("ticheng")) key = "user_ticheng";
            else if (!key.equals("isKongXiao")) key = key.replaceAll("([A-Z])", "_$1").toLowerCase();
            g.put(key, key.equals("shop_id") || key.equals("activity_id") ? Long.valueOf(e.getValue()) : e.getValue());
        }
        if (!g.containsKey("id")) {
            g.put("status", 0L);
            g.put("sale_count", "0");
            g.put("type_id", 0L);
            api.insert("goods", g);
        }
        return AdminApi.ok(null);
    }

    // ---------------------------------------------------------------- goods types

    /** The shop's categories as a tree: top level, each with its second and third levels. */
    private String typeTree(Map<String, String> p) {
        return AdminApi.ok(children(p.get("shopId"), 0L, 3));
    }

    private List<Map<String, Object>> children(String shopId, Object parent, int levels) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : api.where("goodsTypes", "parent_id", parent)) {
            if (!String.valueOf(t.get("shop_id")).equals(shopId)) continue;
            Map<String, Object> node = pick(t, "id", "name", "img");
            if (levels > 1) node.put("chidlrenType", children(shopId, t.get("id"), levels - 1));
            out.add(node);
        }
        return out;
    }

    private String addType(Map<String, String> p) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("shop_id", Long.valueOf(p.get("shopId")));
        t.put("parent_id", Long.valueOf(p.get("id")));
        t.put("name", p.get("name"));
        t.put("img", p.get("img") == null ? "" : p.get("img"));
        api.insert("goodsTypes", t);
        return AdminApi.ok(null);
    }

    /** Removes the category and everything under it. */
    private String deleteType(Map<String, String> p) {
        Map<String, Object> t = api.find("goodsTypes", "id", p.get("id"));
        if (t == null) return AdminApi.fail("类目不存在");
        for (Map<String, Object> child : api.where("goodsTypes", "parent_id", t.get("id"))) {
            deleteType(java.util.Collections.singletonMap("id", String.valueOf(child.get("id"))));
        }
        api.table("goodsTypes").remove(t);
        return AdminApi.ok(null);
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, row.get(k));
        return out;
    }
}
