/*
 * Read-only credit row for one company, matched by structId, with its score and level.
 */
package cn.ixderex.safesite.data.entity;

/**
 * 单位信用（信用查询列表项）
 */
public class CreditModel {

    private String structId;
    private String name;
    /**
     * score is a primitive int, so it reads 0 when never set.
     */
    private int score;
    private String level;

    public String getStructId() {
        return structId;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public String getLevel() {
        return level;
    }
}
