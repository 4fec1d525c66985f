/*
 * Reads an XML stream of element entries, each holding name and value children, into a map of name
 * to value using a pull parser.
 */
package com.melverio.talkshare.utils;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * pull解析器操作类 
 */
 public class PullParseUtils { 
	
	/**
	 * 获取IO流数据
	 * @param inStream
	 * @return
	 * @throws Exception
	 */
  public  HashMap<String,String>  getErroInfo(InputStream inStream) throws Exception {
      String name = "";
      String value = "";
      HashMap<String,String> hashMap = null;
      
	 XmlPullParserFactory factory= XmlPullParserFactory.newInstance();
	 XmlPullParser parser=factory.newPullParser();
     parser.setInput(inStream, "UTF-8");
     int eventType = parser.getEventType();
     while (eventType != XmlPullParser.END_DOCUMENT){
              
          switch (eventType) {
              case XmlPullParser.START_DOCUMENT:
            	  hashMap = new HashMap<String,String>();
                  break;
              case XmlPullParser.START_TAG:
                  // An element start tag needs no action; its pair is collected when its end tag
                  // arrives.
                  if (parser.getName().equals("element")) {
                  
                  }else if (parser.getName().equals("name")) {
                	  // This moves to the text event; an empty <name> tag leaves getText null
                	  // and is read as an empty name.
                	  eventType = parser.next();
                	  name = parser.getText() == null ? "" : parser.getText().trim();
                  }
                  else if (parser.getName().equals("value")) {
                	  eventType =parser.next();
                	  value = parser.getText() == null ? "" : parser.getText().trim();
                  }
                  break;
              case XmlPullParser.END_TAG:
                  // Only pairs where both texts are non-empty are stored, and a later duplicate
                  // name overwrites the earlier value. Resetting both keeps one element's text
                  // from leaking into the next.
                  if (parser.getName().equals("element")){
                	  if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)){
                	  hashMap.put(name, value);
                	  }
                	  name = "";
                	  value = "";
                  }
                  break;
          }
          // After a name or value read, this step moves past its text, so that tag's end arrives
          // next and the END_TAG case ignores it.
          eventType = parser.next();
        }
     return hashMap;
  }
}
