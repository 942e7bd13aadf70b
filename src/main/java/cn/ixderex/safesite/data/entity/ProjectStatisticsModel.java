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

    public void setInsite(List<DataBean> insite) {
        this.insite = insite;
    }

    public List<DataBean> getOutsite() {
        return outsite;
    }

    public void setOutsite(List<DataBean> outsite) {
        this.outsite = outsite;
    }

    public static class DataBean {

        private String name;
        private int value;
        private String color;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
