package com.obrovio.common.data.model;

/**
 * One page of items.
 */
public class PagerModel<T> {
}
