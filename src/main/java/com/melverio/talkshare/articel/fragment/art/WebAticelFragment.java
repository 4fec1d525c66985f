/*
 * Shows article HTML in a WebView that initView creates in code and adds to rl_web_contain.
 * setWebViewConfig enables JavaScript and registers an AndroidJavaScript bridge named "Position",
 * with this fragment as its listener. setWebViewdata builds the page from article content: it
 * decodes the text, swaps image placeholders for clickable markup through getHtml, and wraps the
 * result with getDayBody. It then normalises font sizes and adds CSS plus a clickImage script that
 * passes an image index to the bridge's onclickImages. onJsListener, the fragment's JSListener
 * callback, opens GalleryActivity for a position. initView must run before either setup method,
 * because both use the WebView it creates.
 */
package com.melverio.talkshare.articel.fragment.art;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.GalleryActivity;
import com.melverio.talkshare.articel.bean.PictureInfo;
import com.melverio.talkshare.articel.javascript.AndroidJavaScript;
import com.melverio.talkshare.articel.listener.JSListener;
import com.melverio.talkshare.util.ToastUtil;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class WebAticelFragment extends BaseFragment implements JSListener {

    @BindView(R.id.rl_web_contain)
    RelativeLayout rl_web_contain;
    AndroidJavaScript androidJavaScript;
    private WebView webView;
    WebSettings settings;

    /**
     * Logs each resource request and keeps navigation inside this WebView.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        @TargetApi(21)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            //通过WebResourceRequest对象可以获取以下相关信息:
            //1.请求的url
            Log.i("url", "shouldInterceptRequest url=" + request.getUrl() + ";threadInfo" + Thread.currentThread());
            // On API 21 and above, each request is passed to the default handling, so WebView
            // loads the request itself.
            return super.shouldInterceptRequest(view, request);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps it in this WebView instead of letting
            // the system hand it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.layout_web_articel;
    }

    @Override
    protected void initView() {
        // Created in code rather than inflated, so webView is only set after initView;
        // setWebViewConfig and setWebViewdata both dereference it.
        webView = new WebView(getActivity());  //创建WebView对象
        rl_web_contain.addView(webView);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {

    }

    @TargetApi(8)
    private void setWebViewConfig() {


//设置支持WebView的配置
        settings = webView.getSettings(); //得到WebView的配置
        //支持缓存

        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        //开启DOM缓存功能
        webView.getSettings().setDomStorageEnabled(true);
        androidJavaScript = new AndroidJavaScript();
        androidJavaScript.setJsListener(this);
        // Page JavaScript reaches androidJavaScript as window.Position, and the clickImage script
        // added in setWebViewdata calls it by that name.
        webView.addJavascriptInterface(androidJavaScript, "Position");
        settings.setAllowFileAccess(true);//允许webview对文件的操作

        settings.setPluginState(WebSettings.PluginState.ON);//支持插件

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);//自动加载图片  

        // This 32 px default matches the size that setWebViewdata forces into inline font-size
        // rules.
        settings.setDefaultFontSize(32);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setTextSize(WebSettings.TextSize.LARGER);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy even if it has expired, and goes to the
        // network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    private void setWebViewdata() {
        String content = "";
        // Empty content skips rendering and shows a failure toast instead.
        if (!TextUtils.isEmpty(content)) {
            try {
                // A % not followed by two hex digits would make URLDecoder.decode throw
                // IllegalArgumentException, so it is escaped first: "50%off" becomes "50%25off"
                // and decodes back to "50%off", while "%20" is left alone and decodes to a space.
                String escapedContent = content.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                String decodedContent = URLDecoder.decode(escapedContent, "utf-8");
                String html = getHtml(decodedContent);
                String dayBody = getDayBody(html);
                // Only rules with exactly one whitespace after the colon and up to two digits
                // match: "font-size: 14px" becomes "font-size:32px", but "font-size:14px" is left
                // unchanged.
                String replaceBody = dayBody.replaceAll("font-size:\\s[0-9]{0,2}px", "font-size:" + 32 + "px");
                // Line height gets the same treatment, allowing up to three digits and an optional
                // decimal part: "line-height: 22.5px" becomes "line-height:45px".
                replaceBody = replaceBody.replaceAll("line-height:\\s[0-9]{0,3}(\\.[0-9]{0,3})?px", "line-height:45px");
                Log.e("fabuwen", "body --- >" + replaceBody);
                String css = "<html><style>img{width: 100%;height: auto;}" +
                        "div{width: 100%;height: auto;background:#ffffff;}</style>";
                // clickImage is the target of the onclick attributes that getHtml writes, and it
                // forwards the index to the bridge registered as Position.
                html = css + replaceBody + "<script type=\"text/javascript\">function clickImage(position) { alert(\"99999\");  window.Position.onclickImages(position);  }</script></html>";
                // Paired line breaks, either separated by a newline or written back to back,
                // collapse to a single <br>.
                html = html.replaceAll("<br />\n" +
                        "<br />", "<br>");
                html = html.replaceAll("<br><br>", "<br>");

                // The base URL is empty and there is no history URL, so the page comes entirely
                // from the built string.
                webView.loadDataWithBaseURL("", html, "text/html", "charset=UTF-8", null);
                webView.setWebViewClient(webViewClient); //设置 WebViewClient
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show("文章详情加载失败");
        }
    }

    private String getDayBody(String html) {
        // Day-mode colours come from body attributes: #333333 text on a white background.
        html = "<body text=\"#333333\" bgcolor = \"white\">" + html + "</body>";
        //在白天模式的情况下： 设置正文字体Color为#333333，背景色为white
        return html;
    }

    /**
     * Returns "" for empty input and the input unchanged when there is no picture list; otherwise
     * every occurrence of each picture's alias is replaced by a div-wrapped img.
     */
    private String getHtml(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        ArrayList<PictureInfo> imagesList = null;
        if (imagesList == null) {
            return content;
        } else {
            for (int i = 0, count = imagesList.size(); i < count; i++) {
                // Entries without an alias are skipped, but the index still counts them, so the
                // clickImage numbers stay aligned with the list.
                if (imagesList.get(i) == null || imagesList.get(i).getImg_alias() == null)
                    continue;
                String os = "";
                String urlAlis = null;
                if (os.contains("iPhone") || os.contains("iPad") || os.contains("iPod")) {
                    if (imagesList.get(i).getImg_height() * 2 <= 9999 && imagesList.get(i).getImg_width() * 2 <= 9999) {
                        urlAlis = imagesList.get(i).getImg_url() + "?imageView2/2/w/180/interlace/1";
                    } else {
                        urlAlis = imagesList.get(i).getImg_url();
                    }
                } else {
                    // Pictures with both sides at most 9999 get the query suffix added to their
                    // URL, and larger ones use the plain URL. The other branch tests doubled
                    // sizes, so an image 6000 high passes here but not there.
                    if (imagesList.get(i).getImg_height() <= 9999 && imagesList.get(i).getImg_width() <= 9999) {
                        urlAlis = imagesList.get(i).getImg_url() + "?imageView2/2/w/180/interlace/1";
                    } else {
                        urlAlis = imagesList.get(i).getImg_url();
                    }

                }
                // The onclick uses the loop index i, so a tap reports the picture's position in
                // imagesList.
                String replaceHtml = "<div  " + "style=\"background:#ccc;  " + "width=\"" + imagesList.get(i).getImg_width() + "px" + "\"height:" + imagesList.get(i).getImg_height() + "px ;\">" + "<img  onclick=\"" + "clickImage(" + i +
                        ")\"" + " src=\"" + urlAlis + "\"  alt=\"加载出错...\"  " + " width=\"" + imagesList.get(i).getImg_width() + "px\" " + " height=\"" + imagesList.get(i).getImg_height() + "px\" /></div>";
                content = content.replace(imagesList.get(i).getImg_alias(), replaceHtml);
            }

            return content;
        }
    }

    /**
     * Opens GalleryActivity with the tapped position as the "position" extra, passed on as the
     * string received.
     */
    @Override
    public void onJsListener(String position) {
        // do some click action
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        intent.putExtra("rel_os", "");
        intent.putExtra("list", (Serializable) null);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
