/* Stand-in for AigeStudio DatePicker (cn.aigestudio.datepicker.bizs.calendars.DPCManager): the days ("yyyy-M-d") DatePicker marks with its DPDecor. */
package cn.aigestudio.datepicker.bizs.calendars;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DPCManager {

    private static DPCManager instance;
    private final Set<String> decorT = new HashSet<>();

    public static synchronized DPCManager getInstance() {
        if (instance == null) instance = new DPCManager();
        return instance;
    }

    public void setDecorT(List<String> days) {
        decorT.clear();
        decorT.addAll(days);
    }

    public boolean isDecorT(String day) {
        return decorT.contains(day);
    }
}
