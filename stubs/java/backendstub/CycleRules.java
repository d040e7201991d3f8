// Stands in for the app's backend server: the cycle rules it computes (C cycle length, P period length, L last period start).
package backendstub;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Computes cycle phases from cycle length c, period length p and last period start l, counting
 * days from l modulo c: the first p days of each cycle are period days, ovulation falls on day
 * c-14, and the five days before through four days after it are fertile, with the pregnancy
 * percentage falling by 5 per day away from ovulation. calendar labels a 42-day grid starting on a
 * Sunday with these phases.
 */
public final class CycleRules {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);

    private CycleRules() {
    }

    /** 解析yyyy-M-d，不合法返回null */
    public static LocalDate parseDay(String s) {
        try {
            return s == null ? null : LocalDate.parse(s.trim(), DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String format(LocalDate d) {
        return d.format(DAY);
    }

    //距上次排卵日的天数(0..C-1)
    private static int sinceOvulation(int c, LocalDate l, LocalDate d) {
        return Math.floorMod(ChronoUnit.DAYS.between(l, d) - (c - 14), c);
    }

    /** 易孕期内离排卵日的天数，不在易孕期返回-1 */
    static int fertileDistance(int c, LocalDate l, LocalDate d) {
        int x = sinceOvulation(c, l, d);
        if (x <= 4) {
            return x;
        }
        return c - x <= 5 ? c - x : -1;
    }

    /** 1月经期 2安全期 3易孕期 */
    public static String showType(int c, int p, LocalDate l, LocalDate d) {
        if (Math.floorMod(ChronoUnit.DAYS.between(l, d), c) < p) {
            return "1";
        }
        return fertileDistance(c, l, d) >= 0 ? "3" : "2";
    }

    public static boolean isOvulation(int c, LocalDate l, LocalDate d) {
        return sinceOvulation(c, l, d) == 0;
    }

    /** 当天怀孕概率(%) */
    public static int probability(int c, int p, LocalDate l, LocalDate d) {
        String type = showType(c, p, l, d);
        if (type.equals("1")) {
            return 1;
        }
        return type.equals("3") ? 30 - 5 * fertileDistance(c, l, d) : 3;
    }

    /** 距下次排卵日的天数，当天为0 */
    public static int daysToOvulation(int c, LocalDate l, LocalDate d) {
        int x = sinceOvulation(c, l, d);
        return x == 0 ? 0 : c - x;
    }

    public static String courseName(String showType) {
        return showType.equals("1") ? "月经期" : showType.equals("3") ? "排卵期" : "安全期";
    }

    /** 42格日历，从该月1号当天或之前的周日开始；l为null表示没有设置 */
    public static List<Map<String, String>> calendar(int c, int p, LocalDate l, LocalDate asked, LocalDate today) {
        LocalDate first = asked.withDayOfMonth(1);
        LocalDate d = first.minusDays(first.getDayOfWeek().getValue() % 7);
        List<Map<String, String>> cells = new ArrayList<>();
        for (int i = 0; i < 42; i++, d = d.plusDays(1)) {
            Map<String, String> cell = new LinkedHashMap<>();
            cell.put("dateTime", format(d));
            cell.put("showType", l == null ? "4" : showType(c, p, l, d));
            cell.put("isOvulation", l != null && isOvulation(c, l, d) ? "1" : "0");
            cell.put("isToday", d.equals(today) ? "1" : "0");
            cell.put("isNowTime", d.getMonthValue() == first.getMonthValue() ? "1" : "0");
            cell.put("isGreaterthan", d.isAfter(today) ? "2" : "1");
            cells.add(cell);
        }
        return cells;
    }
}
