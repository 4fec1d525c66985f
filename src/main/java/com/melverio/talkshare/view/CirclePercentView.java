/*
 * Draws an experience-progress ring: a filled circle, a clockwise arc from the top covering the
 * current percent, a marker dot at the arc's end, and three centred text lines for the experience
 * value, a fixed label and the remaining experience. setPercent starts a background thread that
 * steps mCurPercent from 0 to the target and requests a redraw per step. A generation counter
 * makes older threads stop once a newer call begins.
 */
package com.melverio.talkshare.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.melverio.talkshare.R;
import com.melverio.talkshare.utils.PxUtils;

/**
 * 圆形进度百分比
 * 
 */
public class CirclePercentView extends View {
	/**
	 * 百分比进度（0~100）
	 */
	private int mCurPercent;
	/**
	 * 内环道的颜色
	 */
	private int mSmallColor;
	/**
	 * 外环的颜色
	 */
	private int mBigColor;
	/**
	 * 圆半径
	 */
	private float mRadius;
	/**
	 * 属性中设置的圆半径
	 */
	private float mAttrRadius;
	/**
	 * 动画序号，只有最新的动画线程会更新进度
	 */
	private int mAnimGeneration;
	/**
	 * 中间进度百分比的文字大小
	 */
	private float mCenterTextSize;
	/**
	 * 内圆比外圆少的那个弧长
	 */
	private float mStripeWidth = 5;

	private float x;
	private float y;
	private int mPercent;
	private float linespaceing;
	private float firstTextSize;
	private float lastTextSize;
	private int nextPercent = 0;// 剩下的经验值

	/**
	 * 扇形角度
	 */
	private int mEndAngle;

	private boolean isSucess = false;
	private int mHeight;
	private int mWidth;
	private String exp = "0";
	private Context context;

