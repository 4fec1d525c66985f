/*
 * Builds a post from an ordered list of text and image blocks, a tag picked from a grid loaded
 * from the server, an optional red envelope and the device location, then publishes it. Publishing
 * runs in a chain. right_Text fetches an upload token if tokenQ is empty. release() then validates
 * the input and builds the HTML body. upLoadToQiNiu uploads each image block in turn, each
 * upload's callback starting the next. putReleaseData posts everything to /Article. Every network
 * reply comes back through the single handler, keyed by msg.what. The shared fields lists, tokenQ,
 * upLoadContent, content_head and indexImg carry state from one step to the next.
 */
package com.melverio.talkshare.layoutmanager;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.adapter.PubGvAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.listener.BaiDuLocationListener;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.HomeType;
import com.melverio.talkshare.model.ReleaseCity;
import com.melverio.talkshare.model.SignResModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.ImageUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.Tools;
import com.melverio.talkshare.utils.UploadImgThead;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.ReleaseSendRedBag;
import com.melverio.talkshare.view.TitleLayout;
import com.yalantis.ucrop.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布页面
 */
public class ReleaseActy extends BaseThemeActy implements View.OnClickListener, AdapterView.OnItemClickListener,
		ReleaseSendRedBag.PassWordSucessfulListener, ReleaseSendRedBag.WXSucessfulListener, OnGetGeoCoderResultListener {

	private EditText release_title;
	private View release_grid_bottom;
	private ImageView add_edit_item;
	private ImageView add_img_item;
	private ImageView add_red_bag_item;
	private ImageView send_red_bag;
	private ImageView tag_right_img;
	private ReleaseSendRedBag popWindow;
	private RecyclerAdapter recyclerAdapter;
	/**
	 * Block list handed to the adapter at creation; release() replaces it with the adapter's
	 * results, and every later step reads that list.
	 */
	private List<Been> lists = new ArrayList<>();
	private List<LocalMedia> selectMedia = new ArrayList<>();
	private GridView release_grid;
	private TextView tag_exposition;
	private TextView tag_check;
	private PubGvAdapter pubGvAdapter;
	private TextView right_Text;
	/**
	 * Empty until the SEVEN_FLAG reply stores a token; once set, later publish taps skip the token
	 * request.
	 */
	private String tokenQ = "";
	/**
	 * Set to true by upLoadToQiNiu when it reaches an image block; putReleaseData builds the
	 * images list only when it is true.
	 */
	private boolean isHaseImg = false;//是否有图片，没图片就不替换内容
	private UploadManager uploadManager;
	private RedBag redBag;
	private boolean isAddRedBag = false;
	private int payWay;
	private String orderNumber;
	private LinearLayout tag_linear;
	private RecyclerView recyclerView;
	private ItemTouchHelper mIth;
	private RelativeLayout bottom_bw_Line;
	private LinearLayout bottom_Colour_Line;
	/**
	 * A third of the screen height. A bottom-bar layout shift larger than this is treated as the
	 * soft keyboard opening or closing. For example, a 1920 px screen gives 640, so a drop of 800
	 * px counts.
	 */
	private int keyHeight;
	private View mView;
	/**
	 * Filled in two ways: the location listener sets latitude and longitude, and the reverse
	 * geocode callback sets country and city.
	 */
	private ReleaseCity releaseCity;
	private LocationService locationService;
	private BaiDuLocationListener locationListener = new BaiDuLocationListener();
	private GeoCoder geoCoder;

	public Map<Integer, RecyclerView.ViewHolder> getMap() {
		return map;
	}

	/**
	 * Replaced with the adapter's holder map through its initHolder callback.
	 */
	private Map<Integer, RecyclerView.ViewHolder> map = new HashMap<>();
	/**
	 * First non-empty text block, found by getHtml and sent in truncated form as content_head.
	 */
	private String content_head;
	/**
	 * HTML body from getHtml with HTML 3 entities unescaped, computed once per release() before
	 * any upload starts.
	 */
	private String upLoadContent;

	/**
	 * Order matters here: initView must find the views before initData attaches the adapter to
	 * recyclerView. getTypeInfo starts the tag request, whose reply fills release_grid through
	 * setData.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = View.inflate(this, R.layout.release_layout, null);
		setContentView(mView);
		Configuration config = new Configuration.Builder()
				.zone(FixedZone.zone0)
				.build();
		uploadManager = new UploadManager(config);
		int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();            //屏幕高度
		keyHeight = screenHeight / 3;
		initView();
		getTypeInfo();
		initData();
		getLocal();
	}
	
	/**
	 * Looks up the views and routes their clicks to onClick. It also installs two listeners: one
	 * collapses the tag grid when the list is dragged, the other swaps the bottom toolbars as the
	 * keyboard appears or hides.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void initView() {
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title);
		right_Text = (TextView) titleLayout.findViewById(R.id.right_Text);
		tag_linear = (LinearLayout) findViewById(R.id.tag_linear);
		tag_exposition = (TextView) findViewById(R.id.tag_exposition);
		tag_check = (TextView) findViewById(R.id.tag_check);
		tag_right_img = (ImageView) findViewById(R.id.tag_right_img);
		release_grid = (GridView) findViewById(R.id.release_grid);
		release_grid_bottom = findViewById(R.id.release_grid_bottom);
		release_title = (EditText) findViewById(R.id.release_title);
		send_red_bag = (ImageView) findViewById(R.id.send_red_bag);
		recyclerView = (RecyclerView) findViewById(R.id.recycle);
		add_edit_item = (ImageView) findViewById(R.id.add_edit_item);
		add_img_item = (ImageView) findViewById(R.id.add_img_item);
		add_red_bag_item = (ImageView) findViewById(R.id.add_red_bag_item);
		bottom_Colour_Line = (LinearLayout) findViewById(R.id.bottom_Colour_Line);
		bottom_bw_Line = (RelativeLayout) findViewById(R.id.bottom_bw_Line);
		right_Text.setOnClickListener(this);
		tag_right_img.setOnClickListener(this);
		add_edit_item.setOnClickListener(this);
		add_img_item.setOnClickListener(this);
		release_title.setOnClickListener(this);
		send_red_bag.setOnClickListener(this);
		add_red_bag_item.setOnClickListener(this);
		release_grid.setOnItemClickListener(this);
		titleLayout.setBackListener(this);
		findViewById(R.id.bw_add_edit_item).setOnClickListener(this);
		findViewById(R.id.bw_add_img_item).setOnClickListener(this);
		findViewById(R.id.bw_add_red_bag_item).setOnClickListener(this);
		findViewById(R.id.bw_close).setOnClickListener(this);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// newState是当前RecyclerView滑动的状态，用于区分是静止了还是拖动或惯性滑动。
				switch (newState) {
					case RecyclerView.SCROLL_STATE_DRAGGING:
						//拖动状态，拉动RecyclerView的时候触发
						if (release_grid.getVisibility() == View.VISIBLE) {
							scaleAnim(release_grid, 1, 1, 1, 0);
							rotateAnim(tag_right_img, 90, 0);
						}
						break;
				}
			}
		});
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.bottom_Rela);
		rel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
									   int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Both bottoms must be non-zero, so the first layout pass, where oldBottom is 0,
				// is ignored. A shrink of more than keyHeight means the keyboard came up, so the
				// coloured bar is hidden and the black-and-white bar fades in.
				if ((oldBottom != 0 && bottom != 0) && (oldBottom - bottom > keyHeight)) {
					//判断虚拟键盘弹出时
					if (bottom_Colour_Line.getVisibility() == View.VISIBLE) {
						bottom_Colour_Line.setVisibility(View.GONE);
						setShowAnim(bottom_bw_Line, false);
					}
				} else if ((oldBottom != 0 && bottom != 0) && (bottom - oldBottom > keyHeight)) {
					//当虚拟键盘隐藏
					if (bottom_Colour_Line.getVisibility() == View.GONE) {
						// Fading out the black-and-white bar also fades the coloured bar back in,
						// through setShowAnim's end callback.
						setShowAnim(bottom_bw_Line, true);
					}
				}
			}
		});
	}

	/**
	 * Wires the adapter and the drag support. The same MoveTouchCallback instance goes to both the
	 * ItemTouchHelper and the adapter. The location listener then creates releaseCity if needed
	 * and stores the coordinates as strings.
	 */
	private void initData() {
		recyclerAdapter = new RecyclerAdapter(R.layout.release_item, lists, new RecyclerAdapter.InitHolderListener() {
			@Override
			public void initHolder(Map<Integer, RecyclerView.ViewHolder> maps) {
				map = maps;
			}

			@Override
			public void removeItemPos(int pos) {

			}

		});
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
		MoveTouchCallback simpleItemTouchCallback = new MoveTouchCallback(recyclerAdapter,this);
		mIth = new ItemTouchHelper(simpleItemTouchCallback);
		mIth.attachToRecyclerView(recyclerView);
		recyclerAdapter.setMoveTouch(simpleItemTouchCallback);
		recyclerView.setAdapter(recyclerAdapter);

		geoCoder = GeoCoder.newInstance();
		// Registers this activity for results from geoCoder, which is also passed to the location
		// listener. Any reverse geocode it runs arrives in onGetReverseGeoCodeResult.
		geoCoder.setOnGetGeoCodeResultListener(this);
		locationListener.setLocationListener(new BaiDuLocationListener.LocationListener() {
			@Override
			public void getLocationListener(BDLocation bdLocation) {
				if(releaseCity == null){
					releaseCity = new ReleaseCity();
				}
				releaseCity.setLatitude(""+bdLocation.getLatitude());
				releaseCity.setLongitude(""+bdLocation.getLongitude());
			}
		},geoCoder);
	}

	/**
	 * Takes the application's shared LocationService on first use and starts it with its default
	 * options. scaleAnim calls this again while releaseCity is still null, so the listener can be
	 * registered more than once before onStop unregisters it.
	 */
	private void getLocal(){
		if(locationService == null){
			locationService = BaseApplication.getInstance().locationService;
		}
		locationService.registerListener(locationListener);
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();
	}

	public boolean isCopy() {
		return recyclerAdapter.isCopy();
	}

	/**
	 * The reply arrives in the handler as what 1, which dismisses the dialog shown here and fills
	 * the tag grid.
	 */
	public void getTypeInfo() {
		progressDialog.show();
		new HttpGetUtils("/Indus/art_indus", null, handler, "GET", 1).start();
	}

	/**
	 * The grid is filled but left GONE; tag_right_img opens it later through scaleAnim.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setData(ArrayList<HomeType> newsList) {
		pubGvAdapter = new PubGvAdapter(ReleaseActy.this, newsList);
		release_grid.setAdapter(pubGvAdapter);
		Tools.setListViewHeightBasedOnChildren(release_grid, 4);
		release_grid.setVisibility(View.GONE);
	}

	/**
	 * Any click first collapses an open tag grid, so the grid never stays open behind another
	 * action.
	 */
	@Override
	public void onClick(View v) {
		if (release_grid.getVisibility() == View.VISIBLE) {
			scaleAnim(release_grid, 1, 1, 1, 0);
			rotateAnim(tag_right_img, 90, 0);
		}
		switch (v.getId()) {
			case R.id.bag_back_iv:
				showBackDialog();
				break;
			case R.id.right_Text:
				// Without a token, the token request is made first, and its handler reply calls
				// release(). With a token, release() runs at once. Either way the progress dialog
				// stays up until a later step dismisses it.
				if (tokenQ.isEmpty()) {
					progressDialog.show();
					new HttpGetUtils("/Upload", null, handler, "GET", ConstantDescUtils.SEVEN_FLAG).start();
				} else {
					progressDialog.show();
					release();
				}
				break;
			case R.id.bw_close:
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mView.getWindowToken(), 0); //强制隐藏键盘
				break;
			case R.id.tag_right_img:
				if (release_grid.getVisibility() == View.VISIBLE) {
					scaleAnim(release_grid, 1, 1, 1, 0);
					rotateAnim(tag_right_img, 90, 0);
				} else {
					scaleAnim(release_grid, 1, 1, 0, 1);
					rotateAnim(tag_right_img, 0, 90);
				}
				break;
			case R.id.add_edit_item:
			case R.id.bw_add_edit_item:
				// Adds an empty text block at the end of the list.
				lists.add(new Been(false));
				recyclerAdapter.notifyDataSetChanged();
				break;
			case R.id.add_img_item:
			case R.id.bw_add_img_item:
				FunctionConfig config = new FunctionConfig();
				config.setType(1);
				config.setCopyMode(0);
				// Up to 9 items. The current selectMedia is passed in, and the picked items come
				// back in resultCallback.
				config.setMaxSelectNum(9);
				config.setSelectMode(1);
				config.setPreviewVideo(true);
				config.setRecordVideoDefinition(1);
				config.setRecordVideoSecond(60);
				config.setCheckNumMode(true);
				config.setSelectMedia(selectMedia);
				PictureConfig.init(config);
				PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
				break;
			case R.id.add_red_bag_item:
			case R.id.bw_add_red_bag_item:
				// The popup is created once and reused; it is dismissed before being shown again
				// if it is already showing.
				if (popWindow == null) {
					popWindow = new ReleaseSendRedBag(this, mView);
					popWindow.setPassWordSucessfulListener(this);
					popWindow.setWxFulListener(this);
				}
				if (popWindow.isShowing()) {
					popWindow.dismiss();
				}
				popWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
				popWindow.setAnimationStyle(R.style.PopupAnimation);
				break;
			default:
				break;
		}
	}

	/**
	 * Checks, in order: a tag is chosen, a title is present, the title is 2 to 30 characters long,
	 * and at least one block has content. Each failure shows a toast and dismisses the progress
	 * dialog. If all pass, it builds the HTML body and starts the upload chain at index 0.
	 */
	private void release() {
		lists = recyclerAdapter.getResults();
		if (TextUtils.isEmpty(tag_check.getText())) {
			DialogUtils.showToast(getApplicationContext(), "请选择标签");
			progressDialog.dismiss();
			return;
		}
		if (TextUtils.isEmpty(release_title.getText())) {
			DialogUtils.showToast(getApplicationContext(), "请添加标题");
			progressDialog.dismiss();
			return;
		}
		if (release_title.getText().toString().length() < 2) {
			DialogUtils.showToast(getApplicationContext(), "标题不能少于2个字");
			progressDialog.dismiss();
			return;
		}
		if (release_title.getText().toString().length() > 30) {
			DialogUtils.showToast(getApplicationContext(), "标题不能多于15个字");
			progressDialog.dismiss();
			return;
		}
		// getNullItem counts only empty text blocks, so any image block makes the counts differ.
		// For example, two empty texts plus one image gives size 3 against 2, which passes. An
		// empty list gives 0 == 0, which is rejected.
		if (lists.size() == getNullItem(0)) {
			DialogUtils.showToast(getApplicationContext(), "请添加内容");
			progressDialog.dismiss();
			return;
		}
		upLoadContent = StringEscapeUtils.unescapeHtml3(getHtml());
		upLoadToQiNiu(0);
	}

	/**
	 * Adds to the given starting count one for each block that is not an image and has empty text.
	 */
	private int getNullItem(int nullCount) {
		for (int i = 0; i < lists.size(); i++) {
			if (!lists.get(i).isImage() && TextUtils.isEmpty(lists.get(i).getEditText()))
				nullCount++;
		}
		return nullCount;
	}

	/**
	 * 上传发布数据
	 */
	private void putReleaseData() {
		// Image blocks are collected only if the upload chain met an image; by then each one holds
		// its uploaded URL and size.
		List<ImageBeen> imgList = new ArrayList<>();
		if (isHaseImg) {
			for (Been been : lists) {
				if (been.isImage())
					imgList.add(new ImageBeen(been));
			}
		}
		Map<String, Object> parames = new HashMap<>();
		String title = release_title.getText().toString().trim();
		parames.put("title", title);
		parames.put("indus_id", "" + tag_check.getTag());
		parames.put("content", upLoadContent);
		parames.put("rel_os", android.os.Build.BRAND);
		parames.put("images", imgList);
		// Without a location, an empty ReleaseCity is used, so the coordinates fall back to "0".
		ReleaseCity city = releaseCity != null ? releaseCity : new ReleaseCity();
		parames.put("rel_city_id",city.getCity_id());
		parames.put("p_x",TextUtils.isEmpty(city.getLongitude()) ? "" + 0 : city.getLongitude());
		parames.put("p_y",TextUtils.isEmpty(city.getLatitude()) ? "" + 0 : city.getLatitude());
		// With a red envelope, payment method 0 sends the RedBag object as st_info. Any other
		// method sends the order number from the payment as tran_num.
		if (isAddRedBag) {
			if (payWay == 0) {
				parames.put("st_info", redBag);
			} else {
				parames.put("tran_num", orderNumber);
			}
		}
		// Cut to the first 29 characters; for example, a 40-character first paragraph sends
		// characters 0 through 28.
		parames.put("content_head",TextUtils.isEmpty(content_head) ? "" : content_head.length() > 29 ? content_head.substring(0,29):content_head);
		new HttpGetUtils("/Article", parames, handler, "POST", ConstantDescUtils.PUBLISH_ARTICLE_FLAG).start();
	}

	/**
	 * Numbers the images within one publish run as the last part of each upload path; it is reset
	 * to 0 once the post is sent.
	 */
	private int indexImg = 0;

	/**
	 * 从index开始依次上传图片，全部完成后提交发布数据
	 */
	private void upLoadToQiNiu(@NonNull Object index) {
		// Scans from index for the next image block, starts one upload and breaks out of the loop.
		// The upload's callback calls this again with the next position. For [text, image, text]:
		// call(0) uploads block 1, its success calls call(2), and block 2 is the last block, so
		// the post is sent.
		if ((int) index < lists.size()) {
			for (int i = (int) index; i < lists.size(); i++) {
				Been been = lists.get(i);
				if (been.isImage()) {
					isHaseImg = true;
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					// The upload key path is built from the date, the member id and device brand,
					// the time, and indexImg.
					String Path = sdf.format(new Date()) + "/" + SharedPreferencesUtil.getMid(getApplicationContext()) + "_" + android.os.Build.BRAND;
					sdf = new SimpleDateFormat("HHmmss");
					Path += "/" + sdf.format(new Date()) + "/" + indexImg;
					UploadImgThead upLoad = new UploadImgThead(uploadManager, been.getFile(), Path, tokenQ, i);
					upLoad.setUploadListener(new UploadImgThead.UploadListener() {
						@Override
						public void upLoadListener(Object object, int isSucess, JSONObject jsonData) {
							if (1 == isSucess) {
								try {
									String keyData = jsonData.getString("key");
									// On success the block stores its remote URL and the pixel
									// size read from the local file, then the chain continues at
									// the following position.
									lists.get((int) object).setImg_url(ConstantDescUtils.SEVEN_PATH + keyData);
									BitmapFactory.Options options = ImageUtils.getImageWidthHeight(lists.get((int) object).getLocalMedia().getPath());
									lists.get((int) object).setImg_width("" + options.outWidth);
									lists.get((int) object).setImg_height("" + options.outHeight);
									upLoadToQiNiu((int) object + 1);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								// If the reply reports that the file exists, the same position is
								// uploaded again. Any other failure stops the chain with a toast.
								if (jsonData.toString().contains("file exists")) {
									upLoadToQiNiu(object);
								} else {
									progressDialog.dismiss();
									ToastUtil.setToast(getApplicationContext(), "图片上传失败，请稍候重试！");
								}

							}
						}
					});
					upLoad.start();
					indexImg++;
					break;
				} else if (i >= lists.size() - 1) {
					putReleaseData();
					indexImg = 0;
				}
			}
		} else {
			// The start index is past the end, which happens after the last block itself was an
			// image.
			putReleaseData();
			indexImg = 0;
		}
	}

	/**
	 * Builds the body with one paragraph per item. An image becomes a placeholder "<!--IMG#i-->",
	 * where i is its list position. For text "hi" followed by an image, the result is "<p>" +
	 * Html.toHtml(TextUtils.htmlEncode("hi")) + "</p><p><!--IMG#1--></p><p>". The final "<p>" stays
	 * open.
	 */
	private String getHtml() {
		content_head = null;
		String html = "<p>";
		for (int i = 0; i < lists.size(); i++) {
			Been bean = lists.get(i);
			if (bean.isImage()) {
				String otherName = "<!--IMG#" + i + "-->";
				// The placeholder is stored on the block as its alias, tying the uploaded image to
				// its place in the body.
				lists.get(i).setImg_alias(otherName);
				html += (otherName + "</p><p>");
			} else {
				if (TextUtils.isEmpty(content_head)){
					content_head = bean.getEditText();
				}
				html += (Html.toHtml(new SpannedString(TextUtils.htmlEncode(bean.getEditText()))) + "</p><p>");
			}
		}
		return html;
	}

	/**
	 * Shows the chosen tag's name and stores its id as the view tag. putReleaseData reads that tag
	 * as indus_id, and release() requires the name text to be non-empty.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		pubGvAdapter.setSeclectionFlag(position);
		tag_check.setText(pubGvAdapter.getPosString(position).getName());
		tag_check.setTag(pubGvAdapter.getPosString(position).getId());
		tag_check.setVisibility(View.VISIBLE);
		tag_exposition.setVisibility(View.INVISIBLE);
		scaleAnim(release_grid, 1, 1, 1, 0);
		rotateAnim(tag_right_img, 90, 0);
		pubGvAdapter.notifyDataSetChanged();
	}

	private void rotateAnim(ImageView view, float fromDegrees, float toDegrees) {
		//参数说明：
		//fromDegrees为起始角度
		//toDegrees为结束角度
		//pivotXType为动画在X轴相对于物件位置类型
		//pivotXValue为动画相对于物件的X坐标的开始位置
		//pivotYType为动画在Y轴相对于物件位置类型
		//pivotYValue为动画相对于物件的Y坐标的开始位置
		RotateAnimation rAnima = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rAnima.setDuration(250);
		// Fill-after keeps the arrow at its end angle: 90 while the grid is open, 0 when closed.
		rAnima.setFillAfter(true);
		view.startAnimation(rAnima);
	}

	/**
	 * Scales only on the Y axis around the top edge, so the grid opens downward or folds up.
	 * Visibility is set only when the animation ends.
	 */
	private void scaleAnim(final GridView view, float fromX, float toX, final float fromY, final float toY) {
		// 参数说明：
		// fromX为x轴方向起始缩放比例
		// toX为x轴方向结束缩放比例
		// fromY为y轴方向起始缩放比例
		// toY为y轴方向结束缩放比例
		// pivotXType为动画在X轴相对于物件位置类型
		// pivotXValue为动画相对于物件的X坐标的开始位置
		// pivotYType为动画在Y轴相对于物件位置类型
		// pivotYValue为动画相对于物件的Y坐标的开始位置
		ScaleAnimation sAnima = new ScaleAnimation(fromX, toX,
				fromY, toY, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		sAnima.setDuration(250);
		sAnima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A shrinking scale (fromY greater than toY) means collapse, so the grid and its
				// bottom divider are hidden; otherwise both are shown.
				if (fromY > toY) {
					view.setVisibility(View.GONE);
					release_grid_bottom.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
					release_grid_bottom.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.startAnimation(sAnima);
		// Each grid animation retries location startup while no location has arrived.
		if(releaseCity == null){
			getLocal();
		}
	}


	/**
	 * Handles every reply from HttpGetUtils. what 1 is the tag list, SEVEN_FLAG is the upload
	 * token, and PUBLISH_ARTICLE_FLAG is the publish result.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					progressDialog.dismiss();
					try {
						BaseMode baseMode = (BaseMode) msg.obj;
						ArrayList<HomeType> homeTypeList = GsonUtil.jsonToArrayList(baseMode.getBackdata(), HomeType.class);
						setData(homeTypeList);
					} catch (Exception e) {
						ToastUtil.setToast(getApplicationContext(), "请稍后重试");
					}
					break;
				case ConstantDescUtils.SEVEN_FLAG://获取上传凭证
					// On success the stored token lets release() continue the publish started in
					// onClick, with the progress dialog still showing.
					if (ConstantDescUtils.ERROR_GLAG == msg.arg1) {
						progressDialog.dismiss();
						ToastUtil.setToast(getApplicationContext(), "上传失败，请稍候再试");
					} else {
						BaseMode baseMode = (BaseMode) msg.obj;
						SignResModel sign = GsonUtil.json2bean(baseMode.getBackdata(), SignResModel.class);
						tokenQ = sign.getToken();
						release();
					}
					break;
				case ConstantDescUtils.PUBLISH_ARTICLE_FLAG:
					progressDialog.dismiss();
					BaseMode baseMode = (BaseMode) msg.obj;
					// Backcode "1001" counts as success: points earned are shown if the score is
					// non-zero, and the screen closes. Otherwise the server's backdata is shown as
					// the error message, or a generic retry toast if it is empty.
					if (baseMode != null && baseMode.getBackcode().equals("1001")) {
						try {
							SignResModel respMode = GsonUtil.json2bean(baseMode.getBackdata(), SignResModel.class);
							if (respMode != null && respMode.getScore() != 0) {
								DialogUtils.showSignToast(getApplicationContext(), "发布成功", "恭喜获得" + respMode.getScore() + "积分");
							} else {
								ToastUtil.setToast(getApplicationContext(), "发布成功");
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.setToast(getApplicationContext(), "发布成功");
						}
						finish();
					} else if (baseMode != null && !TextUtils.isEmpty(baseMode.getBackdata())) {
						ToastUtil.setToast(getApplicationContext(), baseMode.getBackdata());
					} else {
						ToastUtil.setToast(getApplicationContext(), "请稍后重试");
					}
					break;
			}
		}
	};

	/**
	 * 返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Only the first down event of a back press (repeat count 0) opens the confirm dialog;
		// auto-repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// 返回
			showBackDialog();
		}
		return false;
	}

	/**
	 * Cancel only closes the dialog; confirm also closes the screen, dropping the unsent post.
	 */
	private void showBackDialog() {
		final PromptDialog dialog = new PromptDialog(ReleaseActy.this);
		dialog.showDialog("是否放弃发布", "取消", "确定");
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

	/**
	 * 支付成功回调
	 */
	@Override
	public void sucess(String sum, String money, int payWay, String orderNumber) {
		this.payWay = payWay;
		this.orderNumber = orderNumber;
		isAddRedBag = true;
		redBag = new RedBag();
		redBag.setSum(sum);
		// The amount is converted to hundredths before it is stored; for example, "1.5" becomes
		// "150.0". The stored values are sent by putReleaseData through isAddRedBag.
		redBag.setMoney("" + (Float.parseFloat(money) * 100));
		popWindow.dismiss();
		send_red_bag.setVisibility(View.VISIBLE);
	}

	/**
	 * 弹出动画
	 */
	private void setShowAnim(final View view, final boolean isGONE) {
		AlphaAnimation animation;
		if (isGONE) {
			animation = new AlphaAnimation(1f, 0f);
		} else {
			animation = new AlphaAnimation(0f, 1f);
		}
		// The fade-out lasts only 10 ms; when it ends, the coloured bar fades in over 300 ms, so
		// hiding one bar swaps in the other.
		if (isGONE) {
			animation.setDuration(10);
		} else {
			animation.setDuration(300);
		}
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (isGONE) {
					view.setVisibility(View.GONE);
					setShowAnim(bottom_Colour_Line, false);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.startAnimation(animation);
	}

	/**
	 * Forwards the completed WeChat payment to the red envelope popup.
	 */
	@Override
	public void sucessWX() {
		BaseApplication.getInstance().removeSucessFullListener("YOUR_WX_APP_ID");
		popWindow.payWXSucess();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	/**
	 * On a successful lookup, stores country and city with their codes in releaseCity, creating it
	 * if the coordinates have not arrived yet.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			String cityName = result.getAddressDetail().city;
			String cityID = "" + result.getCityCode();
			String country = result.getAddressDetail().countryName;
			String countryid = "" + result.getAddressDetail().countryCode;
			if(releaseCity == null) {
				releaseCity = new ReleaseCity(countryid, country, cityName, cityID);
			}
			releaseCity.setCountryAndCity(countryid, country, cityName, cityID);
		}
	}

	/**
	 * Appends each picked item as an image block at the end of the list; the index passed is the
	 * item's position within this selection.
	 */
	private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
		@Override
		public void onSelectSuccess(List<LocalMedia> resultList) {
			int index = 0;
			for (LocalMedia localMedia : resultList) {
				lists.add(new Been(true, localMedia, index));
				index++;
			}
			recyclerAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Stops location updates whenever the screen is no longer visible; getLocal starts them again
	 * on the next grid animation if no location was stored.
	 */
	@Override
	public void onStop() {
		if (locationService != null) {
			locationService.unregisterListener(locationListener);
			locationService.stop();
		}
		super.onStop();
	}

	/**
	 * Releases the geocoder created in initData.
	 */
	@Override
	protected void onDestroy() {
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		super.onDestroy();
	}
}
