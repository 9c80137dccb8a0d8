/*
 * Stand-in for the admin API's work-tab paths: today's figures, orders, schedules and the sales tasks.
 * Answers from the tables "orders", "schedules", "tasks" and "users" and what earlier requests stored.
 * A user sees the orders of their shop; an order counts toward its staff member's task once paid and not
 * refused (status 1, 2, 3 or 5), with its total_money.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WorkPaths {

    public static void register(AdminApi api) {
        api.paths.put("user/order/todayData", p -> {
            String today = day("yyyy-MM-dd");
            int count = 0;
            double money = 0;
            for (Map<String, Object> o : shopOrders(api, p.get("userId"))) {
                if (String.valueOf(o.get("create_time")).startsWith(today)) {
                    count++;
                    money += num(o.get("total_money"));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalCount", String.valueOf(count));
            data.put("totalMoney", money(money));
            return AdminApi.ok(data);
        });
        api.paths.put("user/order/list", p -> {
            List<Map<String, Object>> list = shopOrders(api, p.get("userId"));
            list.sort((a, b) -> String.valueOf(b.get("create_time")).compareTo(String.valueOf(a.get("create_time"))));
            return AdminApi.ok(list);
        });
        api.paths.put("user/order/updateStatus", p -> {
            Map<String, Object> order = api.find("orders", "id", p.get("orderId"));
            if (order == null) return AdminApi.fail("订单不存在");
            order.put("status", Long.parseLong(p.get("status")));
            if (p.containsKey("wuliu_number")) order.put("wuliu_number", p.get("wuliu_number"));
            return AdminApi.ok(null);
        });
        api.paths.put("user/order/orderDetail", p -> {
            Map<String, Object> o = api.find("orders", "id", p.get("orderId"));
            if (o == null) return AdminApi.fail("订单不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shipName", o.get("shipName"));
            data.put("shipPhone", o.get("shipPhone"));
            data.put("shipAddress", o.get("shipAddress"));
            data.put("number", o.get("number"));
            data.put("status", o.get("status"));
            data.put("sendMoney", o.get("send_money"));
            data.put("orderDetailList", o.get("orderDetail"));
            data.put("totalMoney", o.get("total_money"));
            data.put("createTime", o.get("create_time"));
            return AdminApi.ok(data);
        });
        api.paths.put("user/schedule/list", p -> AdminApi.ok(api.where("schedules", "user_id", p.get("userId"))));
        api.paths.put("user/schedule/findThisDay", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : api.where("schedules", "user_id", p.get("userId"))) {
                if (String.valueOf(s.get("schedule_time")).startsWith(p.get("timeStr"))) list.add(s);
            }
            return AdminApi.ok(list);
        });
        api.paths.put("user/schedule/save", p -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", Long.parseLong(p.get("userId")));
            row.put("title", p.get("title"));
            row.put("content", p.get("content"));
            row.put("schedule_time", p.get("scheduleTime") + " 00:00:00");
            return AdminApi.ok(api.insert("schedules", row));
        });
        api.paths.put("user/schedule/delete", p -> {
            Map<String, Object> row = api.find("schedules", "id", p.get("id"));
            if (row == null) return AdminApi.fail("日程不存在");
            api.table("schedules").remove(row);
            return AdminApi.ok(null);
        });
        api.paths.put("user/userTask/taskList", p -> {
            Map<String, Object> me = api.find("users", "id", p.get("userId"));
            if (me == null) return AdminApi.fail("用户不存在");
            double total = 0, ok = 0;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> u : api.where("users", "shop_id", me.get("shop_id"))) {
                Map<String, Object> task = task(api, u.get("id"));
                if (task == null) continue;
                double money = num(task.get("money"));
                double done = done(api, u.get("id"), String.valueOf(task.get("year")));
                total += money;
                ok += done;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", u.get("id"));
                row.put("name", u.get("name"));
                row.put("phone", u.get("phone"));
                row.put("total", money(money));
                row.put("okTask", money(done));
                row.put("okPercent", percent(done, money));
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalTask", money(total));
            data.put("okTask", money(ok));
            data.put("list", list);
            return AdminApi.ok(data);
        });
        api.paths.put("user/userTask/detail", p -> {
            Map<String, Object> u = api.find("users", "id", p.get("userId"));
            Map<String, Object> task = u == null ? null : task(api, u.get("id"));
            if (task == null) return AdminApi.fail("没有任务");
            String year = String.valueOf(task.get("year"));
            double monthTotal = num(task.get("money")) / 12;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int m = 1; m <= 12; m++) {
                double done = done(api, u.get("id"), String.format(Locale.US, "%s-%02d", year, m));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("month", m + "月");
                row.put("monthTotal", money(monthTotal));
                row.put("okTask", money(done));
                row.put("okPercent", percent(done, monthTotal));
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalYear", money(num(task.get("money"))));
            data.put("userName", u.get("name"));
            data.put("thisMonthOkTask", money(done(api, u.get("id"), day("yyyy-MM"))));
            data.put("todayTask", money(done(api, u.get("id"), day("yyyy-MM-dd"))));
            data.put("list", list);
            return AdminApi.ok(data);
        });
    }

    private static List<Map<String, Object>> shopOrders(AdminApi api, String userId) {
        Map<String, Object> me = api.find("users", "id", userId);
        return me == null ? new ArrayList<>() : api.where("orders", "shop_id", me.get("shop_id"));
    }

    /** The user's task of the latest year. */
    private static Map<String, Object> task(AdminApi api, Object userId) {
        Map<String, Object> latest = null;
        for (Map<String, Object> t : api.where("tasks", "user_id", userId)) {
            if (latest == null || String.valueOf(t.get("year")).compareTo(String.valueOf(latest.get("year"))) > 0) latest = t;
        }
        return latest;
    }

    /** The money of the user's paid, not refused orders created in the period ("yyyy", "yyyy-MM" or a day). */
    private static double done(AdminApi api, Object userId, String period) {
        double sum = 0;
        for (Map<String, Object> o : api.where("orders", "user_id", userId)) {
            long status = ((Number) o.get("status")).longValue();
            if (status != 0 && status != 4 && String.valueOf(o.get("create_time")).startsWith(period)) {
                sum += num(o.get("total_money"));
            }
        }
        return sum;
    }

    private static String day(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    private static double num(Object value) {
        return value == null ? 0 : Double.parseDouble(String.valueOf(value));
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String percent(double done, double total) {
        return total <= 0 ? "0%" : String.format(Locale.US, "%.0f%%", done * 100 / total);
    }
}
