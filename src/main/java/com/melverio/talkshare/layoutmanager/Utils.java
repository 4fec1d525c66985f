/*
 * Static helpers that turn bitmaps into Base64 text, draw drawables into bitmaps and load image
 * resources. They also process HTML: img tags are pulled out into a list and replaced with comment
 * markers, or all tags, script and style blocks and whitespace are stripped away. The class cannot
 * be instantiated.
 */
package com.melverio.talkshare.layoutmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

public final class Utils {

  /**
   * Throwing here also blocks creation through reflection.
   */
  private Utils() throws InstantiationException {
    throw new InstantiationException("This class is not for instantiation");
  }

  public static String toBase64(Bitmap bitmap) {
    // Bitmap->bs

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value of 100 has no effect; NO_WRAP then gives one line
    // without newlines.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
    //bs->Base64

    return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
  }

  /**
   * Convert a Drawable to a Bitmap.
   *
   * @param drawable The Drawable to convert.
   * @return The new Bitmap.
   */
  public static Bitmap toBitmap(Drawable drawable) {
    Bitmap result;
    if (drawable instanceof BitmapDrawable) {
       // A BitmapDrawable hands back its own bitmap instead of having a new one drawn.
       result = ((BitmapDrawable)drawable).getBitmap();
    } else {
      int width = drawable.getIntrinsicWidth();
      // Some drawables have no intrinsic width - e.g. solid colours.
      width = width > 0 ? width : 1;
      int height = drawable.getIntrinsicHeight();
      height = height > 0 ? height : 1;
      // Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size, at least 1
      // by 1. For example, an intrinsic size of -1 by -1 gives a 1 by 1 bitmap.
      result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(result);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
    }
    return result;
  }

  public static Bitmap decodeResource(Context context, int resourceId) {
    return BitmapFactory.decodeResource(context.getResources(), resourceId);
  }

  public static long getCurrentTime() {
    return System.currentTimeMillis();
  }

  public static ImageBeen getImgFormHtml(String mEmotions) {
    ImageBeen imageBeen = new ImageBeen();

    ArrayList<ImageBeen> arrayList = new ArrayList<>();
    String reg = "<img.*?>";                // 匹配的模式
    // 判断emtions里面是否有符合规则的文本,用正则判断
    Pattern p = Pattern.compile(reg);
    // The matcher keeps scanning the original text, because reassigning mEmotions below does not
    // change the matcher's input.
    Matcher m = p.matcher(mEmotions);
    boolean found = m.find();

    while (found) {
      ImageBeen picture = new ImageBeen(m.group());
      arrayList.add(picture);
      // String.replace swaps every copy of the tag, and every marker is numbered 0. A repeated tag
      // is still recorded again each time the matcher reaches it.
      mEmotions = mEmotions.replace(m.group(), "<!--IMG#0-->");
      found = m.find();
    }



    imageBeen.setContent(mEmotions);
    imageBeen.setListBeen(arrayList);
    return imageBeen;
  }

  /**
   * 切割代码中得到图片路径集合
   *
   * @param content html字符串
   */
  public static ImageBeen getImgs(String content) {
    ImageBeen imageBeen = new ImageBeen();

    ArrayList<ImageBeen> arrayList = new ArrayList<>();

    //首先获取所有的<img></img>标签
    Pattern p_image;
    Matcher m_image;
    int imgCout = 0;
    String regEx_img = "(<img[^>]*srcs*=s*(.*?)[^>]*?>)";
    // Matching ignores case, and the whole tag text is what the loop below splits.
    p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
    m_image = p_image.matcher(content);

    while (m_image.find()) {
      // Only pieces that start with "img id=" and are still present in content are handled, so img
      // tags that do not begin with an id attribute stay in place.
      String[] contsString = m_image.group().split("<");
      for (String str : contsString) {
        if (!TextUtils.isEmpty(str) && str.startsWith("img id=") && content.contains(str)) {
          content = content.replace("<" + str, "<!--IMG#" + imgCout + "-->");
          // The value taken is the fourth piece after splitting on double quotes. For img id="a"
          // src="b.png" the pieces are: img id=, a, src=, b.png, so index 3 gives b.png. The tag
          // therefore needs at least two quoted values.
          String srcValue = str.split("\"")[3];
          // Markers are numbered from 0 in order of discovery. Entities such as &amp; in the path
          // are unescaped.
          ImageBeen picture = new ImageBeen(StringEscapeUtils.unescapeHtml3(srcValue), "<!--IMG#" + imgCout + "-->");
          arrayList.add(picture);
          imgCout++;
        }
      }
    }




    imageBeen.setContent(content);
    imageBeen.setListBeen(arrayList);
    return imageBeen;
  }

  //用静态方法去掉html中的标签
  //REGEX_HTML="<[^>]+>"匹配<>里面的所有字去掉
  public static String delHTMLTag(String htmlStr) {
    //过滤script标签
    String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?<\\/script>";
    //过滤style标签
    String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    //过滤html标签
    String REGEX_HTML = "<[^>]+>";
    //过滤空格回车标签
    String REGEX_SPACE = "\\s*|\t|\r|\n";
    // Script and style blocks are removed with their contents before the general tag pass, which
    // would drop only the tags and keep the inner text.
    Pattern p_script = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE);
    htmlStr = p_script.matcher(htmlStr).replaceAll("");
    Pattern p_style = Pattern.compile(REGEX_STYLE, Pattern.CASE_INSENSITIVE);
    htmlStr = p_style.matcher(htmlStr).replaceAll("");
    Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
    htmlStr = p_html.matcher(htmlStr).replaceAll("");

    Pattern p_space = Pattern.compile(REGEX_SPACE, Pattern.CASE_INSENSITIVE);
    // Every run of whitespace is deleted rather than collapsed, so "a b" becomes "ab".
    htmlStr = p_space.matcher(htmlStr).replaceAll("");
    return htmlStr.trim();
  }


}
