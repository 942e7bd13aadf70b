package com.obrovio.common.data.bus.model;

/**
 * 登录成功通知
 */

public class LoginSucessedBus {


}
