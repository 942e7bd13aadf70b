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

    public void setCameraUuid(String cameraUuid) {
        this.cameraUuid = cameraUuid;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }
}
