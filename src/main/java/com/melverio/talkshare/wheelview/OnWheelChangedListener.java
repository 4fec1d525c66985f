package com.melverio.talkshare.wheelview;

/**
 * 
 * 
 * 滚轮滚动数据改变监听
 * 
 */
public interface OnWheelChangedListener {
	/**
	 * 数据改变回调
	 * 
	 * @param wheel
	 *            滚轮
	 * @param oldValue
	 *            旧值
	 * @param newValue
	 *            新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
