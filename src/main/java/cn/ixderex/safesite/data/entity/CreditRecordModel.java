/*
 * Read-only credit record with title, content, score change and time.
 */
package cn.ixderex.safesite.data.entity;

/**
 * 信用记录：加减分及原因
 */
public class CreditRecordModel {

    private String title;
    private String content;
    /**
     * score is an int that defaults to 0; addTime is kept as raw text and never parsed here.
     */
    private int score;
    private String addTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public String getAddTime() {
        return addTime;
    }
}
