/*
 * Checks the cycle rules directly, without HTTP: per-day results for a 28-day cycle with a 5-day
 * period from 2021-3-1, then 42-cell grids for a month opening on Sunday, a January reaching back
 * into December, a cycle longer than a month and a user without settings, plus date parsing and
 * formatting. Grid expectations are compared as strings with one character per cell, built by
 * flags from the cells and by rep from runs.
 */
package backendstub;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** 经期规则：C=周期，P=经期天数，L=上次经期开始 */
public class CycleRulesTest {

    private static LocalDate d(String s) {
        return CycleRules.parseDay(s);
    }

    /**
     * Concatenates each cell's value for the key in grid order, so index i of the string is cell
     * i.
     */
    private static String flags(List<Map<String, String>> cells, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> c : cells) {
            sb.append(c.get(key));
        }
        return sb.toString();
    }

    //按"字符 个数"拼出期望串
    private static String rep(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i += 2) {
            // parts must alternate String and Integer, e.g. rep("1", 2, "0", 3) gives "11000".
            sb.append(((String) parts[i]).repeat((Integer) parts[i + 1]));
        }
        return sb.toString();
    }

    @Test
    public void boundariesAndProbability() {
        LocalDate l = d("2021-3-1");
        // 日期, showType, 概率, 是否排卵日, 距排卵日天数
        String[][] cases = {
                {"2021-2-28", "2", "3", "0", "15"}, {"2021-3-1", "1", "1", "0", "14"}, {"2021-3-5", "1", "1", "0", "10"},
                {"2021-3-6", "2", "3", "0", "9"}, {"2021-3-9", "2", "3", "0", "6"}, {"2021-3-10", "3", "5", "0", "5"},
                {"2021-3-14", "3", "25", "0", "1"}, {"2021-3-15", "3", "30", "1", "0"}, {"2021-3-16", "3", "25", "0", "27"},
                {"2021-3-19", "3", "10", "0", "24"}, {"2021-3-20", "2", "3", "0", "23"}, {"2021-3-28", "2", "3", "0", "15"},
                {"2021-3-29", "1", "1", "0", "14"}, {"2021-1-4", "1", "1", "0", "14"}, {"2021-1-3", "2", "3", "0", "15"}};
        // With L = 3-1 and C = 28 the next period starts 3-29 and ovulation is 3-15, 14 days
        // before it; showType is 1 on the five period days, 3 from 3-10 to 3-19, else 2. From 3-16
        // it is 27 days to the next ovulation on 4-12, and 1-4, exactly 56 days before 3-1, is
        // again a first period day.
        for (String[] c : cases) {
            LocalDate day = d(c[0]);
            assertEquals(c[0], c[1], CycleRules.showType(28, 5, l, day));
            assertEquals(c[0], Integer.parseInt(c[2]), CycleRules.probability(28, 5, l, day));
            assertEquals(c[0], c[3].equals("1"), CycleRules.isOvulation(28, l, day));
            assertEquals(c[0], Integer.parseInt(c[4]), CycleRules.daysToOvulation(28, l, day));
        }
    }

    @Test
    public void monthStartingOnSundayAndTodayFlags() {
        // Arguments are cycle length, period days, last period start, a day of the shown month and
        // today; 2021-8-1 is a Sunday, so the grid starts on it.
        List<Map<String, String>> cells = CycleRules.calendar(28, 5, d("2021-7-26"), d("2021-8-20"), d("2021-8-15"));
        assertEquals(42, cells.size());
        assertEquals("2021-8-1", cells.get(0).get("dateTime"));
        assertEquals("2021-9-11", cells.get(41).get("dateTime"));
        assertEquals(rep("1", 31, "0", 11), flags(cells, "isNowTime"));
        assertEquals(14, flags(cells, "isToday").indexOf('1'));
        assertEquals(14, flags(cells, "isToday").lastIndexOf('1'));
        // Cells up to and including today (index 14, 8-15) are 1, later ones 2.
        assertEquals(rep("1", 15, "2", 27), flags(cells, "isGreaterthan"));
        // 7-26开始：8-23为下次经期，排卵日8-9和9-6
        assertEquals(rep("2", 3, "3", 10, "2", 9, "1", 5, "2", 4, "3", 10, "2", 1), flags(cells, "showType"));
        assertEquals(8, flags(cells, "isOvulation").indexOf('1'));
        // Index 36 is 8-1 plus 36 days, i.e. 9-6.
        assertEquals(36, flags(cells, "isOvulation").lastIndexOf('1'));
    }

    @Test
    public void januaryStartsInPreviousDecember() {
        List<Map<String, String>> cells = CycleRules.calendar(28, 5, d("2021-3-1"), d("2022-1-1"), d("2022-1-5"));
        // 2022-1-1 is a Saturday, so the first Sunday of the grid lies in the previous year and
        // 1-1 sits at index 6.
        assertEquals("2021-12-26", cells.get(0).get("dateTime"));
        assertEquals("2022-1-1", cells.get(6).get("dateTime"));
        assertEquals("1", cells.get(6).get("isNowTime"));
        assertEquals("2022-2-5", cells.get(41).get("dateTime"));
    }

    @Test
    public void cycleLongerThanMonth() {
        // C=45：1-10开始，下次2-24，排卵2-10，易孕期2-5到2-14
        List<Map<String, String>> cells = CycleRules.calendar(45, 5, d("2021-1-10"), d("2021-2-1"), d("2021-3-31"));
        assertEquals("2021-1-31", cells.get(0).get("dateTime"));
        assertEquals(rep("2", 5, "3", 10, "2", 9, "1", 5, "2", 13), flags(cells, "showType"));
        assertEquals(10, flags(cells, "isOvulation").indexOf('1'));
        // The next ovulation, 45 days after 2-10, falls past the last cell 3-13, so index 10 is
        // the only one.
        assertEquals(10, flags(cells, "isOvulation").lastIndexOf('1'));
    }

    @Test
    public void noSettingsAndDates() {
        // With cycle 0 and no start date every cell has showType 4 and no ovulation, but today
        // (8-2, index 1) is still flagged.
        List<Map<String, String>> cells = CycleRules.calendar(0, 0, null, d("2021-8-1"), d("2021-8-2"));
        assertEquals(rep("4", 42), flags(cells, "showType"));
        assertEquals(rep("0", 42), flags(cells, "isOvulation"));
        assertEquals("1", cells.get(1).get("isToday"));
        assertEquals(null, CycleRules.parseDay("2021-2-30"));
        assertEquals(null, CycleRules.parseDay("2021/2/3"));
        // Impossible or slash-separated dates parse to null, and format drops leading zeros.
        assertEquals("2021-2-3", CycleRules.format(d("2021-02-03")));
    }
}
