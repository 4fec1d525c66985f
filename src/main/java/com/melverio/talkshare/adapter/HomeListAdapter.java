/*
 * Feeds a list view with post rows built from a list of NewsInfoVO: author, title, optional
 * summary, up to nine thumbnails, a red-envelope badge, a follow button and a per-row dropdown
 * menu. getView fills recycled rows through ViewHolder and wires click handlers. Those handlers
 * start HttpGetUtils requests to follow or unfollow, delete or favorite. Each request gets a
 * Handler from handlerFor, which stamps ctrlPos with the request kind and forwards the reply to
 * the shared handler; that handler edits newsList and calls notifyDataSetChanged. The from mode
 * set by setFrom chooses between the follow button and the dropdown and turns on rank badges.
 * Thumbnail loading reads the position and index fields, so getView must set both before it calls
 * setImageCount.
 */
package com.melverio.talkshare.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.SelfUserActy;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.NewsInfoVO;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.ProgressDialog;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.RoundImageView;
import com.melverio.talkshare.view.SelectPopu;
import com.melverio.talkshare.view.SquareImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListAdapter extends BaseAdapter {

	/**
	 * Cursor into the current item's group_imgs; getView resets it to 0 and updateViewGroupLinear
	 * advances it once per thumbnail, so the three image rows take consecutive URLs.
	 */
	private int index=0;
	private  Context context;
	private List<NewsInfoVO> newsList;
	private RefreshListener refreshListener;

	private ShareListener sharListener;

	private SelectPopu popu;
	
	/**
	 * Menu labels for the user's own posts (share, delete, favorite) and for others' posts (share,
	 * favorite); MyDownListItemListener indexes the same arrays, so their order must match what
	 * SelectPopu shows.
	 */
	private String[] arr={"分享","删除","收藏"};
	private String[] arrTwo={"分享","收藏"};
	/**
	 * Last position bound by getView; updateViewGroupLinear reads it to pick which item's images
	 * to load.
	 */
	private int position;

	private ProgressDialog progressDialog;
	
	private int from=0;//0为首页1为我的帖,2为热门
	/**
	 * Kind of the pending request: 0 follow, 1 delete, 2 favorite, -1 idle; the shared handler
	 * switches on it to interpret a reply.
	 */
	private int ctrlPos = -1;
	
	/**
	 * Position to nickname TextView as last bound; rows are recycled, so several positions can end
	 * up mapped to the same TextView.
	 */
	private Map<Integer,TextView> nikeNameMap;
	PromptDialog dialog;
	/**
	 * The progress dialog is shown for follow and delete requests and dismissed by the shared
	 * handler when the reply arrives.
	 */
	public HomeListAdapter(Context context, List<NewsInfoVO> newsList,ProgressDialog progressDialog) {
		this.context = context;
		this.newsList = newsList;
		this.progressDialog=progressDialog;
		 nikeNameMap=new HashMap<Integer, TextView>();
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setData(List<NewsInfoVO> newsList){
		this.newsList = newsList;
	}
	
	/**
	 * Same name as the other setter but takes a ShareListener, which receives the item position
	 * when share is picked from the menu.
	 */
	public void setRefreshListener(ShareListener sharListener){
		this.sharListener = sharListener;
	}
	
	
	
	public void setRefreshListener(RefreshListener refreshListener){
		this.refreshListener = refreshListener;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return newsList==null?0:newsList.size();
	}
	public Map getNikeMap(){
		
		return this.nikeNameMap;
	}
	/**
	 * 首页传0,我的帖子传1,热门传2
	 * @param from
	 */
	public void setFrom(int from){
		 this.from=from;
	}
	@Override
	public NewsInfoVO getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.home_list_item, null);
			viewHolder.one_icon_iv = (RoundImageView) convertView.findViewById(R.id.one_icon_iv);
			viewHolder.name_father=(RelativeLayout) convertView.findViewById(R.id.name_father);
			viewHolder.one_name_tv = (TextView) convertView.findViewById(R.id.one_name_tv);
			viewHolder.renzheng = (ImageView) convertView.findViewById(R.id.renzheng);
			viewHolder.phone_type = (TextView) convertView.findViewById(R.id.phone_type);
			viewHolder.red_bag = (ImageView) convertView.findViewById(R.id.red_bag);
			viewHolder.txt_follow = (TextView) convertView.findViewById(R.id.txt_follow);
			viewHolder.linearLayout= (LinearLayout) convertView.findViewById(R.id.linearLayout);
			
			viewHolder.linearLayout_One= (LinearLayout) convertView.findViewById(R.id.linearLayout_One);
			viewHolder.linearLayout_Two= (LinearLayout) convertView.findViewById(R.id.linearLayout_Two);
			viewHolder.linearLayout_Three= (LinearLayout) convertView.findViewById(R.id.linearLayout_Three);
			
			viewHolder.one_title = (TextView) convertView.findViewById(R.id.one_title);
			viewHolder.post_content = (TextView) convertView.findViewById(R.id.post_content);
			viewHolder.post_type = (TextView) convertView.findViewById(R.id.post_type);
			viewHolder.one_day = (TextView) convertView.findViewById(R.id.one_day);
			viewHolder.one_read = (TextView) convertView.findViewById(R.id.one_read);
			viewHolder.one_comment_tv=(TextView) convertView.findViewById(R.id.one_comment_tv);
			viewHolder.wrap_content=(RadioButton) convertView.findViewById(R.id.wrap_content);
			viewHolder.img_xiala=(ImageView) convertView.findViewById(R.id.img_xiala);
			viewHolder.img_xiala_bg=convertView.findViewById(R.id.img_xiala_bg);
			viewHolder.hot_top=(TextView) convertView.findViewById(R.id.hot_top);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Records which nickname view now shows this position, overwriting any earlier entry for
		// it.
		nikeNameMap.put(position, viewHolder.one_name_tv);
		this.position=position;
		final NewsInfoVO info = getItem(position);
		// The follow button's params are edited in the branches below and applied only at the end
		// of getView; a width of 1 collapses the button while keeping it in the layout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.txt_follow.getLayoutParams(); 

		// My-posts mode swaps the follow button for the dropdown arrow and shrinks its slot to
		// 30dp.
		if(from==1){//我的帖子
			
			viewHolder.txt_follow.setVisibility(View.INVISIBLE);
			viewHolder.img_xiala.setVisibility(View.VISIBLE);
			viewHolder.img_xiala_bg.setVisibility(View.VISIBLE);
			params.width=PxUtils.dpToPx(30, context);
			
		}else{
			viewHolder.img_xiala.setVisibility(View.GONE);
			 viewHolder.txt_follow.setVisibility(View.VISIBLE);
			 viewHolder.img_xiala_bg.setVisibility(View.GONE);
			// When isLogin() returns false, the author's mid is compared with the stored mid: the
			// user's own post gets a collapsed follow button, any other post a 65dp one.
			if(!BaseApplication.getInstance().isLogin()){//已经登录也就是不是游客
				
		       if(info.getStringMid().equals(SharedPreferencesUtil.getMid(context))){
		    	   viewHolder.txt_follow.setVisibility(View.INVISIBLE);
		    	   params.width=1;
		       }else{
		    	   viewHolder.txt_follow.setVisibility(View.VISIBLE);
		    	   params.width=PxUtils.dpToPx(65, context);
		       }
				
			}else{
				 viewHolder.txt_follow.setVisibility(View.VISIBLE);
				 params.width=PxUtils.dpToPx(65, context);
			}
		}	
		
		
		/**
		 * 广告不显示关注
		 */
		if(info.getType_ol()==2){
			 // Ad rows (type_ol 2) override the width chosen above in every mode.
			 viewHolder.txt_follow.setVisibility(View.INVISIBLE);
	    	 params.width=1;
		}
		 
 		
		viewHolder.one_title.setText(info.getTitle());// 主标题
		viewHolder.one_name_tv.setText(info.getUname());// 昵称
 		// A non-empty head URL is loaded asynchronously with a placeholder; otherwise a fixed icon
 		// is set, so a recycled row never keeps the previous avatar.
 		if (info.getHead() != null && !TextUtils.isEmpty(info.getHead())) {
			ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO).setDafultD(R.drawable.icon_replace_user).loadImage(info.getHead(),//
					viewHolder.one_icon_iv, true);
		} else {
			viewHolder.one_icon_iv.setImageResource(R.drawable.icon_sz);
		}
		
		// Hot mode: positions 0 to 2 get medal backgrounds with empty text; later rows show
		// position+1, so position 4 shows "5".
		if(from==2){
			viewHolder.hot_top.setText("");
	    	 if(position==0){
	    		 viewHolder.hot_top.setBackgroundResource(R.drawable.hot_top_one);
	    	 }else if(position==1){
	    		 viewHolder.hot_top.setBackgroundResource(R.drawable.hot_top_two);
	    	 }else if(position==2){
	    		 viewHolder.hot_top.setBackgroundResource(R.drawable.hot_top_three);

	    	 }else{
	    		 viewHolder.hot_top.setText(position+1+"");
	    		 viewHolder.hot_top.setBackgroundResource(R.drawable.hot_top_four);
	    	 }
	    	 
	    	 viewHolder.hot_top.setVisibility(View.VISIBLE);

		}else{
			viewHolder.hot_top.setVisibility(View.INVISIBLE);
		}
		/**
		 * 帖子内容  type_cont 为4时显示内容摘要
		 */
		if(4==info.getType_cont()){
			// Only type_cont 4 shows the summary; other rows clear and hide it so a recycled view
			// does not keep old text.
			viewHolder.post_content.setText(info.getContent_head()+"...");
			viewHolder.post_content.setVisibility(View.VISIBLE);
		}else{
			viewHolder.post_content.setText("");
			viewHolder.post_content.setVisibility(View.GONE);
			
		}
		setAttenBg(viewHolder.txt_follow, info.getIs_attention());
		int type_red=0;
		/**
		 * 红包和惊喜
		 */
		switch (info.getType_red()) {
		// No break here: type 1 falls into case 2, keeps this drawable because the check below
		// replaces it only for type 2, and shows the badge. Values other than 0 to 2 leave the
		// badge as the recycled view had it.
		case 1://红包
			type_red=R.drawable.qianghongbao;
			
		case 2://惊喜
			if(info.getType_red()==2){
				type_red=R.drawable.qiangwanl;
			}
			viewHolder.red_bag.setImageResource(type_red);
			viewHolder.red_bag.setVisibility(View.VISIBLE);
			break;
		case 0://0无效果
			viewHolder.red_bag.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		// Restarts the image cursor at the first URL of this item.
		index=0;
		/**
		 * 图片列表初始化
		 */
		viewHolder.linearLayout_One.setVisibility(View.GONE);
		viewHolder.linearLayout_Two.setVisibility(View.GONE);
		viewHolder.linearLayout_Three.setVisibility(View.GONE);
		// Recycled rows still hold the previous item's thumbnails, so all three rows are emptied
		// before being rebuilt.
		viewHolder.linearLayout_One.removeAllViews();
		viewHolder.linearLayout_Two.removeAllViews();
		viewHolder.linearLayout_Three.removeAllViews();
		/**
		 * 加载图片列表
		 */
		if((info.getGroup_imgs())!=null&&!((String) info.getGroup_imgs().get(0)).isEmpty()){
			// Only runs when the first URL is non-empty; the count is capped at 9, so 12 images
			// give 9 thumbnails.
			setImageCount(viewHolder.linearLayout_One, viewHolder.linearLayout_Two, viewHolder.linearLayout_Three, 
					info.getGroup_imgs().size()>9?9:info.getGroup_imgs().size());
		}
		 
		// Ad rows hide read, comment and city, show an ad tag in blue instead of the red category
		// tag, put the company name where the date goes and hide the OS label.
		viewHolder.one_read.setVisibility(info.getType_ol()==2?View.INVISIBLE:View.VISIBLE);
		viewHolder.one_comment_tv.setVisibility(info.getType_ol()==2?View.INVISIBLE:View.VISIBLE);
		viewHolder.wrap_content.setVisibility(info.getType_ol()==2?View.INVISIBLE:View.VISIBLE);
		viewHolder.post_type.setBackgroundResource(info.getType_ol()==2?R.drawable.blue_border:R.drawable.red_border);
		viewHolder.post_type.setTextColor(info.getType_ol()==2?Color.parseColor("#339ff3"):Color.parseColor("#f31640"));
		viewHolder.post_type.setText(info.getType_ol()==2?"广告":info.getIndus_name());//分类
		viewHolder.one_day.setText(info.getType_ol()==2?info.getComp_name():info.getFormat_date());
		viewHolder.phone_type.setVisibility(info.getType_ol()==2?View.GONE:View.VISIBLE);
		
		viewHolder.renzheng.setVisibility(TextUtils.isEmpty(info.getComp_name())? View.GONE:View.VISIBLE);//认证
		
		// The two values are passed as RelativeLayout rule verbs to setViewPlace, giving ad rows a
		// different name placement.
		if(info.getType_ol()==2){
			
			setViewPlace(viewHolder.name_father, 15);
		}else{
			viewHolder.one_read.setText("阅读  "+info.getSum_read());//阅读
			viewHolder.one_comment_tv.setText("评论  "+info.getSum_comment());//评论
			viewHolder.wrap_content.setText(info.getCity_name());//城市
			viewHolder.phone_type.setText(info.getRel_os());//系统
			setViewPlace(viewHolder.name_father, 10);
		}
		// The listener captures this row's position and arrow; it is attached to the larger
		// background view, which is only visible in my-posts mode.
		DownListener downListener=new DownListener(position,viewHolder.img_xiala);
		viewHolder.img_xiala_bg.setOnClickListener(downListener);
		
		//关注
		viewHolder.txt_follow.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				try {
					// Same isLogin() false gate as the layout logic: own posts get a toast;
					// otherwise is_attention 0 sends POST and any other value DELETE. The shared
					// handler reads msg.what as the row index.
					if(!BaseApplication.getInstance().isLogin()){
						if(newsList.get(position).getStringMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))){
							DialogUtils.showToast(context, "不能关注自己");
							return;
						}
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("y_mid", newsList.get(position).getMid() + "");	
						String method="POST";
						if(newsList.get(position).getIs_attention()==0){
							method="POST";
						}else{
							method="DELETE";
						}
						ctrlPos = 0;
						progressDialog.show();
						new HttpGetUtils("/Attention",map,handlerFor(0),method,position).start();
					}else{
						// When the gate fails, DialogUtils shows its prompt dialog instead of
						// sending anything.
						DialogUtils.getInstans().showPromitDialog(context);
					}
				} catch (Exception e) {
					// Exceptions are only logged; if thrown before progressDialog.show() no dialog
					// appears.
					Log.i("2222", "2222");
				}
				

			}
		});
		//点击头像进入个人主页
		viewHolder.one_icon_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The mid extra is added only for another user's post, so opening one's own post
				// starts SelfUserActy without it.
				Intent intentOther =new Intent(context,SelfUserActy.class);
				if(!newsList.get(position).getStringMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))){
					intentOther.putExtra("mid",newsList.get(position).getMid()+"");
				}
				context.startActivity(intentOther);
				
			}
		});
		viewHolder.txt_follow.setLayoutParams(params);
		return convertView;
	}

	/**
	 * 下拉菜单监听
	 */
	private class DownListener implements View.OnClickListener{
		int position;
		ImageView imageView;
		public DownListener(int position,ImageView imageView){
			this.position=position;
			this.imageView=imageView;
			
		}
		@Override
		public void onClick(View v) {
			// Opens the menu anchored at this row's arrow for the stored item position.
			showPopu(imageView, position);
		}
	}
	/**
	 * Holds the list item position; onItemClick's own position parameter is the menu row, which is
	 * why the item is read through this.position.
	 */
	private class MyDownListItemListener implements AdapterView.OnItemClickListener{
		int position;
		public MyDownListItemListener(int position){
			this.position=position;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The menu is closed before acting, whichever option was chosen.
			popu.dismiss();
			
			if(!BaseApplication.getInstance().isLogin()){
				//与弹出菜单使用同一组选项
				String[] items = newsList.get(this.position).getStringMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))
						? arr : arrTwo;
				// The labels are rebuilt with the same mid comparison showPopu used, so the
				// clicked row maps to the label shown: on another user's post, row 1 is arrTwo[1],
				// favorite.
				if(items[position].equals("删除")){//
					showDeleteDialog(this.position);
					//删除调接口
				}else if(items[position].equals("分享")){//
					if(sharListener !=null){
						sharListener.onShare(this.position);
					}
				}else if(items[position].equals("收藏")){
					//收藏调接口
					Map<String, Object> map = new HashMap<String, Object>();
					// Favorite sends art_id without showing the progress dialog; the handler still
					// dismisses it on reply.
					map.put("art_id", newsList.get(this.position).getId());	
					ctrlPos = 2;
					new HttpGetUtils("/Favorites",map,handlerFor(2),"POST",this.position).start();
				}
			}else{
				DialogUtils.getInstans().showPromitDialog(context);
			}
			

			}
		}
		/**
		 * Caches the row's child views; stored as the row's tag so recycled rows skip
		 * findViewById.
		 */
		class ViewHolder {
			RoundImageView one_icon_iv;
			TextView  one_name_tv;
			ImageView renzheng;
			TextView  phone_type;
			TextView  txt_follow;
			ImageView red_bag;
			LinearLayout linearLayout;
			LinearLayout linearLayout_One,linearLayout_Two,linearLayout_Three;//分别为图片列表
			RelativeLayout name_father;
			TextView  one_title;
			TextView  post_content;
			TextView  post_type;
			TextView  one_day;
			TextView  one_read;
			TextView  one_comment_tv;
			RadioButton wrap_content;
			ImageView img_xiala;
			View img_xiala_bg;
			TextView hot_top;//显示1 2 3....等
		}
		
		/**
		 * is_attention 0 shows the yellow follow style; any other value shows the followed style,
		 * with a separate background and text color in night mode.
		 */
		private void setAttenBg(TextView txt_follow,int isAtten){
			if(isAtten == 0){
				txt_follow.setText("+ 关注");
				txt_follow.setBackgroundResource(R.drawable.yellow_border);
				txt_follow.setTextColor(context.getResources().getColor(R.color.yellow_guanzhu));
			}else{
				txt_follow.setText("已关注");
				if(SharedPreferencesUtil.isNightModel(context)){
					txt_follow.setBackgroundResource(R.drawable.gray_border_night);
					txt_follow.setTextColor(context.getResources().getColor(R.color.gray_six));
				}else{
					txt_follow.setBackgroundResource(R.drawable.gray_border);
					txt_follow.setTextColor(context.getResources().getColor(R.color.gray_color));
				}
				
			}
		}
		/**
		 * position  点击item下标
		 */
		private void showPopu(ImageView downView,int position){
			int[] location = new int[2];
			downView.getLocationOnScreen(location); //获取view的绝对坐标
			/**
			 * 自己的帖子全有,别人的只有分享和收藏
			 */
			if(!newsList.get(position).getStringMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))){
				// Another user's post gets the two-option menu. A new SelectPopu is made on every
				// call and kept in popu so the item listener can dismiss it; the cast requires the
				// adapter's context to be an Activity.
				popu = new SelectPopu((Activity) context, arrTwo,downView);
			}else{
				popu = new SelectPopu((Activity) context, arr,downView);
			}
			
			popu.setLocationListView(0);
			popu.setOnItemListener(new MyDownListItemListener(position));
    		popu.showAtLocation(downView, Gravity.CENTER, 0, 0);

    		popu.update();

		}
		/**
		 * 删除弹窗
		 */
		private void showDeleteDialog(final int position){
			// Cancel only closes the dialog. Confirm shows progress, closes it and sends DELETE
			// /Article with the post id; the shared handler then removes row msg.what.
			dialog = new PromptDialog(context);
			dialog.showDialog("确定要删除吗","取消", "删除");
			dialog.setCancleListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});

			dialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					progressDialog.show();
					dialog.dismiss();
					//调接口
					Map map = new HashMap<String, Object>();
					map.put("id", newsList.get(position).getId());	
					ctrlPos = 1;
					
					HttpGetUtils httpgetUtils =new HttpGetUtils("/Article",map,handlerFor(1),"DELETE",position);
					httpgetUtils.start();
					
				}
			});

		}
		/**
		 * 加载帖子图片
		 * size大于等于1 小于10  
		 */
		private void setImageCount(LinearLayout linearLayoutOne,LinearLayout linearLayoutTwo,LinearLayout linearLayoutThree, int size){  
				// Cases fall through, filling rows One, Two, Three in that order from the shared
				// cursor: 7 to 9 give 3 + 3 + remainder, 4 to 6 give 3 + remainder, 1 to 3 give
				// all in row Three. Sizes 0 or above 9 add nothing.
				switch (size) {
				case 7:
					
				case 8:
					
				case 9:
					updateViewGroupLinear(linearLayoutOne, 3, size);
					linearLayoutOne.setVisibility(View.VISIBLE);
				case 4:
					
				case 5:

				case 6:
					updateViewGroupLinear(linearLayoutTwo, 3, size);
					linearLayoutTwo.setVisibility(View.VISIBLE);
					
				case 1:
				case 2:
				case 3:
					// Last-row count: 8 gives 8 % 3 = 2 (3+3+2), 9 gives 9 / 3 = 3, 6 gives 3, and
					// sizes up to 3 use the size itself.
					int oneRow=0;
					
					if(size<=3){
						oneRow=size;
					}else{
						if(size==6){
							oneRow=3;
						}else{
							if(size<=8){
								oneRow=size%3;
							}else{
								oneRow=size/3;
							}
						}
					}
					updateViewGroupLinear(linearLayoutThree, oneRow, size);
					linearLayoutThree.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			
		}
		/**
		 * linearLayout  addview 一行一个,两个,三个
		 * @param linearLayout
		 * @param n
		 */
		private void updateViewGroupLinear(LinearLayout linearLayout, int n,int size) {
			// Adds n square thumbnails, each loading group_imgs[index] from the item at the
			// position field, with a resize query appended to the URL.
			for (int i = 0; i < n; i++) {
				SquareImageView  view = new SquareImageView(context);
				view.setImageResource(R.drawable.one_big_logo);
				ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO).setDafultD(R.drawable.one_big_logo).loadImage(//
						(String) newsList.get(position).getGroup_imgs().get(index)+"?imageView2/2/w/400/interlace/0/q/100", view, true); // 加载网络图片
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				index++;
				 int iHeight=LinearLayout.LayoutParams.WRAP_CONTENT ;
				 /**
				  * 一行一个的时候,给定义宽高
				  */
				 if(1==n){
					 // A lone image is not forced square; its height is (screen width - 20) / 2,
					 // so a 1080px screen gives 530px.
					 view.setImageViewHeightIsWidth(false);
					 iHeight =(((Activity)context).getWindowManager().
								getDefaultDisplay().getWidth()-10-n*10)/2;
				 }
				 
				 // Each width is (screen width - 52) / n, so 1080px with three images gives 342px
				 // each.
				 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(//
							new ViewGroup.LayoutParams(
									(((Activity)context).getWindowManager().
									getDefaultDisplay().getWidth()-20-32)/n,iHeight));
				 
					// Only the middle image (i == 1) gets side margins, spacing three images;
					// every image gets a 10px top margin.
					if(i==1){
						params.setMargins(10, 10, 10, 0);
					}else{
						params.setMargins(0, 10, 0, 0);
					}
					linearLayout.addView(view, params); // 添加到该行
			}
		}
		/**
		 * 为view添加布局规则
		 */
		private void setViewPlace(View view,int place){
			 // getLayoutParams() is typed as ViewGroup.LayoutParams, so this copy keeps width and
			 // height but no earlier rules, and a recycled row does not gather both rules. The -1
			 // anchor is RelativeLayout.TRUE.
			 RelativeLayout.LayoutParams params=new  RelativeLayout.LayoutParams(view.getLayoutParams()); 
			 params.addRule(place, -1); 
	         view.setLayoutParams(params); 		
		}
		
		
		/**
		 * Called with the list position when share is chosen from the dropdown.
		 */
		public interface ShareListener{
			public void onShare(int position);
		}
		
		
		/**
		 * Callback with no arguments, registered through setRefreshListener.
		 */
		public interface RefreshListener{
			public void onRefresh();
		}
		/**
		 * Handler bound to one request kind, so its reply is read as that kind.
		 */
		private Handler handlerFor(final int kind){
			// Each request gets its own wrapper, so a reply restores ctrlPos to its own kind even
			// if a later request overwrote the field, then is handled synchronously by the shared
			// handler.
			return new Handler(){
				@Override
				public void handleMessage(Message msg) {
					ctrlPos = kind;
					handler.handleMessage(msg);
				}
			};
		}
		/*
		 * 处理接口获取到的数据
		 */
		private Handler handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				  
				  // arg1 -1 marks failure: the dialog is dismissed and a toast shown unless the
				  // backcode is one of the two listed; ctrlPos is not reset on this path.
				  if(-1==msg.arg1){//请求失败
					  progressDialog.dismiss();
					  BaseMode baseMode = (BaseMode) msg.obj;
					  if(baseMode == null ||( !"1008".equals(baseMode.getBackcode()) && !"1012".equals(baseMode.getBackcode()))){
							  DialogUtils.showToast(context, "操作失败");
					      return;
					  }
				  }else{
						switch (ctrlPos) {
						case 0:
								// The new state is the flip of this row's state and is copied to
								// every row by the same author, so an author with three posts
								// flips all three buttons.
								int mid=newsList.get(msg.what).getMid();
								int isAtten=0;
								if(newsList.get(msg.what).getIs_attention()==0){//未关注
									DialogUtils.showToast(context, "关注成功");
									isAtten=1;
								}else{
									DialogUtils.showToast(context, "取消关注");
									isAtten=0;
								}
								// 同步同一用户所有帖子的关注状态
								for(int i =0;i<newsList.size();i++){
									if(newsList.get(i).getMid()==mid){
										newsList.get(i).setIs_attention(isAtten);										
									}
								}								
								notifyDataSetChanged();							
							break;
						case 1:
							DialogUtils.showToast(context, "删除成功");
							//刷新列表,删除列表
							newsList.remove(msg.what);
							
							notifyDataSetChanged();
							break;
						case 2:
							//已收藏
							DialogUtils.showToast(context, "已收藏");
							break;
	
						default:
							break;
						}
					
					  // The pending kind is cleared only after a successful reply.
					  ctrlPos = -1;
					  
					  progressDialog.dismiss();

				  }
			}
		};
	
}
