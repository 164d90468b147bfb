/*
 * Lazily created singleton, and getInstance is synchronized so that concurrent first calls share
 * one instance.
 */
package com.yx.fitness.bluettooth.utils;

/**
 * Title: BleHelper
 * Description:处理蓝牙相关的逻辑
**/
public class BleHelper {

	/**
	 * 单例模式创建BleHelper对象
	 */
	private static BleHelper bleHelper = null;

	public static synchronized BleHelper getInstance() {
		if (bleHelper == null) {
			bleHelper = new BleHelper();
		}
		return bleHelper;
	}

	private BleHelper() {
	}
}
