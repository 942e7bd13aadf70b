package com.obrovio.common.data.bus.model;

/**
 * 用户信息更新通知
 */

public class UserModelUpdateBus {


}
