/*
 * Approval request: decision flags, opinion text and the next-checker id list.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 事件审批。nextChecker 为逗号分隔的 id：第一个是移交人，其余为抄送人
 */
public class RequestCheckEvent extends BaseRequestModel {

    private String eventId;
    private String opinion;
    /**
     * Read through getIsPass and getIsToBossAgain; both are fixed by the constructor.
     */
    private boolean isPass;
    private boolean isToBossAgain;
    private String nextChecker;

    public String getEventId() {
        return eventId;
    }

    public String getOpinion() {
        return opinion;
    }

    public boolean getIsPass() {
        return isPass;
    }

    public boolean getIsToBossAgain() {
        return isToBossAgain;
    }

    public String getNextChecker() {
        return nextChecker;
    }

    /**
     * nextChecker is passed as one string, for example "12,34,56": 12 takes the event and 34 and
     * 56 are copied. A single id means no copies.
     */
    public RequestCheckEvent(String eventId, String opinion, boolean isPass, boolean isToBossAgain, String nextChecker) {
        this.eventId = eventId;
        this.opinion = opinion;
        this.isPass = isPass;
        this.isToBossAgain = isToBossAgain;
        this.nextChecker = nextChecker;
    }
}
