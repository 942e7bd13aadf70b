package cn.ixderex.safesite.data.entity;

import java.util.List;

/**
 * 事件统计（柱状图）：xAxis 为各组名称，每个 series 在每组有一个值
 */
public class EventStatisticsModel {

    private List<String> xAxis;
    private List<SeriesBean> series;

    public List<String> getXAxis() {
        return xAxis;
    }

    public void setXAxis(List<String> xAxis) {
        this.xAxis = xAxis;
    }

    public List<SeriesBean> getSeries() {
        return series;
    }

    public void setSeries(List<SeriesBean> series) {
        this.series = series;
    }

    public static class SeriesBean {

        private String name;
        private String color;
        private List<Integer> data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public List<Integer> getData() {
            return data;
        }

        public void setData(List<Integer> data) {
            this.data = data;
        }
    }
}
