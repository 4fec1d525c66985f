/*
 * Serializable data holder for one image entry: an id, a pixel width and height stored as bare
 * numbers, a content type code, a tiled or avatar image URL and a detail background URL, each read
 * and written through its own getter and setter.
 */
package com.melverio.talkshare.otherusercenter;

import java.io.Serializable;
import java.util.ArrayList;

public class OtherCenterImageModel implements Serializable{
		/**
		 * Lets one model carry a nested list of further models of the same type; the setter stores
		 * the caller's list reference, so later changes the caller makes to that list show through
		 * here.
		 */
		private ArrayList<OtherCenterImageModel> arrayImgModel;
		/**对话id**/
		private String id;
		/** 图片宽度（数值大小，不带px） **/
		private int img_width;
		/** 图片高度（数值大小，不带px） **/
		private int img_height;
		/** 类型内容 **/
		private int type_cont;
		/** 平铺图片url（或头像图） **/
		private String img_url;
		/** 详情背景url **/
		private String back_url;
		
		public ArrayList<OtherCenterImageModel> getArrayImgModel() {
			return arrayImgModel;
		}
		public void setArrayImgModel(ArrayList<OtherCenterImageModel> arrayImgModel) {
			this.arrayImgModel = arrayImgModel;
		}
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public int getImg_width() {
			return img_width;
		}
		public void setImg_width(int img_width) {
			this.img_width = img_width;
		}
		public int getImg_height() {
			return img_height;
		}
		public void setImg_height(int img_height) {
			this.img_height = img_height;
		}
		public int getType_cont() {
			return type_cont;
		}
		public void setType_cont(int type_cont) {
			this.type_cont = type_cont;
		}
		public String getImg_url() {
			return img_url;
		}
		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}
		public String getBack_url() {
			return back_url;
		}
		public void setBack_url(String back_url) {
			this.back_url = back_url;
		}
	
}
