/*
 * Finds the running process's name and asks the system to kill other apps' background processes.
 * It returns the package names it targeted that then appear to have stopped. Below Android N it
 * lists processes through the AndroidProcesses library; on N and later it uses the last ten
 * minutes of usage statistics, after hasUsageStatesEnable confirms they can be read. Each path
 * kills first, then queries again and drops any package still seen running or used since the
 * kills.
 */
package com.dortabex.Util;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProcessUtil {
    /**
     * 获取当前进程名
     *
     */
    public static String getCurrentProcessName(Context ctx) {
        // The own pid is matched against the system's list of running app processes.
        int pid = android.os.Process.myPid();
        // Stays "" when no listed process has this pid.
        String processName = "";
        ActivityManager manager = (ActivityManager) ctx.getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Returns an empty set on N and later when usage stats are unreadable, since no kills are
     * attempted then.
     */
    public static Set<String> killAllBackgroundProcesses(Context ctx) {
        Set<String> activeProcessesName = new HashSet<>();
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            List<AndroidAppProcess> runningProcess = AndroidProcesses.getRunningAppProcesses();
            String processName = ProcessUtil.getCurrentProcessName(ctx);
            for (AndroidAppProcess process : runningProcess) {
                // Skips the process whose name matches the current one, so this app's own process
                // is not a target.
                if (TextUtils.equals(process.name, processName)) {
                    continue;
                }
                // The set is keyed by package, so several processes of one package collapse into a
                // single entry.
                activityManager.killBackgroundProcesses(process.getPackageName());
                activeProcessesName.add(process.getPackageName());
            }

            // A fresh listing after the kills removes packages that survived: kill A and B with B
            // still listed, and the result is {A}.
            runningProcess = AndroidProcesses.getRunningAppProcesses();
            for (AndroidAppProcess process : runningProcess) {
                activeProcessesName.remove(process.getPackageName());
            }
        } else {
            if (hasUsageStatesEnable(ctx)) {
                long end = System.currentTimeMillis();
                UsageStatsManager usageStatsManager = (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
                // The window runs from end minus 600000 ms up to end.
                List<UsageStats> runningProcess = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                        end - BaseConstants.TimeSetting.DETECT_ACTIVE_BG_PROCESS_DURATION, end);
                if (runningProcess != null && runningProcess.size() > 0) {
                    for (UsageStats stats: runningProcess) {
                        // This branch skips its own app by package name, while the pre-N branch
                        // compares process names.
                        if (TextUtils.equals(stats.getPackageName(), ctx.getPackageName())) {
                            continue;
                        }
                        activityManager.killBackgroundProcesses(stats.getPackageName());
                        activeProcessesName.add(stats.getPackageName());
                    }

                    // Second query: packages used since the kills above are still active. The query
                    // widens its window to whole buckets, so only a last use since then counts.
                    runningProcess = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                            end, System.currentTimeMillis());
                    if (runningProcess != null && runningProcess.size() > 0) {
                        for (UsageStats stats: runningProcess) {
                            if (stats.getLastTimeUsed() >= end) {
                                activeProcessesName.remove(stats.getPackageName());
                            }
                        }
                    }
                }
            }
        }

        return activeProcessesName;
    }

    /**
     * Returns true below Lollipop without querying. On Lollipop and later it returns false when
     * the ten-minute query yields null or an empty list, which is also what an app without usage
     * access gets.
     */
    public static boolean hasUsageStatesEnable(Context context){
        // Never reassigned, so the result is true unless the early return fires.
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            long ts = System.currentTimeMillis();
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                    ts - BaseConstants.TimeSetting.DETECT_ACTIVE_BG_PROCESS_DURATION, ts);
            if (queryUsageStats == null || queryUsageStats.isEmpty()) {
                return false;
            }
        }

        return flag;
    }

}
