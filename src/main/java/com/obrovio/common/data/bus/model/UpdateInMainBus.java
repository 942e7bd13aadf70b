/*
 * Event payload that carries a CheckUpdateModel to bus subscribers; the model is given at
 * construction and may be swapped through the setter.
 */
package com.obrovio.common.data.bus.model;

import com.obrovio.common.data.model.CheckUpdateModel;

/**
 * 携带检查更新结果的通知
 */

public class UpdateInMainBus {

    private CheckUpdateModel checkUpdateModel;

    public CheckUpdateModel getCheckUpdateModel() {
        return checkUpdateModel;
    }

    public void setCheckUpdateModel(CheckUpdateModel checkUpdateModel) {
        this.checkUpdateModel = checkUpdateModel;
    }

    public UpdateInMainBus(CheckUpdateModel checkUpdateModel) {
        this.checkUpdateModel = checkUpdateModel;
    }
}
