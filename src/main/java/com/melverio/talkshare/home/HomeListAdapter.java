/*
 * Binds news posts, or rows of another user's images, into a list, picking one of five row layouts
 * for each position and reusing row holders through the view tag. getItemViewType sorts each post
 * by ad type, image count and video thumbnail. getView then inflates or reuses the matching holder
 * and fills it through three helpers: setSameDate for the header, setDngGGSameData for the footer
 * and setImageRes for the pictures. setImageRes skips network loads while scrollState is true. The
 * pull-down button opens a popup that shares, favorites or deletes a post. Replies to favorite and
 * delete requests pass through handlerFor, which stamps ctrlPos before the shared handler shows a
 * toast and, for a delete, removes the row.
 */
package com.melverio.talkshare.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.NewsInfoVO;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.otherusercenter.OtherCenterImageModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.ProDialog;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.RoundImageView;
import com.melverio.talkshare.view.SelectPopu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListAdapter extends BaseAdapter {

    /**
     * View type ids. They must stay within 0..4, because getViewTypeCount returns 5 and the list
     * only recycles views whose type is below that count.
     */
    private final int NO_IMG = 0;
    private final int ONE_IMG = 1;
    private final int SOME_IMG = 2;
    private final int BIG_IMG = 3;
    private final int GRID_IMG = 4;
    /**
     * Created once in the constructor from the given context and used for every row inflation.
     */
    private LayoutInflater inflater;
    private List<NewsInfoVO> newsList;
    private Context context;
    /**
     * Lazily built, then shared by every image view. Each setImageRes call builds a fresh
     * hierarchy from it, with the same progress, placeholder and failure drawables.
     */
    private GenericDraweeHierarchyBuilder hierarchyBuilder;
    private AnimationDrawable animationDrawable;
    private Drawable drawable;
    /**
     * While true, setImageRes and setSameDate show local drawables instead of starting image
     * requests. This keeps binding cheap during a fling.
     */
    private boolean scrollState = false;
    /**
     * 1 shows the pull-down menu button on each row and 2 shows the hot_top rank badge. Any other
     * value shows neither; the default 0 hides both.
     */
    private int from = 0;
    /**
     * Decides which list getCount, getItem, getItemViewType and getView read. Only the two setData
     * overloads change it.
     */
    private boolean isGridImg = false;
    private ArrayList<OtherCenterImageModel> listImg;
    private ProDialog progressDialog;
    /**
     * Kind of the pending request: 1 for delete, 2 for favorite, -1 for none. The success branch
     * of handler switches on it and then resets it to -1.
     */
    private int ctrlPos = -1;
    private SelectPopu popu;
    PromptDialog dialog;
    /**
     * When false, tapping an avatar does nothing.
     */
    private boolean canClick = true;
    /**
     * Popup entries in display order: share, delete, favorite. MyDownListItemListener matches the
     * tapped entry by string equality, so any label changed here must also change in those
     * comparisons.
     */
    private String[] arr = {"分享", "删除", "收藏"};
    private ShareListener sharListener;

    /**
     * 分享监听
     */
    public interface ShareListener {
        /**
         * Receives the list position of the post whose share entry was tapped.
         */
        void onShare(int posstion);
    }

    public void setScrollState(boolean b) {
        this.scrollState = b;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * Switches to post mode. It does not refresh the list itself.
     */
    public void setData(List<NewsInfoVO> list) {
        this.newsList = list;
        this.isGridImg = false;
    }

    /**
     * Switches to grid mode. A caller passing an ArrayList of OtherCenterImageModel lands here
     * instead of the List overload.
     */
    public void setData(ArrayList<OtherCenterImageModel> list) {

        this.listImg = list;
        this.isGridImg = true;
    }

    public void setShareListener ( ShareListener sharListener ) {

        this.sharListener = sharListener;

    }

    /**
     * The dialog passed in is shown before a delete and dismissed in handler on every reply, so it
     * must not be null once a request is made.
     */
    public HomeListAdapter(Context context, List<NewsInfoVO> list, ProDialog progressDialog) {
        this.context = context;
        this.newsList = list;
        this.progressDialog = progressDialog;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns 0 when the list for the current mode is null or empty, so an unset list shows no
     * rows instead of failing.
     */
    public int getCount() {
        int res = 0;
        if (isGridImg) {
            if (listImg != null && listImg.size() != 0) {
                res = listImg.size();
            }
        } else {
            if (newsList != null && newsList.size() != 0) {
                res = newsList.size();
            }
        }
        return res;
    }

    /**
     * Has no null or range check. The list only asks for positions below getCount.
     */
    public Object getItem(int position) {
        return isGridImg ? listImg.get(position) : newsList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Checks run in order. A post with type_ol 2 is always BIG_IMG, whatever its images. A post
     * with a video thumbnail counts as ONE_IMG even with several images: img_sum 3 plus a
     * video_img gives ONE_IMG, while img_sum 3 alone gives SOME_IMG. img_sum 0 with no thumbnail
     * gives NO_IMG.
     */
    public int getItemViewType(int position) {
        if (isGridImg) {
            return GRID_IMG;
        }
        if (2 == newsList.get(position).getType_ol()) {
            return BIG_IMG;
        }
        if (1 == newsList.get(position).getImg_sum() || !TextUtils.isEmpty(newsList.get(position).getVideo_img())) {
            return ONE_IMG;
        } else if (1 < newsList.get(position).getImg_sum()) {
            return SOME_IMG;
        }
        return NO_IMG;
    }

    public int getViewTypeCount() {
        // Must match the five type ids above.
        return 5;
    }

    /**
     * First gets a holder for the row's type, newly inflated or taken from the recycled view's
     * tag, then fills it from the current mode's list. Only the holder variable matching the type
     * is set; the others stay null.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoImage noImageHolder = null;
        OneImage oneImageHolder = null;
        SomeImage someImageHolder = null;
        BigImage bigImageHolder = null;
        GridImage gridImageHolder = null;
        int type = getItemViewType(position);
        // A new row stores its holder in the tag. Recycled views only come back for the same view
        // type, which is why the casts in the else branch match.
        if (null == convertView) {
            switch (type) {
                case NO_IMG:
                    convertView = inflater.inflate(R.layout.new_home_list_noimg_item, parent, false);
                    // The header views are looked up first, then wrapped with the footer views
                    // into a DntGuangGao. The NoImage holder copies those references into its own
                    // fields, so the holder itself serves as both header and footer holder.
                    ViewHolder viewHolder1 = initSameView(convertView);
                    DntGuangGao guangGao = initDngGGSameView(viewHolder1, convertView);
                    noImageHolder = new NoImage();
                    noImageHolder.setDntGuangGao(guangGao);
                    convertView.setTag(noImageHolder);
                    break;
                case ONE_IMG:
                    convertView = inflater.inflate(R.layout.new_home_list_oneimg_item, parent, false);
                    ViewHolder viewHolder2 = initSameView(convertView);
                    DntGuangGao guangGao2 = initDngGGSameView(viewHolder2, convertView);
                    oneImageHolder = new OneImage();
                    oneImageHolder.setDntGuangGao(guangGao2);
                    oneImageHolder.simpleDraweeView1 = (SimpleDraweeView) convertView.findViewById(R.id.simpleDraweeView1);
                    oneImageHolder.playVideo = (ImageView) convertView.findViewById(R.id.playVideo);
                    oneImageHolder.home_image_tag = (TextView) convertView.findViewById(R.id.home_image_tag);
                    convertView.setTag(oneImageHolder);
                    break;
                case SOME_IMG:
                    convertView = inflater.inflate(R.layout.new_home_list_someimg_item, parent, false);
                    ViewHolder viewHolder3 = initSameView(convertView);
                    DntGuangGao guangGao3 = initDngGGSameView(viewHolder3, convertView);
                    someImageHolder = new SomeImage();
                    someImageHolder.setDntGuangGao(guangGao3);
                    someImageHolder.simpleDraweeView1 = (SimpleDraweeView) convertView.findViewById(R.id.simpleDraweeView1);
                    someImageHolder.simpleDraweeView2 = (SimpleDraweeView) convertView.findViewById(R.id.simpleDraweeView2);
                    someImageHolder.simpleDraweeView3 = (SimpleDraweeView) convertView.findViewById(R.id.simpleDraweeView3);
                    someImageHolder.home_image_tag = (TextView) convertView.findViewById(R.id.home_image_tag);
                    convertView.setTag(someImageHolder);
                    break;
                // The big-image layout has no footer views. Its holder is filled only from the
                // header lookups, plus the company name and the single image.
                case BIG_IMG:
                    convertView = inflater.inflate(R.layout.new_home_list_bigimg_item, parent, false);
                    ViewHolder viewHolder5 = initSameView(convertView);
                    bigImageHolder = new BigImage();
                    bigImageHolder.setSameViewHolder(viewHolder5);
                    bigImageHolder.completeName = (TextView) convertView.findViewById(R.id.completeName);
                    bigImageHolder.simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.simpleDraweeView);
                    convertView.setTag(bigImageHolder);
                    break;
                case GRID_IMG:
                    convertView = inflater.inflate(R.layout.other_center_gridimg_item, parent, false);
                    gridImageHolder = new GridImage();
                    gridImageHolder.simpleDraweeView1 = (SimpleDraweeView) convertView.findViewById(R.id.simpleDraweeView1);
                    gridImageHolder.simpleDraweeView2 = (SimpleDraweeView) convertView.findViewById(R.id.simpleDraweeView2);
                    gridImageHolder.simpleDraweeView3 = (SimpleDraweeView) convertView.findViewById(R.id.simpleDraweeView3);
                    gridImageHolder.videoPlayImg1 = (ImageView) convertView.findViewById(R.id.videoPlayImg1);
                    gridImageHolder.videoPlayImg2 = (ImageView) convertView.findViewById(R.id.videoPlayImg2);
                    gridImageHolder.videoPlayImg3 = (ImageView) convertView.findViewById(R.id.videoPlayImg3);
                    convertView.setTag(gridImageHolder);
                    break;
            }
        } else {
            switch (type) {
                case NO_IMG:
                    noImageHolder = (NoImage) convertView.getTag();
                    break;
                case ONE_IMG:
                    oneImageHolder = (OneImage) convertView.getTag();
                    break;
                case SOME_IMG:
                    someImageHolder = (SomeImage) convertView.getTag();
                    break;
                case BIG_IMG:
                    bigImageHolder = (BigImage) convertView.getTag();
                    break;
                case GRID_IMG:
                    gridImageHolder = (GridImage) convertView.getTag();
                    break;
            }
        }
        // All three cells and play icons are hidden first, so a recycled row does not keep cells
        // from its earlier item. Each image model then reveals one cell, up to three; models past
        // index 2 are never shown.
        if (isGridImg) {
            gridImageHolder.simpleDraweeView1.setVisibility(View.INVISIBLE);
            gridImageHolder.simpleDraweeView2.setVisibility(View.INVISIBLE);
            gridImageHolder.simpleDraweeView3.setVisibility(View.INVISIBLE);
            gridImageHolder.videoPlayImg1.setVisibility(View.INVISIBLE);
            gridImageHolder.videoPlayImg2.setVisibility(View.INVISIBLE);
            gridImageHolder.videoPlayImg3.setVisibility(View.INVISIBLE);
            for (int i = 0; i < listImg.get(position).getArrayImgModel().size(); i++) {
                OtherCenterImageModel info = listImg.get(position).getArrayImgModel().get(i);
                if (i == 0) {
                    // A type_cont of 0 hides the play icon; any other value shows it over the
                    // cell.
                    gridImageHolder.videoPlayImg1.setVisibility(info.getType_cont() == 0 ? View.INVISIBLE : View.VISIBLE);
                    setImageRes(gridImageHolder.simpleDraweeView1, info.getImg_url(), info.getImg_width(), info.getImg_height());
                    gridImageHolder.simpleDraweeView1.setVisibility(View.VISIBLE);
                    // The listener records the row and cell index at bind time. It looks up the
                    // article id only when tapped.
                    gridImageHolder.simpleDraweeView1.setOnClickListener(new ImageListner(position, i));
                }
                if (i == 1) {
                    gridImageHolder.videoPlayImg2.setVisibility(info.getType_cont() == 0 ? View.INVISIBLE : View.VISIBLE);
                    setImageRes(gridImageHolder.simpleDraweeView2, info.getImg_url(), info.getImg_width(), info.getImg_height());
                    gridImageHolder.simpleDraweeView2.setVisibility(View.VISIBLE);
                    gridImageHolder.simpleDraweeView2.setOnClickListener(new ImageListner(position, i));
                }
                if (i == 2) {
                    gridImageHolder.videoPlayImg3.setVisibility(info.getType_cont() == 0 ? View.INVISIBLE : View.VISIBLE);
                    setImageRes(gridImageHolder.simpleDraweeView3, info.getImg_url(), info.getImg_width(), info.getImg_height());
                    gridImageHolder.simpleDraweeView3.setVisibility(View.VISIBLE);
                    gridImageHolder.simpleDraweeView3.setOnClickListener(new ImageListner(position, i));
                }
            }
        } else {

            // Post mode. Each branch fills the shared header first and then its own image views.
            NewsInfoVO newsInfoVo = newsList.get(position);

            int imageWidth1, imageHeight1;
            float w_h1;
            String url;
            switch (type) {
                case NO_IMG:

                    setSameDate(noImageHolder.getSameViewHolder(), newsInfoVo, position);
                    setDngGGSameData(noImageHolder.getDntGuangGao(), newsInfoVo, position);

                    break;
                case ONE_IMG:
                    setSameDate(oneImageHolder.getSameViewHolder(), newsInfoVo, position);
                    setDngGGSameData(oneImageHolder.getDntGuangGao(), newsInfoVo, position);
                    // When the post has a video thumbnail, its size and URL are used in place of
                    // the first group image.
                    boolean isHave = false;
                    if (!TextUtils.isEmpty(newsInfoVo.getVideo_img())) {
                        isHave = true;
                        oneImageHolder.playVideo.setVisibility(View.VISIBLE);
                    } else {
                        oneImageHolder.playVideo.setVisibility(View.INVISIBLE);
                    }
                    // Sizes arrive as strings. A missing or non-numeric value makes parseInt throw
                    // and fails the whole row.
                    imageWidth1 = Integer.parseInt(isHave ? newsList.get(position).getVideo_width() : newsList.get(position).getGroup_imgs().get(0).getWidth());
                    imageHeight1 = Integer.parseInt(isHave ? newsList.get(position).getVideo_height() : newsList.get(position).getGroup_imgs().get(0).getHeight());
                    url = isHave ? newsList.get(position).getVideo_img() : newsList.get(position).getGroup_imgs().get(0).getUrl();
                    setImageRes(oneImageHolder.simpleDraweeView1, url, imageWidth1, imageHeight1);

                    // The cast requires simpleDraweeView1 to sit directly in a RelativeLayout in
                    // the one-image layout.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) oneImageHolder.simpleDraweeView1.getLayoutParams();
                    // Scales the image so its longer side becomes 480 and keeps the aspect ratio.
                    // A 1200x800 image gives a ratio of 1.5 and a size of 480x320. A 300x900 image
                    // gives a ratio of about 0.33 and a size of 160x480.
                    if (imageWidth1 >= imageHeight1) {
                        w_h1 = (float) imageWidth1 / imageHeight1;
                        imageHeight1 = (int) ((float) 480 / imageWidth1 * imageHeight1);
                        imageWidth1 = 480;
                    } else {
                        w_h1 = (float) imageWidth1 / imageHeight1;
                        imageWidth1 = (int) ((float) 480 / imageHeight1 * imageWidth1);
                        imageHeight1 = 480;
                    }
                    // A width-to-height ratio under 0.5 shows the long-image tag. The 300x900
                    // example is tagged; 1200x800 is not.
                    if (w_h1 < 0.5) {
                        oneImageHolder.home_image_tag.setText("长图");//宽高比小于1:2时，设为长图样式
                        oneImageHolder.home_image_tag.setVisibility(View.VISIBLE);
                    } else {
                        oneImageHolder.home_image_tag.setVisibility(View.INVISIBLE);
                    }
                    // Only long images get a 240 minimum on each side, so the 160x480 example
                    // becomes 240x480. Other sizes are used as computed.
                    lp.width = w_h1 < 0.5 ? (imageWidth1 < 240 ? 240 : imageWidth1) : imageWidth1;
                    lp.height = w_h1 < 0.5 ? (imageHeight1 < 240 ? 240 : imageHeight1) : imageHeight1;
                    oneImageHolder.simpleDraweeView1.setLayoutParams(lp);
                    break;
                case SOME_IMG:
                    setSameDate(someImageHolder.getSameViewHolder(), newsInfoVo, position);
                    setDngGGSameData(someImageHolder.getDntGuangGao(), newsInfoVo, position);
                    // The third cell and the count tag are reset on every bind because the holder
                    // may come from a row with more images.
                    someImageHolder.simpleDraweeView3.setVisibility(View.INVISIBLE);
                    someImageHolder.home_image_tag.setVisibility(View.INVISIBLE);
                    // The count tag appears only above three images: an img_sum of 5 shows "5图".
                    if (3 < newsInfoVo.getImg_sum()) {
                        someImageHolder.home_image_tag.setText( newsInfoVo.getImg_sum() + "图");
                        someImageHolder.home_image_tag.setVisibility(View.VISIBLE);
                    }
                    if (null != newsInfoVo && null != newsInfoVo.getGroup_imgs() && 0 != newsInfoVo.getGroup_imgs().size()) {

                        // Only the first three group images are loaded. The third cell becomes
                        // visible only when a third image exists, so a two-image post leaves it
                        // hidden.
                        for (int i = 0; i < newsInfoVo.getGroup_imgs().size(); i++) {

                            HomeImageInfo info = newsInfoVo.getGroup_imgs().get(i);

                            if (i == 0) {

                                setImageRes(someImageHolder.simpleDraweeView1, info.getUrl(), Integer.parseInt(info.getWidth()), Integer.parseInt(info.getHeight()));

                            }
                            if (i == 1) {

                                setImageRes(someImageHolder.simpleDraweeView2, info.getUrl(), Integer.parseInt(info.getWidth()), Integer.parseInt(info.getHeight()));

                            }
                            if (i == 2) {

                                setImageRes(someImageHolder.simpleDraweeView3, info.getUrl(), Integer.parseInt(info.getWidth()), Integer.parseInt(info.getHeight()));
                                someImageHolder.simpleDraweeView3.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                    break;
                case BIG_IMG:
                    setSameDate(bigImageHolder.getSameViewHolder(), newsInfoVo, position);
                    // An empty company name clears the text so a recycled row does not show the
                    // previous company.
                    if (!TextUtils.isEmpty(newsInfoVo.getComp_name())) {
                        bigImageHolder.completeName.setText(newsInfoVo.getComp_name());
                    } else {
                        bigImageHolder.completeName.setText("");
                    }
                    // With no group images the big image view keeps whatever it showed before.
                    if (null != newsInfoVo && null != newsInfoVo.getGroup_imgs() && 0 != newsInfoVo.getGroup_imgs().size()) {
                        HomeImageInfo info = newsInfoVo.getGroup_imgs().get(0);
                        setImageRes(bigImageHolder.simpleDraweeView, info.getUrl(), Integer.parseInt(info.getWidth()), Integer.parseInt(info.getHeight()));

                    }
                    break;
            }

        }
        return convertView;

    }

    /**
     * Requests a resized, interlaced version of the image by appending a query suffix to the URL.
     * A URL ending in a.jpg for an 800x600 image is loaded as a.jpg plus that suffix. URLs
     * containing "?vframe" are used unchanged.
     */
    private void setImageRes(SimpleDraweeView simpleDraweeView1, String url, int imageWidth1, int imageHeight1) {
        // The local name shadows nothing; it is reset on every call, so clearing it below affects
        // only this image.
        String PIC_END = "?imageView2/2/w/350/interlace/1";
        if (!scrollState) {
            Uri uri1;
            // When either side is over 3000 the suffix is dropped and the view renders in a
            // software layer. Smaller images switch back to no layer, which matters for recycled
            // views.
            if (3000 < imageWidth1 || 3000 < imageHeight1) {
                simpleDraweeView1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                PIC_END = "";
            } else {
                simpleDraweeView1.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            uri1 = Uri.parse(!url.contains("?vframe") ? url + PIC_END : url);
            // Tap-to-retry lets the user reload a failed image. Auto-play starts animated images
            // as soon as they load.
            DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                    .setUri(uri1)
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView1.setController(controller1);
            // The progress animation and the loading drawable are created once on the first load
            // and shared by every row afterwards.
            if (null == animationDrawable) {
                animationDrawable = new AnimationDrawable();
            }
            if (null == drawable) {
                drawable = context.getResources().getDrawable(R.drawable.loding); //一帧一帧播动画;
            }
            if (null != drawable) {
                animationDrawable.addFrame(drawable, 500);  //500的意思是500毫秒播放一张。
                animationDrawable.setOneShot(false);  //true的话就播放一次。
            }
            // Built only once. The placeholder and failure images are the same background
            // drawable, with the placeholder center-cropped.
            if (null == hierarchyBuilder) {
                hierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
                hierarchyBuilder.
                        setProgressBarImage(animationDrawable).
                        setPlaceholderImage(context.getResources().getDrawable(R.drawable.all_bg), ScalingUtils.ScaleType.CENTER_CROP).
                        setFailureImage(context.getResources().getDrawable(R.drawable.all_bg));
            }
            simpleDraweeView1.setHierarchy(
                    hierarchyBuilder.build()
            );
        } else {
            // While scrolling, no request is made and the background drawable is shown instead.
            simpleDraweeView1.setImageResource(R.drawable.all_bg);
        }
        // Applies in both branches, so a placeholder and a loaded image crop the same way.
        simpleDraweeView1.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    /**
     * Fills the header views every layout has: avatar, name, badges, title, preview, date and
     * category. It also attaches the avatar click, which opens the poster's profile.
     */
    private void setSameDate(ViewHolder viewHolder, NewsInfoVO newsInfoVo, final int position) {
        // 设置头像
        if (!scrollState) {
            // The avatar URL gets its own suffix to request a smaller, interlaced version. The
            // loader falls back to icon_replace_user.
            if (newsInfoVo.getHead() != null && !TextUtils.isEmpty(newsInfoVo.getHead())) {
                ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO)
                        .setDafultD(R.drawable.icon_replace_user)
                        .loadImage(newsInfoVo.getHead() + "?imageView2/2/w/80/interlace/1", viewHolder.one_icon_iv, true);
            } else {
                // With no avatar URL, is_hidden 0 shows icon_sz and any other value shows
                // nimingyonghu.
                if (newsInfoVo.getIs_hidden() == 0) {
                    viewHolder.one_icon_iv.setImageResource(R.drawable.icon_sz);
                } else {
                    viewHolder.one_icon_iv.setImageResource(R.drawable.nimingyonghu);
                }
            }
        } else {
            // While scrolling, every avatar shows icon_sz, whatever is_hidden says.
            viewHolder.one_icon_iv.setImageResource(R.drawable.icon_sz);
        }

        // The displayed name falls back from uname to comp_name to a fixed anonymous label, so an
        // empty uname with a company name shows the company.
        if (TextUtils.isEmpty(newsInfoVo.getUname())) {
            if (TextUtils.isEmpty(newsInfoVo.getComp_name())) {
                viewHolder.one_name_tv.setText("匿名用户");
            } else {
                viewHolder.one_name_tv.setText(newsInfoVo.getComp_name());
            }
        } else {
            viewHolder.one_name_tv.setText(newsInfoVo.getUname());
        }
        // The renzheng badge is shown only when comp_name is non-empty.
        viewHolder.renzheng.setVisibility(TextUtils.isEmpty(newsInfoVo.getComp_name()) ? View.GONE : View.VISIBLE);

        // 设置红包
        // 1.没有红包
        if (0 == newsInfoVo.getType_red()) {
            viewHolder.red_bag.setVisibility(View.INVISIBLE);
        } else {
            int id = 0;
            if (1 == newsInfoVo.getType_red()) {
                // 是否已抢过
                if (0 == newsInfoVo.getIs_red()) {
                    id = R.drawable.qianghongbao;
                } else {
                    id = R.mipmap.yiqiang;
                }
            } else {// 抢万里
                if (0 == newsInfoVo.getIs_red()) {
                    id = R.mipmap.qiangwanl;
                } else {
                    id = R.mipmap.yiqiang;
                }
            }
            viewHolder.red_bag.setImageResource(id);
            viewHolder.red_bag.setVisibility(View.VISIBLE);
        }

        // 设置title
        if (!TextUtils.isEmpty(newsInfoVo.getTitle())) {
            // The title is parsed as HTML, so tags in it are rendered rather than shown as text.
            viewHolder.one_title.setText(Html.fromHtml(newsInfoVo.getTitle()));
            viewHolder.one_title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.one_title.setVisibility(View.GONE);
        }
        // The preview is hidden when the post has both a title and a non-empty first image URL.
        // Otherwise content_head is shown as HTML with "..." appended, or hidden when empty. A
        // null first image URL would make isEmpty throw.
        if (!TextUtils.isEmpty(newsInfoVo.getTitle()) && null != newsInfoVo.getGroup_imgs()
                && 0 != newsInfoVo.getGroup_imgs().size() && !newsInfoVo.getGroup_imgs().get(0).getUrl().isEmpty()) {
            viewHolder.post_content.setText("");
            viewHolder.post_content.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(newsInfoVo.getContent_head())) {
            viewHolder.post_content.setText(Html.fromHtml(newsInfoVo.getContent_head() + "..."));
            viewHolder.post_content.setVisibility(View.VISIBLE);
        } else {
            viewHolder.post_content.setText("");
            viewHolder.post_content.setVisibility(View.GONE);
        }

        // The formatted date is preferred; otherwise the raw creation date is shown as is.
        if (!TextUtils.isEmpty(newsInfoVo.getFormat_date())) {
            viewHolder.user_date.setText(newsInfoVo.getFormat_date());
        } else {
            viewHolder.user_date.setText(newsInfoVo.getDate_create());
        }

        // 设置类别
        viewHolder.post_type.setText(newsInfoVo.getType_ol() == 2 ? "#广告#" : "#" + newsInfoVo.getIndus_name() + "#");

        // The click reads newsList at tap time by the bound position. It only acts when canClick
        // is true and the post is not hidden.
        viewHolder.one_icon_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (canClick && newsList.get(position).getIs_hidden() == 0) {
                    Intent intentOther = new Intent(context, OtherCenterAty.class);
                    // The mid extra is added only for someone else's post. Tapping one's own
                    // avatar starts OtherCenterAty with no mid.
                    if (!newsList.get(position).getStringMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
                        intentOther.putExtra("mid", (newsList.get(position).getMid()) + "");
                    }
                    context.startActivity(intentOther);
                }
            }
        });
    }


    /**
     * Fills the footer views for the no-image, one-image and some-image layouts: city, read and
     * comment counts, the my-read box, the rank badge and the pull-down button.
     */
    private void setDngGGSameData(DntGuangGao guangGao, NewsInfoVO newsInfoVo, final int position) {
        if (TextUtils.isEmpty(newsInfoVo.getCity_name())) {

            guangGao.user_address.setVisibility(View.GONE);
        } else {
            guangGao.user_address.setVisibility(View.VISIBLE);
            guangGao.user_address.setText(newsInfoVo.getCity_name());
        }

        // Numbers are turned into strings, because setText with an int would be read as a resource
        // id.
        guangGao.one_read.setText(newsInfoVo.getSum_read() + "");
        guangGao.one_comment_tv.setText(newsInfoVo.getSum_comment() + "");

        // Reset first because holders are reused. The box reappears only for a post with is_hidden
        // 0 and is_myread 1.
        guangGao.wrap_contentRl.setVisibility(View.GONE);
        if (newsInfoVo.getIs_hidden() == 0 && 1 == newsInfoVo.getIs_myread()) {
            guangGao.wrap_contentRl.setVisibility(View.VISIBLE);
        }

        // Both controls are reset before from decides which one to show.
        guangGao.hot_top.setVisibility(View.INVISIBLE);
        guangGao.pulldown.setVisibility(View.GONE);
        if (from == 1) {
            guangGao.pulldown.setVisibility(View.VISIBLE);
        }
        if (from == 2) {
            guangGao.hot_top.setText("");
            // Positions 0 to 2 use their own badge drawables with no text. From position 3 on, the
            // rank is shown as a number on a shared background, so position 3 shows "4".
            if (position == 0) {
                guangGao.hot_top.setBackgroundResource(R.drawable.hot_top_one);
            } else if (position == 1) {
                guangGao.hot_top.setBackgroundResource(R.drawable.hot_top_two);
            } else if (position == 2) {
                guangGao.hot_top.setBackgroundResource(R.drawable.hot_top_three);
            } else {
                guangGao.hot_top.setText((position + 1) + "");
                guangGao.hot_top.setBackgroundResource(R.drawable.hot_top_four);
            }
            guangGao.hot_top.setVisibility(View.VISIBLE);
        }

        // Attached again on every bind so the button carries this row's current position.
        guangGao.pulldown.setOnClickListener(new DownListener(position, guangGao.pulldown));
    }

    /**
     * Looks up the header views shared by the post layouts. Each post layout must define all of
     * these ids.
     */
    private ViewHolder initSameView(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.one_icon_iv = (RoundImageView) convertView.findViewById(R.id.one_icon_iv);
        viewHolder.one_name_tv = (TextView) convertView.findViewById(R.id.one_name_tv);
        viewHolder.renzheng = (ImageView) convertView.findViewById(R.id.renzheng);
        viewHolder.red_bag = (ImageView) convertView.findViewById(R.id.red_bag);
        viewHolder.one_title = (TextView) convertView.findViewById(R.id.one_title);
        viewHolder.post_content = (TextView) convertView.findViewById(R.id.post_content);
        viewHolder.post_type = (TextView) convertView.findViewById(R.id.post_type);
        viewHolder.user_date = (TextView) convertView.findViewById(R.id.user_date);
        return viewHolder;
    }

    /**
     * Wraps the given header holder with the footer views. Big-image rows skip this because their
     * layout lacks these ids.
     */
    private DntGuangGao initDngGGSameView(ViewHolder holder, View convertView) {
        DntGuangGao guangGao = new DntGuangGao();
        guangGao.setSameViewHolder(holder);
        guangGao.user_address = (TextView) convertView.findViewById(R.id.user_address);
        guangGao.one_read = (TextView) convertView.findViewById(R.id.one_read);
        guangGao.one_comment_tv = (TextView) convertView.findViewById(R.id.one_comment_tv);
        guangGao.wrap_contentRl = (RelativeLayout) convertView.findViewById(R.id.wrap_contentRl);
        guangGao.pulldown = (ImageView) convertView.findViewById(R.id.pulldown);
        guangGao.hot_top = (TextView) convertView.findViewById(R.id.hot_top);
        return guangGao;
    }


    /**
     * Holder for rows without images. setDntGuangGao copies every header and footer view reference
     * from the wrapper built by initDngGGSameView, so getSameViewHolder and getDntGuangGao can
     * return the holder itself.
     */
    class NoImage extends DntGuangGao {

        @Override
        void setDntGuangGao(DntGuangGao guangGao) {
            super.one_icon_iv = guangGao.one_icon_iv;
            super.one_name_tv = guangGao.one_name_tv;
            super.renzheng = guangGao.renzheng;
            super.red_bag = guangGao.red_bag;
            super.one_title = guangGao.one_title;
            super.post_content = guangGao.post_content;
            super.post_type = guangGao.post_type;
            super.user_address = guangGao.user_address;
            super.user_date = guangGao.user_date;

            super.one_read = guangGao.one_read;
            super.one_comment_tv = guangGao.one_comment_tv;
            super.wrap_contentRl = guangGao.wrap_contentRl;
            super.pulldown = guangGao.pulldown;
            super.hot_top = guangGao.hot_top;

        }
    }

    /**
     * One-image holder. Its setDntGuangGao first calls the base version, which does nothing, then
     * copies the same view references as NoImage does.
     */
    class OneImage extends DntGuangGao {
        SimpleDraweeView simpleDraweeView1;
        ImageView playVideo;
        TextView home_image_tag;

        @Override
        void setDntGuangGao(DntGuangGao guangGao) {
            super.setDntGuangGao(guangGao);
            super.one_icon_iv = guangGao.one_icon_iv;
            super.one_name_tv = guangGao.one_name_tv;
            super.renzheng = guangGao.renzheng;
            super.red_bag = guangGao.red_bag;
            super.one_title = guangGao.one_title;
            super.post_content = guangGao.post_content;
            super.post_type = guangGao.post_type;
            super.user_address = guangGao.user_address;
            super.user_date = guangGao.user_date;

            super.one_read = guangGao.one_read;
            super.one_comment_tv = guangGao.one_comment_tv;
            super.wrap_contentRl = guangGao.wrap_contentRl;
            super.pulldown = guangGao.pulldown;
            super.hot_top = guangGao.hot_top;

        }
    }

    /**
     * Holder for rows with two or more images. It has three image cells and a count tag, and its
     * header and footer views are copied in through setDntGuangGao.
     */
    class SomeImage extends DntGuangGao {
        SimpleDraweeView simpleDraweeView1;
        SimpleDraweeView simpleDraweeView2;
        SimpleDraweeView simpleDraweeView3;
        TextView home_image_tag;


        @Override
        void setDntGuangGao(DntGuangGao guangGao) {
            super.setDntGuangGao(guangGao);
            super.one_icon_iv = guangGao.one_icon_iv;
            super.one_name_tv = guangGao.one_name_tv;
            super.renzheng = guangGao.renzheng;
            super.red_bag = guangGao.red_bag;
            super.one_title = guangGao.one_title;
            super.post_content = guangGao.post_content;
            super.post_type = guangGao.post_type;
            super.user_address = guangGao.user_address;
            super.user_date = guangGao.user_date;

            super.one_read = guangGao.one_read;
            super.one_comment_tv = guangGao.one_comment_tv;
            super.wrap_contentRl = guangGao.wrap_contentRl;
            super.pulldown = guangGao.pulldown;
            super.hot_top = guangGao.hot_top;

        }
    }

    /**
     * Big-image holder. It copies only the header views, since that layout has no footer.
     */
    class BigImage extends ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView completeName;

        @Override
        void setSameViewHolder(ViewHolder holder) {

            super.setSameViewHolder(holder);
            super.one_icon_iv = holder.one_icon_iv;
            super.one_name_tv = holder.one_name_tv;
            super.renzheng = holder.renzheng;
            super.red_bag = holder.red_bag;
            super.one_title = holder.one_title;
            super.post_content = holder.post_content;
            super.post_type = holder.post_type;
            super.user_date = holder.user_date;
        }
    }


    /**
     * Header view references shared by the post layouts. getSameViewHolder returns this, so a
     * subclass that has copied the references in serves as its own header holder.
     */
    class ViewHolder {
        RoundImageView one_icon_iv;
        // 头像
        TextView one_name_tv;
        // 姓名
        ImageView renzheng;
        // 认证
        ImageView red_bag;
        // 红包
        TextView one_title;
        // 标题

        TextView post_content;
        // 帖子描述
        TextView post_type;
        // 帖子分类
        TextView user_date;
        // 日期

        void setSameViewHolder(ViewHolder holder) {

        }

        ViewHolder getSameViewHolder() {
            return this;
        }
    }

    /**
     * Adds the footer views. setSameViewHolder copies the header references from the holder built
     * by initSameView.
     */
    class DntGuangGao extends ViewHolder {
        TextView user_address;
        // 位置
        TextView one_read;
        // 阅读数
        TextView one_comment_tv;
        // 评论数
        RelativeLayout wrap_contentRl;
        //内容包框
        ImageView pulldown;
        //编辑按钮
        TextView hot_top;
        //热度排名

        @Override
        void setSameViewHolder(ViewHolder holder) {
            super.one_icon_iv = holder.one_icon_iv;
            super.one_name_tv = holder.one_name_tv;
            super.renzheng = holder.renzheng;
            super.red_bag = holder.red_bag;
            super.one_title = holder.one_title;
            super.post_content = holder.post_content;
            super.post_type = holder.post_type;
            super.user_date = holder.user_date;
        }

        /**
         * The base version is empty. The image holders override it to copy every reference.
         */
        void setDntGuangGao(DntGuangGao guangGao) {

        }

        DntGuangGao getDntGuangGao() {
            return this;
        }
    }

    /**
     * Grid rows share no views with posts, so this holder does not extend ViewHolder.
     */
    class GridImage {
        SimpleDraweeView simpleDraweeView1;
        SimpleDraweeView simpleDraweeView2;
        SimpleDraweeView simpleDraweeView3;
        ImageView videoPlayImg1;
        ImageView videoPlayImg2;
        ImageView videoPlayImg3;
    }

    /**
     * Opens the article behind one grid cell. The id is parsed as an int, so a non-numeric id
     * throws when tapped.
     */
    class ImageListner implements View.OnClickListener {

        int position;
        int index;

        public ImageListner(int position, int index) {
            this.position = position;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, NewArticleDetailActivity.class);
            intent.putExtra("articleId", Integer.parseInt(listImg.get(position).getArrayImgModel().get(index).getId()));
            context.startActivity(intent);
        }
    }


    /**
     * Opens the action popup for the row that was bound when the listener was attached.
     */
    private class DownListener implements View.OnClickListener {
        int position;
        ImageView imageView;

        public DownListener(int position, ImageView imageView) {
            this.position = position;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View arg0) {
            showPopu(imageView, position);
        }
    }

    /**
     * The context is cast to Activity, so the adapter must be created with an Activity for the
     * popup to open. Each tap creates a new popup and stores it in popu, which the item listener
     * then dismisses.
     */
    private void showPopu(ImageView convertView, int position) {
        // 获得View的位置坐标
        int[] location = new int[2];
        convertView.getLocationOnScreen(location);
        popu = new SelectPopu((Activity) context, arr, convertView);
        popu.setLocationListView(0);
        popu.setOnItemListener(new MyDownListItemListener(position));
        popu.showAtLocation(convertView, Gravity.CENTER, 0, 0);
        popu.update();
    }

    /**
     * The position field is the post row. The onItemClick parameter of the same name is the index
     * of the tapped popup entry in arr, which is why the post is always read through
     * this.position.
     */
    private class MyDownListItemListener implements AdapterView.OnItemClickListener {

        int position;

        public MyDownListItemListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The popup closes before any action, including the prompt dialog branch.
            popu.dismiss();
            // The share, delete and favorite actions run only when isLogin() returns false.
            // Otherwise DialogUtils shows its prompt dialog.
            if (!BaseApplication.getInstance().isLogin()) {
                if (arr[position].equals("删除")) {
                    showDeleteDialog(this.position);
                } else if (arr[position].equals("分享")) {
                    // Share does nothing when no listener is set.
                    if ( null != sharListener )
                        sharListener.onShare(this.position);
                } else if (arr[position].equals("收藏")) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("art_id", newsList.get(this.position).getId());
                    // ctrlPos is set before sending. handlerFor(2) stamps it again on the reply,
                    // so the favorite toast still shows if another request changed it meanwhile.
                    ctrlPos = 2;
                    new HttpGetUtils("/Favorites", map, handlerFor(2), "POST", this.position).start();
                }

            } else {
                DialogUtils.getInstans().showPromitDialog(context);
            }

        }
    }

    /**
     * Handler bound to one request kind, so its reply is read as that kind.
     */
    private Handler handlerFor(final int kind) {
        // Handler() binds to the looper of the thread that calls handlerFor. Here that is the UI
        // thread, because the callers are click listeners. Each request gets its own handler,
        // which restores its kind into ctrlPos just before the shared handler reads it.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ctrlPos = kind;
                handler.handleMessage(msg);
            }
        };
    }

    /**
     * Handles every reply. The error branch is taken when msg.arg1 equals
     * ConstantDescUtils.ERROR_GLAG, and every branch dismisses the progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ConstantDescUtils.ERROR_GLAG == msg.arg1) {
                progressDialog.dismiss();
                BaseMode res = (BaseMode) msg.obj;
                // The failure toast is skipped only when a BaseMode reply carries backcode "1008"
                // or "1012". A null reply always shows it.
                if (null == res || !("1008".equals(res.getBackcode()) || "1012".equals(res.getBackcode())))
                    DialogUtils.showToast(context, "操作失败");
            } else {
                switch (ctrlPos) {
                    case 1:
                        DialogUtils.showToast(context, "删除成功");
                        // msg.what is an int, so remove takes it as an index, not as an object.
                        // The post at that position is removed and the list redrawn.
                        newsList.remove(msg.what);
                        notifyDataSetChanged();
                        break;
                    case 2:
                        DialogUtils.showToast(context, "已收藏");
                        break;
                    default:

                        break;
                }
                // Cleared so a later reply without a restored kind falls into the default branch.
                ctrlPos = -1;
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Asks for confirmation first. On confirm it shows the progress dialog, closes the prompt and
     * sends a DELETE for the post id to "/Article", passing the row position along.
     */
    private void showDeleteDialog(final int position) {
        dialog = new PromptDialog(context);
        dialog.showDialog("确定要删除吗", "取消", "删除");
        dialog.setCancleListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The check keeps an already visible progress dialog from being shown again.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                dialog.dismiss();
                Map<String, Object> pm = new HashMap<String, Object>();
                pm.put("id", newsList.get(position).getId());
                // Set before the request; handlerFor(1) restores it when the reply arrives so
                // handler takes the delete branch.
                ctrlPos = 1;
                new HttpGetUtils("/Article", pm, handlerFor(1), "DELETE", position).start();

            }
        });

    }

}
