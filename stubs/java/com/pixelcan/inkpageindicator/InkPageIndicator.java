/*
 * Stand-in for InkPageIndicator (com.pixelcan.inkpageindicator), which cannot be had here (not
 * served). A plain page-dot view: one dot per page of the bound ViewPager's adapter, the current
 * page's dot filled and the others drawn as rings; it redraws when the page, the adapter or the
 * adapter's page count changes. No custom XML attributes; padding is honoured.
 */
package com.pixelcan.inkpageindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class InkPageIndicator extends View {
    /**
     * A single fixed grey serves both the current dot and the others; the library draws the
     * current page and the other pages in separate colours, which its XML attributes can set.
     */
    private static final int DOT_COLOR = 0xFF616161;
    private static final float DOT_DIAMETER_DP = 8f;
    private static final float DOT_GAP_DP = 8f;
    private static final float RING_WIDTH_DP = 1.5f;

    private final Paint mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotDiameter;
    private final float mDotGap;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;

    private final ViewPager.OnPageChangeListener mPageListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The dots are redrawn only once a page is selected, so the filled dot jumps
                    // to its new place; the library's indicator instead animates its dots while
                    // the pager scrolls, the selected dot sliding across with an ink-like join.
                    invalidate();
                }
            };

    private final ViewPager.OnAdapterChangeListener mAdapterListener =
            new ViewPager.OnAdapterChangeListener() {
                @Override
                public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter,
                        PagerAdapter newAdapter) {
                    watchAdapter(newAdapter);
                }
            };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mDotDiameter = DOT_DIAMETER_DP * density;
        mDotGap = DOT_GAP_DP * density;
        mFilledPaint.setColor(DOT_COLOR);
        mFilledPaint.setStyle(Paint.Style.FILL);
        mRingPaint.setColor(DOT_COLOR);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(RING_WIDTH_DP * density);
    }

    /** Binds the indicator to the pager: its adapter's page count and its current page. */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterListener);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageListener);
        viewPager.addOnAdapterChangeListener(mAdapterListener);
        watchAdapter(viewPager.getAdapter());
    }

    private void watchAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        float dotsWidth = count == 0 ? 0 : count * mDotDiameter + (count - 1) * mDotGap;
        int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(dotsWidth);
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(mDotDiameter);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        int current = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        float dotsWidth = count * mDotDiameter + (count - 1) * mDotGap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = mDotDiameter / 2f;
        float x = getPaddingLeft() + (contentWidth - dotsWidth) / 2f + radius;
        float y = getPaddingTop() + contentHeight / 2f;
        float ringRadius = radius - mRingPaint.getStrokeWidth() / 2f;
        for (int i = 0; i < count; i++) {
            if (i == current) {
                canvas.drawCircle(x, y, radius, mFilledPaint);
            } else {
                canvas.drawCircle(x, y, ringRadius, mRingPaint);
            }
            x += mDotDiameter + mDotGap;
        }
    }
}
