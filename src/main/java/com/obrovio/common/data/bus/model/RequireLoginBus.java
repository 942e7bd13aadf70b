package com.obrovio.common.data.bus.model;

/**
 * 要求重新登录
 */

public class RequireLoginBus {


}
