/*
 * Two-constant enum, XINGQING_BOTTLE and PICTURE_BOTTLE, with no behaviour.
 */
package com.zalremex.model;

public enum BottleType {

	XINGQING_BOTTLE, PICTURE_BOTTLE;
}
