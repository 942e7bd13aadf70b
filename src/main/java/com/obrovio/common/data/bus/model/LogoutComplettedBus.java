/*
 * Event payload for a finished logout, holding the user model that was signed in before, given to
 * the constructor or replaced by the setter.
 */
package com.obrovio.common.data.bus.model;

import com.obrovio.common.data.model.UserModel;

/**
 * 登出完成通知
 */

public class LogoutComplettedBus {

    private UserModel oldUser;

    public UserModel getOldUser() {
        return oldUser;
    }

    public void setOldUser(UserModel oldUser) {
        this.oldUser = oldUser;
    }

    public LogoutComplettedBus(UserModel oldUser) {
        this.oldUser = oldUser;
    }
}
