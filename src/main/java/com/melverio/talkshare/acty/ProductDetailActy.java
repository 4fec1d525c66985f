/*
 * Shows one product and drives its exchange. onCreate inflates the exchange popup layout, binds
 * the views and reads the product id, type, image URL and user score from the Intent. It then
 * requests the product info, and handler stores the reply in productRes and calls setProductData.
 * That method fills the texts and the WebView and starts one download thread per gallery image,
 * and each bitmap comes back to the same handler under what = 0 until the pager and its dots can
 * be built. The exchange button opens ExchangeGoodsActy for types "1" to "3", while the popup's
 * finish button posts the exchange and stores the result in the application-wide record flag that
 * PointMarketActy reads.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.AdGuidePageChangeListener;
import com.melverio.talkshare.adapter.GuidePageAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.ExchangeResModel;
import com.melverio.talkshare.model.ProductResModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DownImage;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.SerializableHashMap;
import com.melverio.talkshare.view.SmartImageV;
import com.melverio.talkshare.view.SmartSimpleDraweeView;
import com.melverio.talkshare.view.TitleLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ProductDetailActy.java:产品详情页
 */

public class ProductDetailActy extends BaseActy implements View.OnClickListener {

	private SmartSimpleDraweeView img_popu_goods;
	private Button finish_Product_Btn, exchange_Jinbi_Btn, exchange_Product_Btn;
	private WebView product_Wb;
	private WebSettings settings;
	private TitleLayout layout_title;
	private TextView name_Tv, product_Rule_Tv, pro_jifen_tv;
	private String proId;
	private ViewPager viewpager_Ad;
	private ImageView[] imageViewsAd;
	private ImageView imageView;
	private GuidePageAdapter guideAdapter;
	private ViewGroup viewGroup_Ad;
	private ArrayList<View> viewListsAd;
	private List<String> imgList;
	private ProductResModel productResModel;
	private PopupWindow addressPop;
	private View showView;
	private ArrayList<Bitmap> mapList;
	private BaseApplication baseApplication;
	private String pro_type;
	private String point_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_product_detail);
		try {
			baseApplication = BaseApplication.getInstance();
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// pop_exchange is inflated with no parent; initPop takes its buttons from this
			// detached view.
			showView = inflater.inflate(R.layout.pop_exchange, null);
			initView();
			initPop(showView);
			initListener();
			// proId feeds the request below, while pro_type and point_url are read later by
			// exchangeGoods and getdeliverSerializableMap.
			proId = getIntent().getStringExtra("proid");
			pro_type = getIntent().getStringExtra("pro_type");
			point_url = getIntent().getStringExtra("point_url");
		      //玩家分数	 
		    userScore =getIntent().getIntExtra("myScore", 0);

			loadUsInfo(proId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 兑换弹窗的控件
	 */
	public void initPop(View addressView) {

		finish_Product_Btn = (Button) addressView
				.findViewById(R.id.finish_product_btn);
		img_popu_goods = (SmartSimpleDraweeView) addressView
				.findViewById(R.id.img_popu_goods);
	}

	public void initView() {
		pro_jifen_tv = (TextView) findViewById(R.id.pro_jifen_tv);
		layout_title = (TitleLayout) findViewById(R.id.layout_title);
		name_Tv = (TextView) findViewById(R.id.name_tv);
		product_Wb = (WebView) findViewById(R.id.product_wb);
		product_Rule_Tv = (TextView) findViewById(R.id.product_rule_tv);
		settings = product_Wb.getSettings();
		settings.setJavaScriptEnabled(true);
		product_Wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(false);
		// A wide viewport together with overview mode lays the page out wide and then zooms out to
		// fit the screen width.
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultFontSize(25);
		settings.setTextSize(WebSettings.TextSize.LARGEST);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setUseWideViewPort(true);
		viewpager_Ad = (ViewPager) findViewById(R.id.viewpager_ad);
		viewGroup_Ad = (ViewGroup) findViewById(R.id.viewGroup_ad);
		exchange_Jinbi_Btn = (Button) findViewById(R.id.exchange_jinbi_btn);
		exchange_Product_Btn = (Button) findViewById(R.id.exchange_product_btn);
	}

	public void initListener() {
		finish_Product_Btn.setOnClickListener(this);
		exchange_Jinbi_Btn.setOnClickListener(this);
		exchange_Product_Btn.setOnClickListener(this);
	}

	/**
	 * 设置轮播图对应的小圆点数值
	 */
	public void lunboView(final List<String> imgList) {
		// One dot per image. Each dot has 10 px side margins; the first starts as dot_a and the
		// rest as dot_n.
		imageViewsAd = new ImageView[imgList.size()];
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		for (int i = 0; i < imgList.size(); i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageViewsAd[i] = imageView;
			if (i == 0) {
				imageViewsAd[i].setBackgroundResource(R.drawable.dot_a);
			} else {
				imageViewsAd[i].setBackgroundResource(R.drawable.dot_n);
			}
			viewGroup_Ad.addView(imageViewsAd[i]);
		}
		// The listener receives the dot array so that page swipes can update the dots.
		viewpager_Ad.setOnPageChangeListener(new AdGuidePageChangeListener(
				imageViewsAd));
		for (int k = 0; k < imageViewsAd.length; k++) {
			final int kk = k;
			// Tapping a dot sets it to dot_a and jumps the pager to the same index. kk copies k
			// because the anonymous class needs a final value.
			imageViewsAd[k].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imageViewsAd[kk].setBackgroundResource(R.drawable.dot_a);
					viewpager_Ad.setCurrentItem(kk);
				}
			});
		}

	}
	
	
	/**
	 * 初始化产品数据
	 */
	ProductResModel productRes = null;
	/**
	 * Score from the "myScore" extra, 0 if absent. It is compared with the product's score to
	 * decide whether the exchange button stays usable.
	 */
	private int userScore=0;

	public void setProductData(ProductResModel productRes) {

		if (productRes.getGroup_images() != null) {

			// Fresh lists are made on each call. handler fills mapList and compares its size with
			// imgList to know when every download has returned.
			mapList = new ArrayList<Bitmap>();
			viewListsAd = new ArrayList<View>();
			imgList = productRes.getGroup_images();
			for (int i = 0; i < imgList.size(); i++) {
				final int finalI = i;
				// Each image downloads on its own thread, and the bitmap is posted to handler with
				// what = 0 so that the views are built on the main thread. Bitmaps are appended in
				// the order the threads finish, not in list order.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Bitmap imagByte = DownImage.loadBitUrl(imgList.get(finalI));
						Message message = new Message();
						message.obj = imagByte;
						message.what = 0;
						handler.sendMessage(message);
					}
				}).start();
			}
		}

		//比较分数，控制兑换按钮的显示
		if(Integer.parseInt(productRes.getScore()) > userScore){
			exchange_Product_Btn.setBackgroundResource(R.drawable.exchanage_btn_drak);
			// This runs after initListener's setOnClickListener, which had made the button
			// clickable.
			exchange_Product_Btn.setClickable(false);
		}
		
		layout_title.setTitle(productRes.getPro_name());
		name_Tv.setText(productRes.getPro_name());
		pro_jifen_tv.setText(productRes.getScore() + "积分");
		product_Rule_Tv.setText(productRes.getRule());
		String body = productRes.getContent();
		if (null != body) {
			String decode;
			try {
				// Every percent sign not followed by two hex digits is first turned into "%25" so
				// that URLDecoder does not throw on it. For example, "50%off" becomes "50%25off"
				// and decodes back to "50%off", while "%20" decodes to a space.
				decode = URLDecoder.decode(body.replaceAll("%(?![0-9a-fA-F]{2})", "%25"),"utf-8");
				Log.i("--------->decode",""+decode);
				// The style rule scales every image to the page width and keeps its aspect ratio.
				String data = "<html><body><style>img{width:100%;height:auto;}</style>" + decode	+ "</body></html>";
				product_Wb.loadDataWithBaseURL("", data,
						"text/html", "charset=UTF-8", null);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

}

	/**
	 * 加载网络数据，请求接口
	 */
	public void loadUsInfo(String proId) {
		// proId is appended to the query unencoded. The response comes back with what = GAIN_PRODUCT_INFO.
		new HttpGetUtils("/Product/getInfo?id=" + proId, null,handler, "GET",
				ConstantDescUtils.GAIN_PRODUCT_INFO).start();

	}

	/**
	 * 提交兑换请求
	 */
	public void exchangeProduct() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("id", proId);
		// Sends the product id by POST. The response comes back with what = EXCHANGE_PRODUCT_FLAG.
		new HttpGetUtils("/Product", hashMap,handler, "POST", ConstantDescUtils.EXCHANGE_PRODUCT_FLAG)
		.start();

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_product_btn:
			try {
				exchangeGoods();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.exchange_jinbi_btn:
			Intent intentMain = new Intent();
			intentMain.setClass(this, MainActivity.class);
			startActivity(intentMain);
			break;
		case R.id.finish_product_btn:
			exchangeProduct();
			break;
		}
	}

	public void exchangeGoods() {
		// A null pro_type makes this String switch throw NullPointerException, which onClick
		// catches. Values other than "1", "2" or "3" do nothing.
		switch (pro_type) {
		case "1":
			toExchangeGoods();
			break;
		case "2":
			toExchangeGoods();
			break;
		case "3":
			toExchangeGoods();
			break;
		}
	}

	private void toExchangeGoods() {
		SerializableHashMap myMap = getdeliverSerializableMap();

		Bundle bundle = new Bundle();
		bundle.putSerializable("map", myMap);
		Intent intent = new Intent(this, ExchangeGoodsActy.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Returns null while productRes is unset, which means before any product reply with backcode
	 * "1001". In that case ExchangeGoodsActy receives a null "map" entry.
	 */
	private SerializableHashMap getdeliverSerializableMap() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		SerializableHashMap myMap;
		if (productRes == null) {
			myMap = null;
		} else {
			map.put("proId", productRes.getId());
			map.put("typeId", pro_type);
			// The score is sent as display text with the 积分 suffix, not as a number.
			map.put("score", productRes.getScore() + "积分");
			map.put("proName", productRes.getPro_name());
			if (productRes.getGroup_images() != null
					&& productRes.getGroup_images().size() > 0) {
				// The image URL comes from the "point_url" extra, not from the gallery list. It is
				// added only when the product has at least one gallery image.
				map.put("imgUrl", point_url);
			}
			myMap = new SerializableHashMap();
			myMap.setMap(map);
		}
		return myMap;
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Bitmap mapOne = (Bitmap) msg.obj;

				// A null bitmap is dropped without being counted.
				if (mapOne != null) {
					mapList.add(mapOne);

					// The pager and its dots are built once, when the count of received bitmaps
					// equals imgList's size.
					if (mapList.size() == imgList.size()) {

						for (int j = 0; j < mapList.size(); j++) {
							SmartImageV one = new SmartImageV(
									ProductDetailActy.this);
							one.setScaleType(ImageView.ScaleType.CENTER_CROP);
							one.setImageBitmap(mapList.get(j));
							viewListsAd.add(one);
						}
						guideAdapter = new GuidePageAdapter(viewListsAd);
						viewpager_Ad.setAdapter(guideAdapter);
						lunboView(imgList);

					}

				}
				break;

			case ConstantDescUtils.GAIN_PRODUCT_INFO:
				BaseMode baseMode = (BaseMode) msg.obj;
				// The backdata is parsed before the backcode is checked, but the product is stored
				// and shown only for "1001". Otherwise productRes keeps its earlier value.
				productResModel = GsonUtil.json2bean(baseMode.getBackdata(),
						ProductResModel.class);
				if ("1001".equals(baseMode.getBackcode())) {
					productRes = productResModel;
					setProductData(productRes);
				}
				break;
			case ConstantDescUtils.EXCHANGE_PRODUCT_FLAG:
				BaseMode baseVo = (BaseMode) msg.obj;
				// The exchange reply's backdata is itself parsed into ExchangeResModel, and that
				// model's own numeric backcode is what gets tested.
				ExchangeResModel exchangeResModel = GsonUtil.json2bean(
						baseVo.getBackdata(), ExchangeResModel.class);
				if (1001 == exchangeResModel.getBackcode()) {
					if (exchangeResModel.getBackdata() != null) {
						// The flag becomes true only when the inner code is 1001 and its backdata
						// is non-null, and PointMarketActy then opens on its record tab. Other
						// inner codes leave the flag unchanged.
						baseApplication.setRecord(true);
					} else {
						baseApplication.setRecord(false);
					}
				}
				break;
			}
		}
	};
}
