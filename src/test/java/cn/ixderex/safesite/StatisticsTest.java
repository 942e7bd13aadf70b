/*
 * Opens the statistics screen from its tile and reads the MPAndroidChart data back as strings to
 * compare with the stub server's figures. slices and series flatten pie and bar data sets, with
 * colours in #RRGGBB form. The test checks both pies on the project tab, then switches tabs and
 * checks the event bar chart and its x-axis labels.
 */
package cn.ixderex.safesite;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixderex.safesite.activity.StatisticsActivity;

import static org.junit.Assert.assertEquals;

public class StatisticsTest extends ListTestBase {

    private static String color(int color) {
        // Masks off the alpha byte and prints six hex digits, so 0xFF3F8FF5 becomes #3F8FF5.
        return String.format("#%06X", color & 0xFFFFFF);
    }

    /** Slices as "name=value colour". */
    private static List<String> slices(PieChart chart) {
        List<String> out = new ArrayList<>();
        PieDataSet set = chart.getData().getDataSet();
        for (int i = 0; i < set.getValues().size(); i++) {
            // Values are cast to int, so 13.0 prints as 13, and each slice's colour is read by its
            // index i.
            out.add(set.getValues().get(i).getLabel() + "=" + (int) set.getValues().get(i).getValue() + " " + color(set.getColor(i)));
        }
        return out;
    }

    /** Series as "name colour=values". */
    private static List<String> series(BarChart chart) {
        List<String> out = new ArrayList<>();
        for (IBarDataSet set : chart.getBarData().getDataSets()) {
            StringBuilder values = new StringBuilder();
            // The y values are appended with no separator, so a series 1,0,1,0,0,0,1,0 becomes
            // 10100010. This reads unambiguously only while each value is a single digit.
            for (BarEntry entry : set.getValues()) values.append((int) entry.getY());
            out.add(set.getLabel() + " " + color(set.getColor()) + "=" + values);
        }
        return out;
    }

    @Test
    public void bothTabsChartTheServerFigures() {
        StatisticsActivity screen = start(StatisticsActivity.class, openTile("chaxun", "数据分析"));
        // The tab strip's first child holds one view per tab, and their texts give the tab titles.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabLayout)).getChildAt(0);
        assertEquals(Arrays.asList("项目", "事件"), texts(tabs));

        // Projects by status and by type.
        PieChart byStatus = screen.findViewById(R.id.chartView1);
        PieChart byType = screen.findViewById(R.id.chartView2);
        waitFor(() -> byStatus.getData() != null && byType.getData() != null);
        // The same four colours are assigned in order, to pie slices and to bar series alike.
        assertEquals(Arrays.asList("在建=13 #3F8FF5", "停工=2 #71C671", "竣工=3 #FFA500"), slices(byStatus));
        assertEquals(Arrays.asList("房屋建筑=9 #3F8FF5", "市政工程=6 #71C671", "园林绿化=1 #FFA500", "工业厂房=2 #FF4040"),
                slices(byType));

        // Events by type, one bar series per state.
        tabs.getChildAt(1).performClick();
        // settle lets the pager reach page 1 before its chart is looked up.
        settle(100);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        BarChart events = screen.findViewById(R.id.chartView);
        waitFor(() -> events.getBarData() != null);
        assertEquals(Arrays.asList("待整改 #3F8FF5=10100010", "审批中 #71C671=10011000", "待处罚 #FFA500=00000100",
                "已办结 #FF4040=01010100"), series(events));
        XAxis x = events.getXAxis();
        List<String> labels = new ArrayList<>();
        // Positions 0 to 8 are formatted. Position 8 is one past the eight event types and formats
        // as an empty string.
        for (int i = 0; i <= 8; i++) labels.add(x.getValueFormatter().getFormattedValue(i, x));
        assertEquals(Arrays.asList("高处坠落", "物体打击", "临时用电", "起重吊装", "基坑坍塌", "消防安全", "文明施工", "其他", ""),
                labels);
    }
}
