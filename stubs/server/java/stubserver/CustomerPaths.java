/*
 * Stand-in for the admin API's customer, level and statistics paths (user/customer/*, user/dataStatistics/*).
 *
 * Whose rows: a shop manager (role_id 1) sees the customers and orders of the shop, anyone else the customers
 * whose belong_id and the orders whose user_id is theirs. Statistics count every order but the cancelled or
 * refunded ones (status 4). A month is "yyyy-MM" (monthStr; the current month when it is left out). An order
 * comes from a new customer when the customer was created in the order's month, else from an old one.
 * Sales per product are price x count of the order lines; output (chanzhi, spending) is the orders' total_money.
 */
package stubserver;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class CustomerPaths {

    private static final int CANCELLED = 4;

    private final AdminApi api;

    private CustomerPaths(AdminApi api) {
        this.api = api;
    }

    public static void register(AdminApi api) {
        CustomerPaths p = new CustomerPaths(api);
        api.paths.put("user/customer/levelList", q -> AdminApi.ok(api.table("levels")));
        api.paths.put("user/customer/customerList", p::customerList);
        api.paths.put("user/customer/updateStatus", p::updateStatus);
        api.paths.put("user/customer/modifyCustomerBelongId", p::assign);
        api.paths.put("user/customer/save", p::save);
        api.paths.put("user/customer/customerDetail", p::detail);
        api.paths.put("user/dataStatistics/list", p::salesPerProduct);
        api.paths.put("user/dataStatistics/customer", p::customerFigures);
        api.paths.put("user/dataStatistics/detail", p::chartFigures);
    }

    // ---------------------------------------------------------------- customers

    private String customerList(Map<String, String> q) {
        Map<String, Object> user = api.find("users", "id", q.get("id"));
        if (user == null) return AdminApi.fail("用户不存在");
        String search = q.get("nameOrPhone");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : customersOf(user)) {
            if (q.containsKey("status") && !text(c.get("status")).equals(q.get("status"))) continue;
            if (q.containsKey("level") && !text(c.get("level")).equals(q.get("level"))) continue;
            if (search != null && !text(c.get("name")).contains(search) && !text(c.get("phone")).contains(search)) continue;
            rows.add(withoutPassword(c));
        }
        return AdminApi.ok(rows);
    }

    private String updateStatus(Map<String, String> q) {
        Map<String, Object> c = api.find("customers", "id", q.get("id"));
        if (c == null) return AdminApi.fail("客户不存在");
        String status = q.get("status");
        if (!"2".equals(status) && !"3".equals(status)) return AdminApi.fail("审核状态无效");
        c.put("status", Long.parseLong(status));
        if ("2".equals(status)) c.put("pass_time", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        return AdminApi.ok(null);
    }

    private String assign(Map<String, String> q) {
        Map<String, Object> c = api.find("customers", "id", q.get("customerId"));
        if (c == null) return AdminApi.fail("客户不存在");
        if (api.find("users", "id", q.get("userId")) == null) return AdminApi.fail("员工不存在");
        c.put("belong_id", q.get("userId"));
        return AdminApi.ok("指派成功", null);
    }

    private String save(Map<String, String> q) {
        Map<String, Object> user = api.find("users", "id", q.get("userId"));
        if (user == null) return AdminApi.fail("用户不存在");
        for (String key : new String[]{"name", "phone", "password", "sex", "img"}) {
            if (text(q.get(key)).isEmpty()) return AdminApi.fail("缺少" + key);
        }
        if (api.find("customers", "phone", q.get("phone")) != null) return AdminApi.fail("该手机号已注册");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("shop_id", user.get("shop_id"));
        c.put("name", q.get("name"));
        c.put("firstPY", firstPY(q.get("name")));
        c.put("phone", q.get("phone"));
        c.put("loginName", q.containsKey("loginName") ? q.get("loginName") : q.get("phone"));
        c.put("password", q.get("password"));
        c.put("sex", q.get("sex"));
        c.put("level", api.table("levels").isEmpty() ? "" : api.table("levels").get(0).get("level"));
        c.put("status", 1L);
        c.put("belong_id", text(user.get("id")));
        c.put("img", q.get("img"));
        c.put("pass_time", "");
        c.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        api.insert("customers", c);
        return AdminApi.ok(null);
    }

    private String detail(Map<String, String> q) {
        Map<String, Object> c = api.find("customers", "id", q.get("customerId"));
        if (c == null) return AdminApi.fail("客户不存在");
        List<Map<String, Object>> orders = new ArrayList<>();
        double spent = 0;
        for (Map<String, Object> o : api.where("orders", "customer_id", c.get("id"))) {
            if (number(o.get("status")) == CANCELLED) continue;
            orders.add(o);
            spent += number(o.get("total_money"));
        }
        orders.sort((a, b) -> text(b.get("create_time")).compareTo(text(a.get("create_time"))));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customer", withoutPassword(c));
        data.put("totalXiaofei", money(spent));
        data.put("xiaofeiCount", String.valueOf(orders.size()));
        data.put("orderList", orders);
        return AdminApi.ok(data);
    }

    // ---------------------------------------------------------------- statistics

    private String salesPerProduct(Map<String, String> q) {
        Map<String, Object> user = api.find("users", "id", q.get("userId"));
        if (user == null) return AdminApi.fail("用户不存在");
        String month = month(q);
        Map<String, double[]> byName = new LinkedHashMap<>();
        for (Map<String, Object> o : ordersOf(user)) {
            if (!text(o.get("create_time")).startsWith(month)) continue;
            for (Object line : (List<?>) o.get("orderDetail")) {
                Map<?, ?> l = (Map<?, ?>) line;
                double[] sum = byName.computeIfAbsent(text(l.get("name")), k -> new double[2]);
                sum[0] += number(l.get("count"));
                sum[1] += number(l.get("count")) * number(l.get("price"));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        double counts = 0, moneys = 0;
        for (Map.Entry<String, double[]> e : byName.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("goodsName", e.getKey());
            row.put("count", String.valueOf((long) e.getValue()[0]));
            row.put("totalMoney", money(e.getValue()[1]));
            list.add(row);
            counts += e.getValue()[0];
            moneys += e.getValue()[1];
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalCounts", String.valueOf((long) counts));
        data.put("totalMoneys", money(moneys));
        data.put("list", list);
        return AdminApi.ok(data);
    }

    private String customerFigures(Map<String, String> q) {
        Map<String, Object> user = api.find("users", "id", q.get("userId"));
        if (user == null) return AdminApi.fail("用户不存在");
        String month = month(q);
        long created = 0;
        for (Map<String, Object> c : customersOf(user)) {
            if (text(c.get("create_time")).startsWith(month)) created++;
        }
        Set<Object> newCus = new LinkedHashSet<>(), oldCus = new LinkedHashSet<>();
        double newMoney = 0, oldMoney = 0;
        for (Map<String, Object> o : ordersOf(user)) {
            if (!text(o.get("create_time")).startsWith(month)) continue;
            if (fromNewCustomer(o)) {
                newCus.add(text(o.get("customer_id")));
                newMoney += number(o.get("total_money"));
            } else {
                oldCus.add(text(o.get("customer_id")));
                oldMoney += number(o.get("total_money"));
            }
        }
        Set<Object> all = new LinkedHashSet<>(newCus);
        all.addAll(oldCus);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("thisMonthNewCustomer", String.valueOf(created));
        data.put("xiadanKehu", String.valueOf(all.size()));
        data.put("newCus", String.valueOf(newCus.size()));
        data.put("oldCus", String.valueOf(oldCus.size()));
        data.put("chanzhi", money(newMoney + oldMoney));
        data.put("newChanzhi", money(newMoney));
        data.put("oldChanzhi", money(oldMoney));
        return AdminApi.ok(data);
    }

    /** Orders per month (every month that has one), and orders and output of new and old customers. */
    private String chartFigures(Map<String, String> q) {
        Map<String, Object> user = api.find("users", "id", q.get("userId"));
        if (user == null) return AdminApi.fail("用户不存在");
        TreeMap<String, Long> perMonth = new TreeMap<>();
        long newCount = 0, oldCount = 0;
        double newMoney = 0, oldMoney = 0;
        for (Map<String, Object> o : ordersOf(user)) {
            perMonth.merge(text(o.get("create_time")).substring(0, 7), 1L, Long::sum);
            if (fromNewCustomer(o)) {
                newCount++;
                newMoney += number(o.get("total_money"));
            } else {
                oldCount++;
                oldMoney += number(o.get("total_money"));
            }
        }
        List<Map<String, Object>> monthList = new ArrayList<>();
        for (Map.Entry<String, Long> e : perMonth.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("month", e.getKey());
            row.put("count", e.getValue());
            monthList.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("monthList", monthList);
        data.put("newCount", newCount);
        data.put("oldCount", oldCount);
        data.put("newChanzhi", newMoney);
        data.put("oldChanzhi", oldMoney);
        return AdminApi.ok(data);
    }

    // ---------------------------------------------------------------- helpers

    private static boolean manager(Map<String, Object> user) {
        return number(user.get("role_id")) == 1;
    }

    private List<Map<String, Object>> customersOf(Map<String, Object> user) {
        return manager(user) ? api.where("customers", "shop_id", user.get("shop_id")) : api.where("customers", "belong_id", user.get("id"));
    }

    private List<Map<String, Object>> ordersOf(Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : manager(user) ? api.where("orders", "shop_id", user.get("shop_id")) : api.where("orders", "user_id", user.get("id"))) {
            if (number(o.get("status")) != CANCELLED) rows.add(o);
        }
        return rows;
    }

    private boolean fromNewCustomer(Map<String, Object> order) {
        Map<String, Object> c = api.find("customers", "id", order.get("customer_id"));
        return c != null && text(c.get("create_time")).startsWith(text(order.get("create_time")).substring(0, 7));
    }

    private static String month(Map<String, String> q) {
        String m = q.get("monthStr");
        return m == null || m.isEmpty() ? new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date()) : m;
    }

    private static Map<String, Object> withoutPassword(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        copy.remove("password");
        return copy;
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static double number(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(text(o).isEmpty() ? "0" : text(o));
    }

    private static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /** First letter of the name's pinyin: the letter whose first syllable collates last at or before the name. */
    static String firstPY(String name) {
        char first = name.charAt(0);
        if (first < 0x80) return String.valueOf(Character.toUpperCase(first));
        String starts = "阿八嚓哒妸发旮哈讥咔垃妈拿哦啪期然撒塌挖昔压匝", letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
        Collator collator = Collator.getInstance(Locale.CHINA);
        String letter = "#";
        for (int i = 0; i < starts.length(); i++) {
            if (collator.compare(String.valueOf(first), String.valueOf(starts.charAt(i))) >= 0) letter = letters.substring(i, i + 1);
        }
        return letter;
    }
}
