/*
 * Read-only camera entry; CameraSelectionPopWindow lists cameraName and hands back the whole
 * model.
 */
package cn.ixderex.safesite.data.entity;

/**
 * 工程下的监控点
 */
public class CameraModel {

    private String cameraUuid;
    private String cameraName;

    public String getCameraUuid() {
        return cameraUuid;
    }

    public String getCameraName() {
        return cameraName;
    }
}
