package com.obrovio.common.data.model;

/**
 * A user acting as a merchant.
 */
public class MerchantUserModel extends UserModel {

}
