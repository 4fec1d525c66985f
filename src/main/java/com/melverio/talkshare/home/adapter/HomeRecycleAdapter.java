/*
 * Feeds a RecyclerView with a home feed built from one HomeListBeen: an optional banner row at
 * position 0, then one row per article drawn with one of five layouts that getItemViewType picks.
 * getItemCount decides whether the banner row exists and stores that in hasBanner, which
 * getItemViewType and onBindViewHolder then use to shift adapter positions back to article
 * indexes. onCreateViewHolder inflates the layout and MyViewHolder wraps it in the matching
 * binder; onBindViewHolder fills it through setPublicData and setItemBottomData. The adapter also
 * fills the banner pages and reports head and more-button taps through two optional callbacks.
 */
package com.melverio.talkshare.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.BannerDetialActivity;
import com.melverio.talkshare.home.been.BannerInfo;
import com.melverio.talkshare.home.been.HomeListBeen;
import com.melverio.talkshare.home.been.HomeListPost;
import com.melverio.talkshare.home.been.HomePostBeen;
import com.melverio.talkshare.home.been.ImageInfo;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;
import com.melverio.talkshare.view.banner.BGABanner;

public class HomeRecycleAdapter extends RecyclerView.Adapter<HomeRecycleAdapter.MyViewHolder>  implements BGABanner.Delegate,
        BGABanner.Adapter {
    /**
     * View type codes returned by getItemViewType; the switches in onCreateViewHolder,
     * onBindViewHolder and MyViewHolder must all handle the same five values.
     */
    private final int NO_IMG = 0;
    private final int ONE_IMG = 1;
    private final int SOME_IMG = 2;
    private final int BIG_IMG = 3;
    private final int BANNER_IMG = 4;
    private HomeListBeen homeListBeens;
    /**
     * Written only in getItemCount; when true, adapter position p maps to article index p - 1.
     */
    private boolean hasBanner = false;//是否有banner
    private Context context;
    /**
     * Set by isSelf() and never cleared here; it shows the more button and disables head taps.
     */
    private boolean isSelf = false;
    private OnHeadClick onHeadClick;
    private OnMoreClick onMoreClick;


    /**
     * Keeps the application context rather than the caller's, which is why banner taps must start
     * activities with FLAG_ACTIVITY_NEW_TASK.
     */
    public HomeRecycleAdapter(Context context, HomeListBeen homeListBeens) {
        this.context = context.getApplicationContext();
        this.homeListBeens = homeListBeens;
    }



    /**
     * Only swaps the reference and notifies nothing, so rows change only after the caller notifies
     * the adapter.
     */
    public void setData(HomeListBeen homeListBeens){
        this.homeListBeens=homeListBeens;

    }

    /**
     * 标记为自己的列表：显示更多按钮，头像不可点击
     */
    public HomeRecycleAdapter isSelf(){
        isSelf=true;
        return this;
    }


    /**
     * Each setter returns this for chaining, e.g. new HomeRecycleAdapter(c,
     * d).isSelf().setOnMoreClick(l).
     */
    public HomeRecycleAdapter setOnHeadClick(OnHeadClick onHeadClick){
        this.onHeadClick=onHeadClick;
        return  this;
    }
    public HomeRecycleAdapter setOnMoreClick(OnMoreClick onMoreClick){
        this.onMoreClick=onMoreClick;
        return  this;
    }

    @Override
    public int getItemViewType(int position) {
        HomePostBeen artInfo = null;
        int realPosition = position;
        if (hasBanner) {
            realPosition = realPosition - 1;
        }
        // At the banner row realPosition is -1, so no article is read; the banner test below
        // short-circuits before artInfo is touched.
        if (realPosition >= 0 && homeListBeens.getArtList() != null && homeListBeens.getArtList().getData() != null) {
            artInfo = homeListBeens.getArtList().getData().get(realPosition).getArticlesInfo();
        }
        // Rules are tried in order: banner at position 0; a type-1 article with a video gives
        // ONE_IMG even with zero images; zero images gives NO_IMG; articlesType 2 gives BIG_IMG
        // whatever the count; then 1 image gives ONE_IMG and more than 1 gives SOME_IMG. Example:
        // articlesType 2 with 4 images is BIG_IMG, not SOME_IMG.
        return position == 0 && homeListBeens.getBannerList() != null && homeListBeens.getBannerList().size() != 0 ? BANNER_IMG : (1 == artInfo.getType() && artInfo.getVideo() != null ? ONE_IMG : artInfo.getAllImgSum() == 0 ? NO_IMG : artInfo.getArticlesType() == 2 ? BIG_IMG : 1 == artInfo.getAllImgSum() ? ONE_IMG : 1 < artInfo.getAllImgSum() ? SOME_IMG : NO_IMG);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Items are inflated with a null parent. Any exception is printed and null is returned, as
        // it also is for a view type outside the five cases.
        try {
            switch (viewType) {
                case NO_IMG:
                    return new MyViewHolder(viewType, LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_no_img, null, false));
                case ONE_IMG:
                    return new MyViewHolder(viewType, LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_one_img, null, false));
                case SOME_IMG:
                    return new MyViewHolder(viewType, LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_some_img, null, false));
                case BIG_IMG:
                    return new MyViewHolder(viewType, LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_big_img, null, false));
                case BANNER_IMG:
                    return new MyViewHolder(viewType, LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner, null, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Article index for this row; at the banner row it is -1, but the banner branch never
        // reads it.
        final int pos = hasBanner ? position - 1 : position;
        try {
            // Recomputes the type with the same rules, so the branch reads the holder field that
            // MyViewHolder filled for this type.
            switch (getItemViewType(position)) {

                case NO_IMG:
                    setPublicData(holder.publicBottomViewHolder, homeListBeens.getArtList().getData().get(pos), pos);
                    setItemBottomData(holder.publicBottomViewHolder, homeListBeens.getArtList().getData().get(pos).getArticlesInfo(), pos);
                    break;
                case ONE_IMG:
                    HomePostBeen artInfo = homeListBeens.getArtList().getData().get(pos).getArticlesInfo();
                    setPublicData(holder.oneImageViewHolder, homeListBeens.getArtList().getData().get(pos), pos);
                    setItemBottomData(holder.oneImageViewHolder, homeListBeens.getArtList().getData().get(pos).getArticlesInfo(), pos);
                    // Same video test as getItemViewType; video rows take their size and picture
                    // from the video, the others from the first article image.
                    boolean isVideo = 1 == artInfo.getType() && artInfo.getVideo() != null;
                    if (isVideo){
                        holder.oneImageViewHolder.playVideo.setVisibility(View.VISIBLE);
                    }else {
                        holder.oneImageViewHolder.playVideo.setVisibility(View.INVISIBLE);
                    }

                    final int width = isVideo ? artInfo.getVideo().getVideo_width() : artInfo.getArticlesImgList().get(0).getWidth();
                    final int height = isVideo ? artInfo.getVideo().getVideo_height() : artInfo.getArticlesImgList().get(0).getHeight();
                    String imgUrl = isVideo ? artInfo.getVideo().getVideo_img() : artInfo.getArticlesImgList().get(0).getImgUrl();
                    imgUrl = StringUtil.urlHandle(imgUrl);
                    // The fixed query suffix is added after urlHandle, and only to article image
                    // URLs, never to video thumbnails.
                    if (!isVideo){
                        imgUrl=imgUrl+"?imageView2/2/w/180/interlace/1";
                    }
                    FrescoUtil.getInstance().loadNetImage(holder.oneImageViewHolder.homeOneImage,
                            imgUrl);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.oneImageViewHolder.homeOneImage.getLayoutParams();
                    int computeWidth;
                    int computeHeight;
                    float wh;
                    // 长边缩放到480，另一边按比例计算
                    if (width >= height) {
                        wh = (float) width / height;
                        computeHeight = (int) ((480 / (float) width) * height);
                        computeWidth = 480;
                    } else {
                        wh = (float) width / height;
                        computeWidth = (int) ((480 / (float) height) * width);
                        computeHeight = 480;
                    }
                    // Images more than twice as tall as they are wide get the text tag; all others
                    // hide it.
                    if (wh < 0.5) {
                        holder.oneImageViewHolder.homeOneImgTag.setText("长图");
                        holder.oneImageViewHolder.homeOneImgTag.setVisibility(View.VISIBLE);
                    } else {
                        holder.oneImageViewHolder.homeOneImgTag.setVisibility(View.INVISIBLE);
                    }
                    // Only those tall images get a 240 floor on each side, so the 160x480 example
                    // becomes 240x480; other images keep the computed size.
                    layoutParams.width = wh < 0.5 && computeWidth < 240 ? 240 : computeWidth;
                    layoutParams.height = wh < 0.5 && computeHeight < 240 ? 240 : computeHeight;

                    holder.oneImageViewHolder.homeOneImage.setLayoutParams(layoutParams);
                    break;
                case SOME_IMG:
                    HomePostBeen artInfoSom = homeListBeens.getArtList().getData().get(pos).getArticlesInfo();
                    setPublicData(holder.someImageViewHolder, homeListBeens.getArtList().getData().get(pos), pos);
                    setItemBottomData(holder.someImageViewHolder, homeListBeens.getArtList().getData().get(pos).getArticlesInfo(), pos);
                    // More than three images shows the total in the tag, e.g. 5 followed by the
                    // suffix. Otherwise the tag and the third view are hidden first, and the loop
                    // below shows the third view again only if a third image exists.
                    if (3 < artInfoSom.getAllImgSum()) {
                        holder.someImageViewHolder.homeSomeImgTag.setText(artInfoSom.getAllImgSum() + "图");
                        holder.someImageViewHolder.homeSomeImgTag.setVisibility(View.VISIBLE);
                    } else {
                        holder.someImageViewHolder.homeSomeImgThree.setVisibility(View.INVISIBLE);
                        holder.someImageViewHolder.homeSomeImgTag.setVisibility(View.INVISIBLE);
                    }
                    // Only indexes 0 to 2 are loaded; further images are counted in the tag but
                    // not drawn.
                    for (int i = 0; i < artInfoSom.getArticlesImgList().size(); i++) {
                        if (i == 0) {
                            FrescoUtil.getInstance().loadNetImage(holder.someImageViewHolder.homeSomeImgOne,
                                    StringUtil.urlCompressHandle(artInfoSom.getArticlesImgList().get(i).getImgUrl()));
                        }
                        if (i == 1) {
                            FrescoUtil.getInstance().loadNetImage(holder.someImageViewHolder.homeSomeImgTwo,
                                    StringUtil.urlCompressHandle(artInfoSom.getArticlesImgList().get(i).getImgUrl()));
                        }
                        if (i == 2) {
                            FrescoUtil.getInstance().loadNetImage(holder.someImageViewHolder.homeSomeImgThree,
                                    StringUtil.urlCompressHandle(artInfoSom.getArticlesImgList().get(i).getImgUrl()));
                            holder.someImageViewHolder.homeSomeImgThree.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                case BIG_IMG:
                    // BigImageViewHolder extends only PublicViewHolder, so this row gets no like,
                    // read or comment counts; the first image goes through urlHandle rather than
                    // urlCompressHandle.
                    setPublicData(holder.bigImageViewHolder, homeListBeens.getArtList().getData().get(pos), pos);
                    FrescoUtil.getInstance().loadNetImage(holder.bigImageViewHolder.homeBigImage, StringUtil.urlHandle(homeListBeens.getArtList().getData().get(pos).getArticlesInfo().getArticlesImgList().get(0).getImgUrl()));
                    break;
                case BANNER_IMG:
                    // The banner calls back into this adapter, and fillBannerItem draws each page
                    // from the banner list.
                    holder.bannerViewHolder.bannerView.setDelegate(this);
                    holder.bannerViewHolder.bannerView.setAdapter(this);
                    holder.bannerViewHolder.bannerView.setData(R.layout.banner_item, homeListBeens.getBannerList(), null);
                    break;
            }
        } catch (Exception e) {
            // A failure anywhere in binding is printed, and the row stays only partly filled.
            e.printStackTrace();
        }

    }

    /**
     * Fills the header shared by all article layouts. The name is the remark when it is non-empty,
     * else the user name; the location is the distance when it is non-empty, else the city name.
     */
    private void setPublicData(PublicViewHolder viewHolder, HomeListPost homeListPost, final int pos) {
        String username= TextUtils.isEmpty(homeListPost.getUserInfo().getRemark())?homeListPost.getUserInfo().getUname():homeListPost.getUserInfo().getRemark();
        viewHolder.homePersonName.setText(username);
        //距离为空是 且城市显示为空，显示个鬼啊
        if (TextUtils.isEmpty(homeListPost.getArticlesInfo().getDistance())){
            viewHolder.homePersonLocation.setText(homeListPost.getArticlesInfo().getCityName());
        }else{
            viewHolder.homePersonLocation.setText(homeListPost.getArticlesInfo().getDistance());
        }


        viewHolder.homePersonReleaseTime.setText(homeListPost.getArticlesInfo().getDateCreate());
        // An empty head hides the content view; otherwise the text goes through
        // MoonUtil.identifyFaceExpression with image spans aligned to the bottom.
        if (TextUtils.isEmpty(homeListPost.getArticlesInfo().getContentHead())) {
            viewHolder.homePostContent.setVisibility(View.GONE);
        } else {
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), viewHolder.homePostContent, homeListPost.getArticlesInfo().getContentHead(), ImageSpan.ALIGN_BOTTOM);
            viewHolder.homePostContent.setVisibility(View.VISIBLE);
        }
        // Both branches set an image, so a recycled row never keeps the avatar of the user it
        // showed before.
        if (!TextUtils.isEmpty(homeListPost.getUserInfo().getHead())) {
            String headUrl = StringUtil.headHandle(homeListPost.getUserInfo().getHead());
            FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(viewHolder.homePersonHeaderImg, headUrl);
        } else {
            viewHolder.homePersonHeaderImg.setImageResource(R.mipmap.user_place_holder);
        }

        // Red type 0 hides the state icon and 1 to 3 each pick an icon; any other value leaves the
        // icon as the recycled row had it.
        switch (homeListPost.getArticlesInfo().getRedType()){
            case 0:
                viewHolder.homeRedBagState.setVisibility(View.INVISIBLE);
                break;
            case 1:
                viewHolder.homeRedBagState.setImageResource(R.mipmap.yiqiang);
                viewHolder.homeRedBagState.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.homeRedBagState.setImageResource(R.mipmap.qiangwanl);
                viewHolder.homeRedBagState.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.homeRedBagState.setImageResource(R.mipmap.home_red_bag_state);
                viewHolder.homeRedBagState.setVisibility(View.VISIBLE);
                break;
        }
        // The user is looked up by pos when tapped, not when bound; taps are ignored in self mode
        // or when no listener is set.
        viewHolder.homePersonHeaderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelf && onHeadClick != null)
                    onHeadClick.headClick(homeListBeens.getArtList().getData().get(pos).getUserInfo().getMid());
            }
        });
    }

    /**
     * Fills the like, read and comment counts. The more button is only ever made visible here,
     * never hidden, so outside self mode its visibility comes from the layout.
     */
    private void setItemBottomData(PublicBottomViewHolder publicBottomViewHolder, HomePostBeen homePostBeen, final int pos) {
        publicBottomViewHolder.homePostLikeCountTxt.setText("" + homePostBeen.getArtData().getLikeSum());
        publicBottomViewHolder.homePostVisitsCountTxt.setText("" + homePostBeen.getArtData().getReadSum());
        publicBottomViewHolder.homePostCommentCountTxt.setText("" + homePostBeen.getArtData().getCommentSum());
        if (isSelf) {
            publicBottomViewHolder.homePostMore.setVisibility(View.VISIBLE);
        }
        publicBottomViewHolder.homePostMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is the article index, not the adapter position, so the banner row is already
                // excluded.
                if (onMoreClick != null)
                    onMoreClick.moreClick(pos, homeListBeens.getArtList().getData().get(pos).getArticlesInfo().getArtId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Also sets hasBanner as a side effect. Example: 10 articles and 3 banners give 11 rows
        // with hasBanner true; 10 articles and an empty banner list give 10; null data gives 0 and
        // leaves hasBanner unchanged.
        int homeSize = 0;
        if (homeListBeens != null && (homeListBeens.getArtList() != null || homeListBeens.getBannerList() != null)) {
            int artSize = homeListBeens.getArtList() != null && homeListBeens.getArtList().getData() != null ? homeListBeens.getArtList().getData().size() : 0;
            if(homeListBeens.getBannerList() != null && homeListBeens.getBannerList().size() != 0){
                hasBanner = true;
                homeSize = artSize + 1;
            } else {
                hasBanner = false;
                homeSize = artSize;
            }
        }
        return homeSize;
    }

     /**
      * Holds only the binder for its own view type; the other four fields stay null, so bind code
      * must read the field that matches getItemViewType.
      */
     class MyViewHolder extends RecyclerView.ViewHolder {
        PublicBottomViewHolder publicBottomViewHolder;
        OneImageViewHolder oneImageViewHolder;
        BannerViewHolder bannerViewHolder;
        SomeImageViewHolder someImageViewHolder;
        BigImageViewHolder bigImageViewHolder;

        public MyViewHolder(int viewType, View itemView) {
            super(itemView);
            switch (viewType) {
                case NO_IMG:
                    publicBottomViewHolder = new PublicBottomViewHolder(itemView);
                    break;
                case ONE_IMG:
                    oneImageViewHolder = new OneImageViewHolder(itemView);
                    break;
                case SOME_IMG:
                    someImageViewHolder = new SomeImageViewHolder(itemView);
                    break;
                case BIG_IMG:
                    bigImageViewHolder = new BigImageViewHolder(itemView);
                    break;
                case BANNER_IMG:
                    bannerViewHolder = new BannerViewHolder(itemView);
                    break;
            }
        }
    }

    /**
     * Left empty because taps are handled by the listener set on each page's image in
     * fillBannerItem.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, final int position) {
        final BannerInfo bannerInfo = (BannerInfo) model;
        SimpleDraweeView draweeView = (SimpleDraweeView) itemView.findViewById(R.id.bannerImage);
        TextView bannerHasRedTag=(TextView) itemView.findViewById(R.id.bannerHasRedTag);
        if (bannerInfo.getArticlesInfo().getRedType()!=0){
            bannerHasRedTag.setVisibility(View.VISIBLE);
        }else{
            bannerHasRedTag.setVisibility(View.INVISIBLE);

        }
        FrescoUtil.getInstance().loadNetImage(draweeView, StringUtil.urlHandle(bannerInfo.getArticlesInfo().getArticlesImgList().getImgUrl()));
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BannerDetialActivity.class);
                // Needed because context is the application context, not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bannerInfo", bannerInfo.getArticlesInfo());
                context.startActivity(intent);
            }
        });

    }


    /**
     * Receives the mid of the tapped article's author.
     */
    public interface OnHeadClick {
        void headClick(int mid);
    }
    /**
     * Receives the article index and its artId.
     */
    public interface OnMoreClick{
        void moreClick(int pos,int artId);
    }

}
