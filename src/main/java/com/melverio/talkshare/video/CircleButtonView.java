package com.melverio.talkshare.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The round record button: held down it starts recording (onLongClick) and draws the time taken
 * round its edge. Let go before MIN_SECONDS it tells onNoMinRecord; let go later, or held until
 * MAX_SECONDS, it tells onRecordFinishedListener.
 */
public class CircleButtonView extends View {
    static final int MIN_SECONDS = 3, MAX_SECONDS = 60;

    public interface OnLongClickListener {
        void onLongClick();

        void onNoMinRecord(int currentTime);

        void onRecordFinishedListener();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLongClickListener listener;
    private long startedAt; // 0: not recording
    private boolean pressed;

    private final Runnable start = new Runnable() {
        @Override
        public void run() {
            startedAt = SystemClock.uptimeMillis();
            if (listener != null) listener.onLongClick();
            handler.post(tick);
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (startedAt == 0) return;
            if (SystemClock.uptimeMillis() - startedAt >= MAX_SECONDS * 1000L) {
                finish();
                return;
            }
            invalidate();
            handler.postDelayed(this, 100);
        }
    };

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                handler.postDelayed(start, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                handler.removeCallbacks(start);
                if (startedAt != 0) finish();
                return true;
            default:
                return true;
        }
    }

    private void finish() {
        int seconds = (int) ((SystemClock.uptimeMillis() - startedAt) / 1000);
        startedAt = 0;
        handler.removeCallbacks(tick);
        invalidate();
        if (listener == null) return;
        if (seconds < MIN_SECONDS) {
            listener.onNoMinRecord(seconds);
        } else {
            listener.onRecordFinishedListener();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressed ? Color.parseColor("#E53935") : Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.7f, paint);
        if (startedAt != 0) {
            float sweep = 360f * (SystemClock.uptimeMillis() - startedAt) / (MAX_SECONDS * 1000f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r * 0.15f);
            paint.setColor(Color.parseColor("#43A047"));
            RectF edge = new RectF(getWidth() / 2f - r * 0.9f, getHeight() / 2f - r * 0.9f,
                    getWidth() / 2f + r * 0.9f, getHeight() / 2f + r * 0.9f);
            canvas.drawArc(edge, -90, sweep, false, paint);
        }
    }
}
