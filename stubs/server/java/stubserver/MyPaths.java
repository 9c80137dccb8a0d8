/*
 * Stand-in for the admin API paths of the "my" tab: profile, service phone, messages, order history,
 * wallet and withdrawal, share money / URL / list / total, customer visits and the
 * message setting. Each answers from the seed tables and what it is sent (see AdminApi).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyPaths {

    public static void register(AdminApi api) {
        api.paths.put("user/user/myDetail", p -> {
            Map<String, Object> u = api.find("users", "id", p.get("userId"));
            if (u == null) return AdminApi.fail("用户不存在");
            return AdminApi.ok(pick(u, "img", "name", "phone", "age", "sex"));
        });
        api.paths.put("user/user/saveMyDetail", p -> {
            Map<String, Object> u = api.find("users", "id", p.get("userId"));
            if (u == null) return AdminApi.fail("用户不存在");
            for (String key : new String[]{"name", "sex", "age", "phone", "img"}) {
                if (p.get(key) == null || p.get(key).isEmpty()) return AdminApi.fail("缺少" + key);
            }
            for (String key : new String[]{"name", "sex", "age", "phone", "img"}) u.put(key, p.get(key));
            return AdminApi.ok("修改成功", null);
        });
        api.paths.put("user/user/phone", p -> AdminApi.ok(pick(config(api), "service_phone")));
        api.paths.put("user/message/list", p -> AdminApi.ok(api.table("messages")));
        api.paths.put("user/order/historyList", p -> historyList(api, p));
        api.paths.put("user/wallet/list", p -> {
            Map<String, Object> u = api.find("users", "id", p.get("userId"));
            if (u == null) return AdminApi.fail("用户不存在");
            Map<String, Object> data = pick(u, "balance");
            data.put("list", api.where("wallet", "user_id", p.get("userId")));
            return AdminApi.ok(data);
        });
        api.paths.put("user/user/getBalance", p -> {
            Map<String, Object> u = api.find("users", "id", p.get("userId"));
            return u == null ? AdminApi.fail("用户不存在") : AdminApi.ok(pick(u, "balance"));
        });
        api.paths.put("user/wallet/save", p -> {
            Map<String, Object> u = api.find("users", "id", p.get("userId"));
            if (u == null) return AdminApi.fail("用户不存在");
            double money = Double.parseDouble(p.get("money"));
            double balance = Double.parseDouble(String.valueOf(u.get("balance"))) + money;
            if (balance < 0) return AdminApi.fail("余额不足");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", u.get("id"));
            row.put("type", money < 0 ? "2" : "1");
            row.put("money", p.get("money"));
            row.put("create_time", String.format(Locale.US, "%tF %<tT", Calendar.getInstance()));
            row.put("bankName", p.get("bankName"));
            row.put("bankId", p.get("bankId"));
            api.insert("wallet", row);
            u.put("balance", String.format(Locale.US, "%.2f", balance));
            return AdminApi.ok("操作成功", null);
        });
        api.paths.put("user/customer/shareMoney", p -> {
            Map<String, Object> c = config(api);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("money", c.get("share_money"));
            data.put("moneyed", c.get("share_moneyed"));
            return AdminApi.ok(data);
        });
        api.paths.put("getShareUrl", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", config(api).get("share_url"));
            return AdminApi.ok(data);
        });
        api.paths.put("user/customer/myShareList", p -> {
            List<Map<String, Object>> shared = api.where("customers", "share_id", p.get("userId"));
            int size = Integer.parseInt(p.get("pageSize"));
            int page = Integer.parseInt(p.get("pageNumber"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(page * size, shared.size()); i++) {
                Map<String, Object> row = pick(shared.get(i), "name", "phone");
                row.put("money", shared.get(i).get("share_money"));
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isFirstPage", page <= 1);
            data.put("isLastPage", page * size >= shared.size());
            data.put("list", list);
            return AdminApi.ok(data);
        });
        api.paths.put("user/user/getTotalShare", p -> {
            double total = 0;
            for (Map<String, Object> c : api.where("customers", "share_id", p.get("userId"))) {
                total += Double.parseDouble(String.valueOf(c.get("share_money")));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", String.format(Locale.US, "%.2f", total));
            return AdminApi.ok(data);
        });
        api.paths.put("user/customerVisit/list", p -> visitList(api, p));
        api.paths.put("user/customerVisit/detailList", p -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> v : api.where("visits", "customer_id", p.get("customerId"))) {
                if (!String.valueOf(v.get("type")).equals(p.get("type")) || !onDay(v, p.get("timeStr"))) continue;
                Map<String, Object> g = api.find("goods", "id", v.get("goods_id"));
                Map<String, Object> row = pick(g, "name", "cp_norms");
                row.put("img", String.valueOf(g.get("img")).split(",")[0]);
                row.put("vip_price", g.get("small_vip_price"));
                row.put("ural_price", g.get("small_ural_price"));
                data.add(row);
            }
            return AdminApi.ok(data);
        });
        api.paths.put("user/user/message", p -> {
            Map<String, Object> u = api.find("users", "id", p.get("userId"));
            return u == null ? AdminApi.fail("用户不存在") : AdminApi.ok(pick(u, "is_remind"));
        });
        api.paths.put("user/user/saveMessage", p -> {
            Map<String, Object> u = api.find("users", "id", p.get("userId"));
            if (u == null) return AdminApi.fail("用户不存在");
            u.put("is_remind", Long.parseLong(p.get("isRemind")));
            return AdminApi.ok("设置成功", null);
        });
    }

    /** The user's orders, filtered by status, number and day, sorted by amount when moneyOrder is given. */
    private static String historyList(AdminApi api, Map<String, String> p) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> o : api.where("orders", "user_id", p.get("userId"))) {
            if (p.containsKey("status") && !String.valueOf(o.get("status")).equals(p.get("status"))) continue;
            if (p.containsKey("number") && !String.valueOf(o.get("number")).contains(p.get("number"))) continue;
            if (onDay(o, p.get("timeStr"))) data.add(o);
        }
        if (p.containsKey("moneyOrder")) {
            Comparator<Map<String, Object>> byMoney = Comparator.comparingDouble(o -> Double.parseDouble(String.valueOf(o.get("total_money"))));
            data.sort("DESC".equals(p.get("moneyOrder")) ? byMoney.reversed() : byMoney);
        }
        return AdminApi.ok(data);
    }

    /** Customers of the user (a shop manager sees every customer of the shop) with their visit and cart counts. */
    private static String visitList(AdminApi api, Map<String, String> p) {
        Map<String, Object> u = api.find("users", "id", p.get("userId"));
        if (u == null) return AdminApi.fail("用户不存在");
        String search = p.get("nameOrPhone");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> c : api.where("customers", "shop_id", u.get("shop_id"))) {
            boolean mine = "1".equals(String.valueOf(u.get("role_id"))) || String.valueOf(c.get("belong_id")).equals(p.get("userId"));
            if (!mine || search != null && !(String.valueOf(c.get("name")).contains(search) || String.valueOf(c.get("phone")).contains(search))) continue;
            int visit = 0, car = 0;
            for (Map<String, Object> v : api.where("visits", "customer_id", c.get("id"))) {
                if (!onDay(v, p.get("timeStr"))) continue;
                if ("CAR".equals(v.get("type"))) car++; else visit++;
            }
            if (visit + car == 0) continue;
            Map<String, Object> row = pick(c, "id", "img", "name", "level", "phone");
            row.put("visitCount", String.valueOf(visit));
            row.put("carCount", String.valueOf(car));
            data.add(row);
        }
        return AdminApi.ok(data);
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** True without a day, else when the row's create_time falls on it ("yyyy-MM-dd"). */
    private static boolean onDay(Map<String, Object> row, String day) {
        return day == null || day.isEmpty() || String.valueOf(row.get("create_time")).startsWith(day);
    }

    private static Map<String, Object> config(AdminApi api) {
        return api.table("config").get(0);
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) out.put(key, row.get(key));
        return out;
    }
}
