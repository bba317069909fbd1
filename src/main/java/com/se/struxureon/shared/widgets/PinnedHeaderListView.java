/*
 * ListView that keeps the header row of the current section drawn on top of the list when its
 * adapter implements PinnedHeaderInterface. Header positions are computed on setAdapter and on
 * each data change; onScroll picks the section of the first visible row, gets or reuses that
 * header's view from the adapter, lays it out and computes how far the next header pushes it up.
 * dispatchDraw paints the view at that offset and clips the rows below it, and dispatchTouchEvent
 * routes touches on it to a tap detector or to the view itself.
 */
package com.se.struxureon.shared.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.view.ViewHelpers;

/**
 * <p>Acts as a ListView but pins the current per-section headers on top of the list.</p>
 */

public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Set only by setAdapter for adapters implementing PinnedHeaderInterface; while null, onScroll
     * only forwards and dispatchDraw draws no pinned header.
     */
    private PinnedHeaderInterface headerInterface;

    /**
     * The indexes of the rows containing section headers
     */
    private final NonNullArrayList<Integer> headerIndexes = new NonNullArrayList<>();

    /**
     * Index into headerIndexes, not an adapter position, of the section whose header is pinned.
     */
    private int currentHeaderIndex = 0;

    /**
     * Kept as one instance so setAdapter can unregister it from the old adapter. Each data change
     * rebuilds header positions, which also drops the pinned view so the next onScroll fetches it
     * again.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (getAdapter() instanceof PinnedHeaderInterface) {
                computeIndexes((PinnedHeaderInterface) getAdapter(), getAdapter());
                invalidate();
            }
            super.onChanged();
        }
    };

    /**
     * Header view obtained from the adapter and drawn by dispatchDraw; it is not a child of the
     * list, so it is measured and laid out by hand.
     */
    private View mCurrentHeader = null;
    /**
     * Width mode from the last onMeasure, used when measuring the pinned header; 0 equals
     * MeasureSpec.UNSPECIFIED.
     */
    private int mWidthMode = 0;
    /**
     * The y offset of currently pinned header
     */
    private float mHeaderOffset = 0;

    /**
     * Optional listener
     */
    private AbsListView.OnScrollListener mOnScrollListener;

    /**
     * Reused by every ViewHelpers hit test against the pinned header.
     */
    private final Rect cachedRectangle = new Rect();

    public PinnedHeaderListView(final Context context) {
        super(context);
        commonInit();
    }

    public PinnedHeaderListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        commonInit();
    }

    public PinnedHeaderListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        commonInit();
    }

    private void commonInit() {
        // Goes through super because this class overrides setOnScrollListener to store a caller's
        // listener; the list itself must stay registered for pinning to update.
        super.setOnScrollListener(this);
        // The tap detector is created only on API 24 and newer; on older versions mDetector stays
        // null and touches go to the header view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mDetector = new GestureDetectorCompat(getContext(), new SimpleListener(value -> {
                    if (mCurrentHeader != null) {
                        // The subview of the pinned header found at the tap's x and y is clicked,
                        // so controls inside the header react to taps.
                        View view = ViewHelpers.findSubviewByCoordinates(((int)value.getX()), (int)value.getY(), mCurrentHeader, mCurrentHeader, cachedRectangle);
                        view.callOnClick();
                    }
                })
            );
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Resets pinning state before swapping adapters so positions from the old adapter are
        // never used with the new one.
        clearState();
        // Detached from the old adapter, otherwise its data changes would still recompute indexes
        // against whatever adapter is current.
        if (getAdapter() != null) {
            getAdapter().unregisterDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        // Only adapters implementing PinnedHeaderInterface get header positions and the observer;
        // any other adapter leaves this behaving as a plain ListView.
        if (adapter instanceof PinnedHeaderInterface) {
            useHeaderInterface((PinnedHeaderInterface) adapter, adapter);
            adapter.registerDataSetObserver(observer);
        }
    }

    private void clearState() {
        mCurrentHeader = null;
        headerIndexes.clear();
        currentHeaderIndex = 0;
        mHeaderOffset = 0;
        headerInterface = null;
        mWidthMode = 0;
    }

    /**
     * Called from setAdapter and from each data change.
     */
    void computeIndexes(PinnedHeaderInterface pinnedHeaderInterface, ListAdapter adapter) {
        // Rebuilds headerIndexes from the adapter's positions between 0 and getCount, tested with
        // isPositionAHeader.
        headerIndexes.setData(Func.flatFilter(0, adapter.getCount(), x->x, pinnedHeaderInterface::isPositionAHeader));
        // Drops the pinned view, since it may belong to a header that moved or no longer exists;
        // onScroll builds a new one.
        updateHeader(null);
        postInvalidate();
    }

    private void useHeaderInterface(PinnedHeaderInterface pinnedHeaderInterface, ListAdapter adapter) {
        headerInterface = pinnedHeaderInterface;
        computeIndexes(headerInterface, adapter);
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {

        // The caller's listener runs before any pinning work, even when pinning is inactive.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }

        final ListAdapter adapter = getAdapter();

        // With no header positions, such as an empty adapter or one without header rows, there is
        // nothing to pin.
        if (adapter == null || headerIndexes.size() == 0 || headerInterface == null) {
            return;
        }

        // Captured before computeCurrentHeader, which may move currentHeaderIndex.
        final int prevIndex = this.currentHeaderIndex;

        final int headerViewIndex = computeCurrentHeader(firstVisibleItem);

        // A header view is fetched only when the section changes or none is held, such as after
        // computeIndexes cleared it.
        if (headerViewIndex != prevIndex || mCurrentHeader == null) {
            final int newTypeView = adapter.getItemViewType(headerIndexes.get(headerViewIndex, 0));
            final int oldTypeView = adapter.getItemViewType(headerIndexes.get(prevIndex, 0));
            // The old header view is passed as convertView only when both header rows share a view
            // type, letting the adapter rebind it; differing types pass null.
            updateHeader(adapter.getView(headerIndexes.get(headerViewIndex, 0),
                    (newTypeView == oldTypeView) ? mCurrentHeader : null, view));
        }

        if (mCurrentHeader != null) {
            ensurePinnedHeaderLayout(mCurrentHeader);

            // Invalidates the header's whole area so it is drawn again.
            mCurrentHeader.invalidate();

            // Reset on every scroll so the header returns to the top once no next header is close
            // enough.
            mHeaderOffset = 0.0f;

            // Push the pinned header up when the next section header reaches it.
            final int next = firstVisibleItem + 1;
            if (adapter.getCount() > next && headerInterface.isPositionAHeader(next)) {
                // Always child 1, the row just below the first visible one, since children are
                // indexed from the first visible position.
                final View header = getChildAt(next - firstVisibleItem);

                // Uses the pinned header's height: top 30, height 50 gives offset -20, lifting the
                // pinned header by 20 px.
                if (header != null && header.getTop() <= mCurrentHeader.getHeight()) {
                    mHeaderOffset = header.getTop() - mCurrentHeader.getHeight();
                }
            }
        }
    }

    private void updateHeader(final View listView) {
        mCurrentHeader = listView;
    }

    /**
     * True when the first section is pinned; computeCurrentHeader then never steps back.
     */
    boolean isHeaderFirst() {
        return currentHeaderIndex == 0;
    }

    /**
     * True when the last section is pinned; with no headers this compares against -1, but
     * computeCurrentHeader returns before reaching it.
     */
    boolean isHeaderLast() {
        return (currentHeaderIndex == headerIndexes.size() - 1);
    }

    /**
     * Compute the currentHeader index based on scroll position.
     */
    int computeCurrentHeader(int firstVisibleItem) {
        // Moves at most one section back and one forward per call. Headers at 0, 5 and 12 with
        // index 0 and first visible 20 only step to index 1; the next scroll call reaches 2.
        if (headerIndexes.size() == 0) {
            return 0;
        }

        // Guards against an index left over from a longer header list, such as after a data change
        // removed sections.
        if (currentHeaderIndex >= headerIndexes.size()) {
            currentHeaderIndex = 0;
        }

        // Sitting on a header row steps back and the forward check may step right back again:
        // headers 0, 5, 12, index 2, first visible 12 goes to 1 and then returns to 2.
        if (!isHeaderFirst()
                && firstVisibleItem <= headerIndexes.get(currentHeaderIndex)) {
            currentHeaderIndex--;
        }

        if (!isHeaderLast()
                && firstVisibleItem >= headerIndexes.get(currentHeaderIndex + 1)) {
            currentHeaderIndex++;
        }
        return currentHeaderIndex;
    }

    protected NonNullArrayList<Integer> getHeaderIndexes() {
        return headerIndexes;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {

        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Ensure measurement the forces layout again.
     *
     * @param header - the header to be laid out
     */
    private void ensurePinnedHeaderLayout(View header) {
        // Skips measuring when the header has no pending layout request, so an unchanged header is
        // not measured again on every scroll.
        if (header.isLayoutRequested()) {
            // Width follows the list's measured width, using the mode from the last onMeasure.
            final int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                    mWidthMode);
            final ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            final int heightSpec;
            // A positive fixed height in the layout params is applied exactly; match_parent,
            // wrap_content, zero or missing params let the header take its own height.
            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height,
                        MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED);
            }
            header.measure(widthSpec, heightSpec);
            // Laid out at the origin because dispatchDraw positions it by translating the canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (headerInterface != null && mCurrentHeader != null) {
            int saveCount = canvas.save();
            // mHeaderOffset is zero or negative, lifting the header while the next section's
            // header approaches.
            canvas.translate(0, mHeaderOffset);
            canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getHeight());
            mCurrentHeader.draw(canvas);
            canvas.restoreToCount(saveCount);

            // After restoring, list rows are clipped to start below the visible part of the
            // header: height 50 and offset -20 leave rows drawn from y 30 down.
            canvas.clipRect(0f, mCurrentHeader.getHeight() - Math.abs(mHeaderOffset), canvas.getWidth(), canvas.getHeight());
        }
        super.dispatchDraw(canvas);
    }


    /**
     * Null below API 24, where commonInit creates no detector.
     */
    private GestureDetectorCompat mDetector;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touches inside the pinned header get special handling; every other touch goes
        // straight to the list.
        if (mCurrentHeader != null && ViewHelpers.viewContainsEvent(ev, mCurrentHeader, cachedRectangle)) {
            // On API 24 and newer the detector sees the touch and the list still receives it; on
            // older versions the header view gets it first, but only while its real row is off
            // screen, and the list gets it if the header does not consume it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ViewHelpers.viewContainsEvent(ev, mCurrentHeader, cachedRectangle)) {
                if (mDetector != null) {
                    mDetector.onTouchEvent(ev);
                }
            } else if (!isItemVisible(headerIndexes.get(currentHeaderIndex, 0))) {
                return mCurrentHeader.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    static class SimpleListener extends GestureDetector.SimpleOnGestureListener {
        private final RunnableNonNullParameter<MotionEvent> callback;

        SimpleListener(RunnableNonNullParameter<MotionEvent> callback) {
            this.callback = callback;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Only a single tap up runs the callback; returning true reports the tap as handled.
            callback.run(e);
            return true;
        }
    }

    public boolean isItemVisible(int position) {
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();

        // Both ends are inclusive, using the list's first and last visible adapter positions.
        return position >= first && position <= last;
    }

    @Override
    public void setOnScrollListener(final AbsListView.OnScrollListener l) {
        // Stored rather than passed to super, which would replace this list as scroll listener and
        // stop the header from updating; onScroll and onScrollStateChanged forward to it.
        mOnScrollListener = l;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recorded after the superclass measures, for ensurePinnedHeaderLayout to reuse when
        // measuring the header.
        mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
    }
}
