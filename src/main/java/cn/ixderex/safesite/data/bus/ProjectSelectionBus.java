/*
 * Event carrying one chosen ProjectModel, stored and returned as given with no null check.
 */
package cn.ixderex.safesite.data.bus;

import cn.ixderex.safesite.data.entity.ProjectModel;

public class ProjectSelectionBus {

    private ProjectModel target;

    public ProjectSelectionBus(ProjectModel target) {
        this.target = target;
    }

    public ProjectModel getTarget() {
        return target;
    }

    public void setTarget(ProjectModel target) {
        this.target = target;
    }
}
