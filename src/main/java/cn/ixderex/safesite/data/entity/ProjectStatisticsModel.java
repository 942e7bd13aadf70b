/*
 * Data for two pie charts: insite and outsite are separate lists of slices.
 */
package cn.ixderex.safesite.data.entity;

import java.util.List;

/**
 * 工程统计（两个饼图）：insite 与 outsite 各为一组带颜色的数值
 */
public class ProjectStatisticsModel {

    private List<DataBean> insite;
    private List<DataBean> outsite;

    public List<DataBean> getInsite() {
        return insite;
    }

    public List<DataBean> getOutsite() {
        return outsite;
    }

    /**
     * One slice, with a label, an integer count that defaults to 0, and a colour kept as text.
     */
    public static class DataBean {

        private String name;
        private int value;
        private String color;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public String getColor() {
            return color;
        }
    }
}
