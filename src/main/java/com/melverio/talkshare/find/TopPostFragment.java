package com.melverio.talkshare.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.frag.BaseUtilFrag;
import com.melverio.talkshare.image.PicassoLoader;

/**
 * 发现里的精选榜一页：显示本周最热文章的图片（参数"HeadImage"），点击打开精选周榜
 */
public class TopPostFragment extends BaseUtilFrag {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_top_post, container, false);
        ImageView img = (ImageView) view.findViewById(R.id.top_post_img);
        String headImage = getArguments().getString("HeadImage");
        if (TextUtils.isEmpty(headImage)) {
            img.setImageResource(R.drawable.all_bg);
        } else {
            PicassoLoader.createLoader(img, headImage).defaultD(R.drawable.all_bg).attach();
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rid 1 is the board of posts (FindTopListActivity), weekly as TopUserFragment opens its boards.
                Intent intent = new Intent(getActivity(), FindTopListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("rid", 1);
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected void lazyLoad() {
    }
}
