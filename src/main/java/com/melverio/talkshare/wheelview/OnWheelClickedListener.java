package com.melverio.talkshare.wheelview;

/**
 * 
 * 
 * 滚轮点击数据改变监听
 * 
 */
public interface OnWheelClickedListener {
	/**
	 * 点击回调
	 * 
	 * @param wheel
	 *            滚轮
	 * @param itemIndex
	 *            位置
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
