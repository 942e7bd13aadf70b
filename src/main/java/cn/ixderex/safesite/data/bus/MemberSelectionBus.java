/*
 * Event carrying a list of chosen MemberModel entries.
 */
package cn.ixderex.safesite.data.bus;

import cn.ixderex.safesite.data.entity.MemberModel;

import java.util.Arrays;
import java.util.List;

public class MemberSelectionBus {

    private List<MemberModel> target;

    public List<MemberModel> getTarget() {
        return target;
    }

    public void setTarget(List<MemberModel> target) {
        this.target = target;
    }

    public MemberSelectionBus(List<MemberModel> target) {
        this.target = target;
    }

    /**
     * Wraps one member with Arrays.asList, which gives a fixed-size list: add or remove on
     * getTarget's result throws UnsupportedOperationException.
     */
    public MemberSelectionBus(MemberModel memberModel) {
        target = Arrays.asList(memberModel);
    }
}
