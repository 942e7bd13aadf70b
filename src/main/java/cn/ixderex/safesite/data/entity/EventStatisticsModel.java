/*
 * Bar-chart data: group labels in xAxis and one or more named, coloured series.
 */
package cn.ixderex.safesite.data.entity;

import java.util.List;

/**
 * 事件统计（柱状图）：xAxis 为各组名称，每个 series 在每组有一个值
 */
public class EventStatisticsModel {

    private List<String> xAxis;
    private List<SeriesBean> series;

    /**
     * xAxis is the only field with a setter; series can be read but never replaced here.
     */
    public List<String> getXAxis() {
        return xAxis;
    }

    public void setXAxis(List<String> xAxis) {
        this.xAxis = xAxis;
    }

    public List<SeriesBean> getSeries() {
        return series;
    }

    /**
     * One series; data.get(i) is its value for the label xAxis.get(i), so both lists are expected
     * to be the same length.
     */
    public static class SeriesBean {

        private String name;
        /**
         * color is kept as raw text and is not parsed here.
         */
        private String color;
        private List<Integer> data;

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }

        public List<Integer> getData() {
            return data;
        }
    }
}
