package com.obrovio.common.data.net;

/**
 * Base of the JSON request bodies; on its own it is sent as {}.
 */
public class BaseRequestModel {

}
