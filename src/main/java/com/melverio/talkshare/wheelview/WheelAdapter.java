package com.melverio.talkshare.wheelview;

/**
 * 
 * 适配器接口
 * 
 */
public interface WheelAdapter {

	/**
	 * Text shown for the wheel item at index.
	 */
	String getItem(int index);

	/**
	 * Get items count
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Get maximum length of text item. Used to prevent jumping of wheel during
	 * scrolling.
	 * 
	 * @return the maximum length of text item
	 */
	int getMaximumLength();
}
