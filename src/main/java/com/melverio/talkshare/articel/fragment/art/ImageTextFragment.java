/*
 * Shows an article's text, with emoticons rendered into the TextView, above a grid of the
 * article's images. The column count and spacing depend on how many images there are. Tapping an
 * image opens the gallery at that image, with the full list.
 */
package com.melverio.talkshare.articel.fragment.art;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.GalleryActivity;
import com.melverio.talkshare.articel.adapter.PictureGrideAdapter;
import com.melverio.talkshare.articel.bean.ArticlesImgGroup;
import com.melverio.talkshare.articel.bean.ArticlesInfo;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.view.CustomGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类介绍：文章详情
 */
public class ImageTextFragment extends BaseFragment {


    private static final String TAG = "okHttp";
    @BindView(R.id.gv_pictrue)
    CustomGridView gv_pictrue;
    @BindView(R.id.tv_content)
    TextView tv_content;

    private ArticlesInfo articlesInfo;
    private PictureGrideAdapter pictureGrideAdapter;
    List<ArticlesImgGroup>  list = new ArrayList<>();
    int number = 9;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_image_text;
    }

    @Override
    protected void initView() {
        // If "articelInfo" is missing, list stays the initial empty list and the text is not set.
        articlesInfo = (ArticlesInfo)getArguments().getSerializable("articelInfo");
        if (articlesInfo!=null){
            list = articlesInfo.getArticlesImgGroup();
            // Converts emoticon markers in the content into images inside tv_content.
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(),tv_content,articlesInfo.getContent(),0);
        }
    }

    /**
     * The spacing is given in dp and converted to pixels for the current screen density.
     */
    private void setGrideSpacing(int padding){
        gv_pictrue.setHorizontalSpacing(DensityUtils.dip2px(getContext(), padding));
        gv_pictrue.setVerticalSpacing(DensityUtils.dip2px(getContext(), padding));
    }
    @Override
    protected void obtainData() {
        // getArticlesImgGroup may return null, in which case no adapter is attached.
        if (list == null)
            return;
        number = list.size();
        pictureGrideAdapter = new PictureGrideAdapter(getContext());

        int columns = getcolumns();
        gv_pictrue.setNumColumns(columns);

        // Three or more images get 7 dp spacing. Two or four get 5 dp, so four images first get 7
        // and then 5. One image, or none, keeps the default spacing.
        if (number>=3){
            setGrideSpacing(7);
        }

        if (number==2 || number==4){
            setGrideSpacing(5);
        }

        pictureGrideAdapter.setList(list);
        gv_pictrue.setAdapter(pictureGrideAdapter);


        gv_pictrue.setOnItemClickListener(onItem);
    }

    @Override
    protected void initEvent() {

    }


    /**
     * Maps the image count to a column count: 1 gives 1, 2 or 4 give 2, and 3 or 5 and up give 3.
     * A count of 0 falls through to the default of 1.
     */
    private int getcolumns() {
        int numColumns  = 1;
        if (number==1){
            numColumns = 1;
        }else if(number==2 || number==4){
            numColumns = 2;
        }else if (number>=3){
            numColumns =  3;
        }
        return numColumns;
    }

    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), GalleryActivity.class);
            // Sends the whole image list and the tapped index so the gallery opens on that image.
            intent.putExtra("rel_os",articlesInfo.getRelOs());
            intent.putExtra("list", (Serializable) list);
            intent.putExtra("position",position);
            startActivity(intent);
        }
    };

    @Override
    public void onDestroyView() {
        // Releases the grid, adapter, list and article references and clears Fresco's memory
        // caches before the parent teardown.
        gv_pictrue.destroyDrawingCache();
        gv_pictrue = null;
        if (list  != null){
            pictureGrideAdapter.setList(null);
        }
        pictureGrideAdapter = null;
        list = null;
        articlesInfo = null;
        tv_content =null;
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroyView();
    }
}
