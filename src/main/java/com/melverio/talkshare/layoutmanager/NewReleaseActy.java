/*
 * Rich-text post composer: a RichEditor body, a title field and a toolbar whose buttons all route
 * through one click handler that applies editor commands and flips checked-state icons. Setup is
 * deferred to a Handler message posted from onCreate, after which editor callbacks keep the
 * toolbar icons in step with the style at the cursor. Keyboard show/hide events collapse or
 * restore the top block, but only while the editor holds focus. On submit the HTML is normalized,
 * validated against the activity rules when in submission ("isTouGao") mode, packed into
 * releaseBean together with any red-bag payment data, and passed to NewReleaseNextActy.
 */
package com.melverio.talkshare.layoutmanager;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.find.NowActivityBeen;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.ReleaseSendRedBag;
import com.melverio.talkshare.view.TitleLayout;
import com.yalantis.ucrop.entity.LocalMedia;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class NewReleaseActy extends  BaseThemeActy implements View.OnClickListener, ReleaseSendRedBag.PassWordSucessfulListener,ReleaseSendRedBag.WXSucessfulListener, KeyboardChangeListener.KeyBoardListener {

    private View mView;

    /**
     * Editor whose HTML, text-change and decoration callbacks drive the rest of the screen.
     */
    private RichEditor mEditor;
    //大小字体
    private ImageButton font_small;
    /**
     * Mirrors whether heading 3 is applied at the cursor; it picks the font_small icon and whether
     * the next tap sets or removes the heading.
     */
    private boolean isBigFont = false;

    //添加图片
    private ImageButton add_image;

    private TitleLayout titleLayout;
    private TextView right_Text;

    private EditText release_title;

    private ReleaseSendRedBag popWindow;

    private ImageView send_red_bag;

    //软件盘监听
    private KeyboardChangeListener mKeyboardChangeListener;
    /**
     * Last keyboard visibility reported by onKeyboardChange, read again when the editor gains
     * focus with the keyboard already open.
     */
    private boolean isShow = false;


    /**
     * Full height of the release_Top block, captured once on the first focus change so animateOpen
     * can restore it after a collapse to 0.
     */
    private int origHeight = 0;

    private List<LocalMedia> selectMedia = new ArrayList<>();

    /**
     * Accumulates content, title, images and red-bag payment details across callbacks, then
     * travels as an Intent extra to the next screen.
     */
    private ReleaseBean releaseBean = new ReleaseBean();
    private boolean isTouGao;
    /**
     * Set only in submission mode; supplies the minimum text length, minimum image count and
     * activity id.
     */
    private NowActivityBeen nowActivityBeen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = View.inflate(this, R.layout.new_release_layout, null);
        setContentView(mView);

        // The Handler is created on the main thread, so initialization runs on the next loop pass
        // after onCreate returns, not inside it.
        handler.sendEmptyMessage(0);


    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Order matters: initView assigns the views and the isTouGao flag that initListher
            // reads.
            initView();
            initListher();
        }
    };

    private void initView(){
        isTouGao = getIntent().getBooleanExtra("isTouGao",false);
        if(isTouGao)
            nowActivityBeen = (NowActivityBeen)getIntent().getSerializableExtra("NowActivityBeen");

        add_image = findViewById(R.id.add_image);
        titleLayout = findViewById(R.id.titleLayout);
        right_Text = titleLayout.findViewById(R.id.right_Text);
        release_title = findViewById(R.id.release_title);

        send_red_bag = findViewById(R.id.send_red_bag);

        mEditor = (RichEditor) findViewById(R.id.editor);

        font_small = (ImageButton) findViewById(R.id.font_small);

        titleLayout.setTitleSize(20);
        right_Text.setTextSize(15);

        mEditor.setEditorLineHeight(30);
        mEditor.setEditorFontSize(16);

        mEditor.setPlaceholder("请输入内容...");

        titleLayout.setBackListener(this);

        // Only the hint differs: a title is required in submission mode and optional otherwise,
        // matching the check in onClick.
        if(isTouGao)
            release_title.setHint("请输入标题  (不超过30个字、必填)");
        else
            release_title.setHint("请输入标题  (不超过30个字、选填)");

    }

    private void initListher(){
        // Red bags are not offered in submission mode.
        if(isTouGao) findViewById(R.id.add_red_bag).setVisibility(View.GONE);

        add_image.setOnClickListener(this);
        // Image insertion stays disabled until the editor gains focus. Clickability also serves as
        // the "editor focused" flag in changeTitleType.
        add_image.setClickable(false);
        right_Text.setOnClickListener(this);

        setStyleBtnListener(R.id.bw_close);
        setStyleBtnListener(R.id.add_red_bag);
        setStyleBtnListener(R.id.font_small);
        setStyleBtnListener(R.id.font_bold);
        setStyleBtnListener(R.id.go_back);
        setStyleBtnListener(R.id.go_next);
        setStyleBtnListener(R.id.left_align);
        setStyleBtnListener(R.id.center_align);
        setStyleBtnListener(R.id.right_align);
        setStyleBtnListener(R.id.font_italics);
        setStyleBtnListener(R.id.center_line);
        setStyleBtnListener(R.id.bottom_line);
        setStyleBtnListener(R.id.splitters);

        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);

        mEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {

            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {

                // Every state change first resets all style icons and the big-font flag, then
                // re-checks only the types reported for the cursor position.
                isBigFont = false;
                font_small.setImageResource(R.drawable.font_small);

                setImgBtnBg("blod",R.id.font_bold,true);
                setImgBtnBg("font_italics",R.id.font_italics,true);
                setImgBtnBg("center_line",R.id.center_line,true);
                setImgBtnBg("bottom_line",R.id.bottom_line,true);

                // A reset icon carries tag "false", so each setImgBtnBg call with false below
                // marks it checked rather than toggling it back.
                for (RichEditor.Type ty : types) {
                    switch (ty){
                        case BOLD:
                            setImgBtnBg("blod",R.id.font_bold,false);
                            break;
                        case ITALIC:
                            setImgBtnBg("font_italics",R.id.font_italics,false);
                            break;
                        case STRIKETHROUGH:
                            setImgBtnBg("center_line",R.id.center_line,false);
                            break;
                        case UNDERLINE:
                            setImgBtnBg("bottom_line",R.id.bottom_line,false);
                            break;
                        case H3:
                            isBigFont = true;
                            font_small.setImageResource(R.drawable.font_big);
                            break;
                    }
                }

            }
        });

        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener(){

            @Override
            public void onTextChange(String text) {

                mEditor.checkType();
                Log.e("fabuwen","内容 --- >"+text);

                // Holds the raw text between edits; on submit it is replaced by the processed
                // HTML.
                releaseBean.setContent(text);

            }
        });

        // Registers a callback through the application object so other screens can close this one.
        BaseApplication.getInstance().setFinishActy(new BaseApplication.FinishActy() {
            @Override
            public void finishActy() {
                finish();
            }
        });

        mEditor.setOnFocusChangeListener(onFocusChangeListener);
    }

    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Header height is read lazily because views have no measured size during
            // initialization; a zero value means it has not been captured yet.
            if(origHeight == 0)
                origHeight = findViewById(R.id.release_Top).getHeight();

            if(hasFocus){
                add_image.setClickable(true);
                // If the keyboard was already open when focus arrived, the header is collapsed
                // now, since the keyboard event came while the editor was unfocused.
                if(isShow)
                    changeTitleType(isShow);
            }else{
                add_image.setClickable(false);
            }
        }
    };

    private void setStyleBtnListener(int id){
        findViewById(id).setOnClickListener(this);
    }

    /**
     * Icon state lives in the view tag as "true"/"false". With isClearBg false the call toggles: a
     * checked button is cleared, otherwise it is checked. Example: tap bold on an unchecked
     * button, tag becomes "true" and the icon becomes blod_check.
     */
    private void setImgBtnBg(String name, int id, boolean isClearBg){
        if(isClearBg){
            findViewById(id).setTag("false");
            ((ImageButton)(findViewById(id))).setImageResource(getDrawable(name,false));
        }else{
            if("true".equals(String.valueOf(findViewById(id).getTag()))){
                setImgBtnBg(name,id,true);
            }else{
                findViewById(id).setTag("true");
                ((ImageButton)(findViewById(id))).setImageResource(getDrawable(name, true));
            }
        }
    }

    /**
     * Resolves a drawable by name, adding the "_check" suffix for the checked variant, e.g.
     * "center_line" becomes center_line_check. getIdentifier returns 0 when no such drawable
     * exists.
     */
    private int getDrawable(String name, boolean isCheck){
        String iconName=isCheck ? name+"_check" : name;
        Resources res=getResources();
        String pkName=getPackageName();
        return res.getIdentifier(iconName, "drawable", pkName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The title bar got this listener in initView, so its back view lands here and asks
            // for confirmation.
            case R.id.bag_back_iv:
                showBackDialog();
                break;
            case R.id.right_Text:
                String content = mEditor.getHtml();
                if(isTouGao && TextUtils.isEmpty(release_title.getText())){
                    DialogUtils.showToast(getApplicationContext(),"请添输入标题");
                    return;
                }
                if(!TextUtils.isEmpty(content)) {
                    // Normalizes sizes set by the editor: "font-size: 16px" becomes
                    // "font-size:32px" and "line-height: 30px" or "line-height: 22.5px" becomes
                    // "line-height:45px". Both patterns need a whitespace character after the
                    // colon.
                    content = content.replaceAll("font-size:\\s[0-9]{0,2}px","font-size:32px").replaceAll("line-height:\\s[0-9]{0,3}(\\.[0-9]{0,3})?px","line-height:45px");
                    Log.e("fabuwen", "getHtml --- >" + content);
                    // conHead is the text whose length counts as content length and which later
                    // supplies the 60-character preview.
                    String conHead = Utils.delHTMLTag(content);

                    // Utils.getImgs returns the image list together with the rewritten HTML, and
                    // that HTML is what gets submitted.
                    ImageBeen imageBeen = Utils.getImgs(content);
                    String contentLast = imageBeen.getContent();

                    if(isTouGao){
                        // parseInt throws NumberFormatException if the activity limits are not
                        // numeric strings. The text check runs before the image check, so only the
                        // first unmet rule is reported.
                        if(Integer.parseInt(nowActivityBeen.getCont_len()) > conHead.length()){
                            DialogUtils.showToast(getApplicationContext(),"不能少于"+nowActivityBeen.getCont_len()+"字");
                            return;
                        }else if(Integer.parseInt(nowActivityBeen.getImg_count()) > imageBeen.getListBeen().size()){
                            DialogUtils.showToast(getApplicationContext(),"不能少于"+nowActivityBeen.getImg_count()+"张图片");
                            return;
                        }
                    }

                    // A post is rejected only when it has neither text nor an image marker in the
                    // rewritten HTML. An image-only post passes.
                    if(!contentLast.contains("<!--IMG#") && TextUtils.isEmpty(conHead)){
                        DialogUtils.showToast(getApplicationContext(),"请添加内容");
                        return;
                    }

                    releaseBean.setImageBeenArrayList(imageBeen.getListBeen());

                    releaseBean.setContent(contentLast);

                    if(!TextUtils.isEmpty(release_title.getText()))
                        releaseBean.setTitleContent(release_title.getText().toString());

                    if(!TextUtils.isEmpty(conHead))
                        releaseBean.setContentHead(conHead.length() > 60 ? conHead.substring(0,60) : conHead);

                    releaseBean.setTouGao(isTouGao);
                    // Outside submission mode nowActivityBeen is null, so an empty id is sent.
                    releaseBean.setActivityId(nowActivityBeen == null ? "" : nowActivityBeen.getId());

                    Intent intent = new Intent(getApplicationContext(), NewReleaseNextActy.class);
                    intent.putExtra("releaseBean",releaseBean);
                    startActivity(intent);

                }else{
                    DialogUtils.showToast(getApplicationContext(),"请添加内容");
                }

                break;
            case R.id.font_small:

                int reid;

                // Toggles heading 3 on the current block and swaps the icon; the decoration
                // callback may later overwrite both from the cursor state.
                if(isBigFont){
                    isBigFont = false;
                    reid = R.drawable.font_small;
                    mEditor.setHeadingDelete();
                }else{
                    isBigFont = true;
                    reid = R.drawable.font_big;
                    mEditor.setHeading(3);
                }
                font_small.setImageResource(reid);

                break;
            case R.id.bw_close:
                // Hides the soft keyboard using the root view's window token.
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mView.getWindowToken(),0);
                break;
            case R.id.add_image:
                // Picker setup allows up to 9 selections and passes selectMedia as the preselected
                // list; results arrive in resultCallback.
                FunctionConfig config = new FunctionConfig();
                config.setType(1);
                config.setCopyMode(0);
                config.setMaxSelectNum(9);
                config.setSelectMode(1);
                config.setPreviewVideo(true);
                config.setRecordVideoDefinition(1);
                config.setRecordVideoSecond(60);
                config.setCheckNumMode(true);
                config.setSelectMedia(selectMedia);

                PictureConfig.init(config);
                PictureConfig.getPictureConfig().openPhoto(this,resultCallback);

                break;
            case R.id.add_red_bag:

                // The popup is created once and reused, so its listeners are registered only once.
                if(null == popWindow){
                    popWindow = new ReleaseSendRedBag(this,mView);
                    popWindow.setPassWordSucessfulListener(this);
                    popWindow.setWxFulListener(this);
                }

                // Dismissing first avoids a second showAtLocation call on a popup that is already
                // showing.
                if(popWindow.isShowing())
                    popWindow.dismiss();

                popWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                popWindow.setAnimationStyle(R.style.PopupAnimation);

                break;
            case R.id.font_bold:
                // Icon toggled locally before the editor command. The decoration callback then
                // recomputes icons from the real state.
                setImgBtnBg("blod",R.id.font_bold,false);
                mEditor.setBold();
                break;
            case R.id.go_back:
                mEditor.undo();
                break;
            case R.id.go_next:
                mEditor.redo();
                break;
            case R.id.left_align:
                mEditor.setAlignLeft();
                break;
            case R.id.center_align:
                mEditor.setAlignCenter();
                break;
            case R.id.right_align:
                mEditor.setAlignRight();
                break;
            case R.id.font_italics:
                setImgBtnBg("font_italics",R.id.font_italics,false);
                mEditor.setItalic();
                break;
            case R.id.center_line:
                setImgBtnBg("center_line",R.id.center_line,false);
                mEditor.setStrikeThrough();
                break;
            case R.id.bottom_line:
                setImgBtnBg("bottom_line",R.id.bottom_line,false);
                mEditor.setUnderline();
                break;
            case R.id.splitters:

                mEditor.insertHR();

                break;
        }
    }

    /**
     * Confirm closes this screen and cancel only closes the dialog. Either way the dialog
     * dismisses itself first.
     */
    private void showBackDialog(){

        final PromptDialog dialog = new PromptDialog(this);
        dialog.showDialog("是否放弃发布","取消","确定");

        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A held key produces repeats with a count above 0; only the first press opens the dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            showBackDialog();
        }

        // Returns false for every key without calling super.
        return false;
    }

    @Override
    public void sucess(String sum, String money, int payWay, String orderNumber) {
        RedBag redBag = new RedBag();
        redBag.setSum(sum);
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        redBag.setMoney(nf.format((Float.parseFloat(money)*100)));

        releaseBean.setPayWay(payWay);
        releaseBean.setOrderNumber(orderNumber);
        releaseBean.setAddRedBag(true);
        releaseBean.setRedBag(redBag);

        // The red-bag marker is shown once payment details are in releaseBean.
        popWindow.dismiss();

        send_red_bag.setVisibility(View.VISIBLE);
    }

    @Override
    public void sucessWX() {
        // Unregisters the WeChat success listener from the application, then lets the popup finish
        // its own flow.
        BaseApplication.getInstance().removeSucessFullListener("YOUR_WX_APP_ID");
        popWindow.payWXSucess();
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // Stored so onFocusChange can apply the latest keyboard state when focus arrives later.
        this.isShow = isShow;
        changeTitleType(isShow);
    }

    private void changeTitleType(boolean show){

        // Clickable means the editor holds focus, so keyboard events while the title field is
        // focused leave the header alone.
        if(add_image.isClickable()){
            if(show){
                animateClose(findViewById(R.id.release_Top));
            }else{
                animateOpen(findViewById(R.id.release_Top));
            }
        }

    }

    private void animateClose(View view) {
        // Uses the live height as the start, which shadows the origHeight field; opening instead
        // uses the field value captured on first focus.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.start();
    }
    private void animateOpen(View v) {
        // Made visible before growing from height 0 back to origHeight.
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, origHeight);
        animator.start();
    }

    /**
     * Each frame writes the animated int into the view's layout height, and setLayoutParams
     * triggers a relayout. The duration is ValueAnimator's default.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback(){

        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {

            // A line break goes in before the images, so they start below the current cursor line.
            mEditor.setBR();

            for(int i = 0; i < resultList.size(); i++) {

                // Each image is inserted with its file path and, as its second argument, the last
                // path segment: "/sdcard/DCIM/a.jpg" gives "a.jpg".
                mEditor.insertImage(resultList.get(i).getPath(), resultList.get(i).getPath().split("/")[resultList.get(i).getPath().split("/").length - 1]);
            }

        }
    };

}