	public CirclePercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Load attributes
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CirclePercentView, defStyle, 0);
		// Attributes are read by index into the CirclePercentView styleable array, each falling
		// back to a default converted to pixels for the current display.
		mCurPercent = a.getInteger(2, 0);
		mSmallColor = a.getColor(3,
				0xffafb4db);
		mBigColor = a.getColor(4,
				0xff6950a1);
		mCenterTextSize = a.getDimensionPixelSize(
				6,
				PxUtils.spToPx(20, context));

		mRadius = a.getDimensionPixelSize(
				0,
				PxUtils.dpToPx(100,
						context));
		// Kept apart from mRadius so that onMeasure can restart from the attribute value; mRadius
		// is shrunk by 5dp there and would otherwise shrink again on each wrap_content measure.
		mAttrRadius = mRadius;
		linespaceing = a.getDimension(5,
				PxUtils.dpToPx(10, context));

		firstTextSize = a.getDimension(7,
				PxUtils.dpToPx(10, context));

		lastTextSize = a.getDimension(8,
				PxUtils.dpToPx(20, context));

	}

	public CirclePercentView(Context context) {
		this(context, null);
		this.context = context;
	}

	public CirclePercentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Size and centre are recomputed until an animation finishes; after that isSucess is true
		// and the stored mWidth and mHeight are reused until setPercent resets it.
		if (!isSucess) {
			int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

			int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
			// 如果为match_parent或者确切的值，则采用指定的确切的长宽
			if ((widthSpecMode == MeasureSpec.EXACTLY)
					&& (heightSpecMode == MeasureSpec.EXACTLY)) {
				// The radius is half the width whatever the height, e.g. a 300 by 200 exact spec
				// gives radius 150 centred at (150, 100) before the 5dp inset.
				mRadius = widthSpecSize / 2;
				x = widthSpecSize / 2;
				y = heightSpecSize / 2;
				mWidth = widthSpecSize;
				mHeight = heightSpecSize;
			}
			// 如果为wrap_content或其他情况
			else {
				Log.e("onMeasure", "如果为wrap_content");
				mRadius = mAttrRadius;
				// 直径为存储的mRadius的的2倍
				mWidth = (int) (mRadius * 2);
				mHeight = (int) (mRadius * 2);

				x = mRadius;
				y = mRadius;
			}

			mRadius = mRadius - PxUtils.dpToPx(5, context);
		}
		setMeasuredDimension(mWidth, mHeight);
	}

	boolean flag = true;

	@Override
	protected void onDraw(Canvas canvas) {
		if (flag) {
			flag = false;
		}
		// Converts percent to sweep degrees, truncating: 50 gives 180, 33 gives 118 (118.8
		// truncated).
		mEndAngle = (int) (mCurPercent * 3.6);

		Log.e("onMeasure", "确定大小值  半径 = " + mRadius + " \n  圆心坐标 = ( "
				+ x + "," + y + ")\n " + "扇形弧度 = " + mEndAngle);

		// 实心圆
		Paint bigPaint = new Paint();
		// 画笔的抗锯齿
		bigPaint.setAntiAlias(true);
		bigPaint.setColor(mBigColor);
		canvas.drawCircle(x, y, mRadius, bigPaint);

		Paint minPaint = new Paint();
		// 画笔的抗锯齿
		minPaint.setAntiAlias(true);
		minPaint.setColor(mBigColor);
		canvas.drawCircle(x, y, mRadius - mStripeWidth, minPaint);

		// 扇形
		Paint sectorPaint = new Paint();
		sectorPaint.setColor(mSmallColor);
		sectorPaint.setAntiAlias(true);
		sectorPaint.setStyle(Paint.Style.STROKE);
		sectorPaint.setStrokeWidth(mStripeWidth);

		// 要平画扇形的范围
		RectF oval = new RectF(x - mRadius, y - mRadius, x + mRadius, y
				+ mRadius);
		// Starting at 270 degrees puts the arc's beginning at the top, and a positive sweep runs
		// clockwise on an Android canvas.
		canvas.drawArc(oval, 270, mEndAngle, false, sectorPaint);

		// 加载经验值文字
		Paint mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		// An empty or null exp is shown as 0; text is centred by shifting left half its measured
		// width, with its baseline on the centre y.
		String text = TextUtils.isEmpty(exp) ? "0" : exp;

		mTextPaint.setTextSize(firstTextSize);
		float textLenght = mTextPaint.measureText(text); // 文本长度

		// 设置粗体
		mTextPaint.setFakeBoldText(true);
		mTextPaint.setColor(Color.BLACK);
		canvas.drawText(text, x - textLenght / 2, y, mTextPaint);

		Paint mCenterTextPaint = new Paint();
		mCenterTextPaint.setAntiAlias(true);
		String centerText = "经验值";
		mCenterTextPaint.setTextSize(mCenterTextSize);
		float textLenghts = mCenterTextPaint.measureText(centerText);

		mCenterTextPaint.setColor(Color.BLACK);
		// The label sits linespaceing plus 6 pixels above the value's baseline, and the
		// remaining-experience line sits linespaceing below it.
		canvas.drawText(centerText, x - textLenghts / 2, y - linespaceing - 6,
				mCenterTextPaint);

		Paint mNextTextPaint = new Paint();
		mNextTextPaint.setAntiAlias(true);
		String nextExp = "还有" + nextPercent + "经验值";
		mNextTextPaint.setTextSize(lastTextSize);
		float textLenghtsNext = mNextTextPaint.measureText(nextExp);
		mNextTextPaint.setColor(Color.GRAY);
		canvas.drawText(nextExp, x - textLenghtsNext / 2, y + linespaceing,
				mNextTextPaint);

		Paint smallerPaint = new Paint();
		smallerPaint.setAntiAlias(true);
		smallerPaint.setColor(Color.parseColor("#FFE995"));
		Paint smallerInsidePaint = new Paint();
		smallerInsidePaint.setColor(Color.parseColor("#FFD119"));

		// Converts the arc end to radians from the positive x axis; subtracting 90 matches the
		// arc's start at the top, so 0 percent gives -90 degrees and places the dot at (x, y -
		// mRadius), and 25 percent gives (x + mRadius, y).
		double alpha = mEndAngle - 90;
		double d = 3.141592653589793D * alpha / 180.0D;

		double axisX = x + mRadius * Math.cos(d);
		double axisY = y + mRadius * Math.sin(d);
		canvas.drawCircle((float) axisX, (float) axisY,
				PxUtils.spToPx(8, context), smallerPaint);
		canvas.drawCircle((float) axisX, (float) axisY,
				PxUtils.spToPx(5, context), smallerInsidePaint);

	}

	/**
	 * 设置百分比
	 * 
	 * @param percent
	 * @param remainingExp 剩下的经验值
	 */
	public void setPercent(int percent, int remainingExp) {
		// Only values above 100 are rejected; 100 itself passes.
		if (percent > 100) {
			throw new IllegalArgumentException("percent must less than 100!");
		}
		setCurPercent(percent, remainingExp);
	}

	/**
	 * 设置百分比，动态展示进度
	 * 
	 * @param percent
	 * @param remainingExp 剩下的经验值
	 */
	private void setCurPercent(int percent, int remainingExp) {
		// Claiming a new generation under the view's lock makes any running animation thread
		// return on its next step, so only the latest call updates mCurPercent.
		final int generation;
		synchronized (this) {
			generation = ++mAnimGeneration;
			isSucess = false;
		}
		mPercent = percent;
		nextPercent = remainingExp;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Sleeps start at one less than half the target and drop by one each step down to
				// a floor of 5 ms: a target of 40 sleeps 19, 18, ... 6, then 5 for the remaining
				// steps.
				int delay = mPercent / 2;

				for (int i = 0; i <= mPercent; i++) {
					delay = delay - 1;
					if (delay <= 5) {
						delay = 5;
					}
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					synchronized (CirclePercentView.this) {
						if (generation != mAnimGeneration) {
							return;
						}
						mCurPercent = i;
						postInvalidate();// 刷新ondraw方法
						if (mPercent == mCurPercent) {
							isSucess = true;
						}
					}
				}
			}
		}).start();
	}

}
