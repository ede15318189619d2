/*
 * Horizontally scrolling adapter view that keeps only on-screen children and recycles the rest.
 * onScroll (drag) or the Scroller after onFling changes scrollX, then calls requestLayout.
 * onLayout clamps scrollX to 0..maxScrollX. It then moves children that are off either edge into
 * recycleQueue, fetches new ones from the adapter on the right and left, and positions them. Child
 * i is adapter position leftIndex+1+i. While a fling runs, each layout pass posts a follow-up
 * task. Taps and long presses are matched against each child's screen rectangle.
 */
package com.game.mylove2.activity;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView implements
		GestureDetector.OnGestureListener {
	/**
	 * Views removed in onLayout; the fill methods poll one as the convertView for getView, which
	 * gets null when the queue is empty.
	 */
	private Queue recycleQueue = new LinkedList();
	protected ListAdapter adapter;
	/**
	 * Adapter position just left of the first child; -1 means the first child is position 0.
	 */
	private int leftIndex = -1;
	/**
	 * Next adapter position to add on the right, one past the last child.
	 */
	private int rightIndex = 0;
	/**
	 * x of the first child; negative when that child is partly scrolled off the left edge.
	 */
	private int leftOffset = 0;
	protected int scrollX;
	protected int lastScrollX;
	/**
	 * Stays MAX_VALUE until the last adapter item has been measured, so the right-hand clamp
	 * cannot fire early.
	 */
	private int maxScrollX = Integer.MAX_VALUE;
	public boolean enabled = true;
	private DataSetObserver dataObserver = new HorizontalListObserver(this);
	protected Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * When true, the next onLayout rebuilds all children while keeping the scroll position.
	 */
	boolean needsReset = false;
	private OnItemClickListener itemClickListener;
	private OnItemSelectedListener itemSelectedListener;
	private OnItemLongClickListener itemLongClickListener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		System.out.println("HorizontalListView");
	}

	static void log(String s) {
		System.out.println(s);
	}

	/**
	 * Clears indices and scroll state and creates a fresh Scroller and GestureDetector; callers
	 * remove the children themselves.
	 */
	final synchronized void initView() {
		this.leftIndex = -1;
		this.rightIndex = 0;
		this.leftOffset = 0;
		this.scrollX = 0;
		this.lastScrollX = 0;
		this.maxScrollX = Integer.MAX_VALUE;
		this.scroller = new Scroller(getContext());
		this.gestureDetector = new GestureDetector(getContext(), this);
		this.gestureDetector.setIsLongpressEnabled(true);
		System.out.println("initView");
	}

	/**
	 * Shifts leftOffset by offset, then lays children left to right from there at their measured
	 * sizes. Each step adds the child's right padding. For example, leftOffset -30 with offset -10
	 * and 100-wide children puts the first at -40 and the next at 60 plus padding.
	 */
	private void positionItems(int offset) {
		System.out.println("positionItems");
		if (getChildCount() > 0) {
			this.leftOffset += offset;
			int j = this.leftOffset;
			for (int k = 0; k < getChildCount(); k++) {
				View child = getChildAt(k);
				int m = child.getMeasuredWidth();
				int n = child.getMeasuredHeight();
				child.layout(j, 0, j + m, n);
				j += m + child.getPaddingRight();
			}
		}
	}

	/**
	 * Appends items while the last right edge, shifted by this pass's delta dx, is still inside
	 * the width. When the last item is added, maxScrollX becomes content width minus view width,
	 * floored at 0. With lastScrollX 0, a right edge of 900 and a width of 480, that gives 420; a
	 * 300-wide content gives 0.
	 */
	private void fillListRight(int rightEdge, int dx) {
		System.out.println("fillListRight");
		while ((rightEdge + dx < getWidth())
				&& (this.rightIndex < this.adapter.getCount())) {
			View child = this.adapter.getView(this.rightIndex,
					(View) this.recycleQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (this.rightIndex == -1 + this.adapter.getCount())
				this.maxScrollX = (rightEdge + this.lastScrollX - getWidth());
			if (this.maxScrollX < 0)
				this.maxScrollX = 0;
			this.rightIndex = (1 + this.rightIndex);
		}
		return;
	}

	/**
	 * addViewInLayout with true adds the child without triggering another layout pass. The AT_MOST
	 * specs cap each child at this view's size. An index of -1 appends and 0 prepends.
	 */
	private void addAndMeasureChild(View child, int viewIndex) {
		System.out.println("addAndMeasureChild");
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addViewInLayout(child, viewIndex, params, true);
		 child.measure(MeasureSpec.makeMeasureSpec(getWidth(),MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(),MeasureSpec.AT_MOST));
	}

	/**
	 * Compares raw screen coordinates with the child's on-screen rectangle, so the result does not
	 * depend on leftOffset.
	 */
	private static boolean isEventWithinView(MotionEvent event,View view) {
		System.out.println("isEventWithinView");
		Rect rect = new Rect();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int i = location[0];
		int j = i + view.getWidth();
		int k = location[1];
		int l = k + view.getHeight();
		rect.set(i, k, j, l);
		return rect.contains((int) event.getRawX(),
				(int) event.getRawY());
	}

	/**
	 * Drops all children and requests layout, so onLayout refills from adapter position 0.
	 */
	synchronized void reset() {
		System.out.println("reset");
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * Prepends items while the shifted left edge is above 0. Each one moves leftOffset left by its
	 * width, so existing children keep their place.
	 */
	private void fillListLeft(int leftEdge, int dx) {
		System.out.println("fillListLeft");
		while ((leftEdge + dx > 0) && (this.leftIndex >= 0)) {
			View child = this.adapter.getView(this.leftIndex,
					(View) this.recycleQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			this.leftIndex = (-1 + this.leftIndex);
			this.leftOffset -= child.getMeasuredWidth();
		}
	}

	/**
	 * The old observer is unregistered first so the previous adapter stops notifying this view;
	 * listAdapter must be non-null.
	 */
	public final void bindAdapter(ListAdapter listAdapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(this.dataObserver);
		this.adapter = listAdapter;
		this.adapter.registerDataSetObserver(this.dataObserver);
		reset();
	}

	public Adapter getAdapter() {
		return this.adapter;
	}

	public View getSelectedView() {
		return null;
	}

	/**
	 * Touching stops a running fling. Returning true makes the detector deliver the later scroll,
	 * fling and tap events.
	 */
	public boolean onDown(MotionEvent event) {
		System.out.println("onDown");
		this.scroller.forceFinished(true);
		return true;
	}

	public boolean onFling(MotionEvent event1,
			MotionEvent event2, float velocityX, float velocityY) {
		System.out.println("onFling");
		synchronized (this) {
			// The velocity is negated, so a leftward swipe (negative velocityX) increases scrollX;
			// the fling is bounded to 0..maxScrollX.
			this.scroller.fling(this.scrollX, 0, (int) -velocityX, 0, 0,
					this.maxScrollX, 0, 0);
		}
		requestLayout();
		return true;
	}

	protected synchronized void onLayout(boolean changed, int left,
			int top, int right, int bottom) {
		int i1=0;
		super.onLayout(changed, left, top, right, bottom);
		System.out.println("onLayout");
		if (this.adapter == null)
			return;
		// initView zeroes lastScrollX and scrollX is restored, so the delta below is minus the old
		// scroll. For an old scroll of 250, items are filled from position 0 and shifted 250px
		// left.
		if (this.needsReset) {
			int i = this.lastScrollX;
			initView();
			removeAllViewsInLayout();
			this.scrollX = i;
			this.needsReset = false;
			System.out.println("onLayout1");
		}

		if (this.scroller.computeScrollOffset()) {
			this.scrollX = this.scroller.getCurrX();
			System.out.println("onLayout2");
		}

		// At either edge the fling is stopped. While maxScrollX is unknown, only the left bound
		// applies.
		if (this.scrollX <= 0) {
			this.scrollX = 0;
			this.scroller.forceFinished(true);

		}
		if (this.scrollX >= this.maxScrollX) {
			this.scrollX = this.maxScrollX;
			this.scroller.forceFinished(true);
		}
		// Pixel shift for this pass. For example, lastScrollX 100 and scrollX 130 give -30, moving
		// children 30px left.
		int j = this.lastScrollX - this.scrollX;
		System.out.println("removeNonVisibleItems");
		View leftChild = getChildAt(0);

		System.out.println("child count : " + getChildCount());
		// Leading children whose shifted right edge is at or past 0 are recycled. Their width goes
		// into leftOffset, so the new first child keeps its x.
		while ((leftChild != null)
				&& (j + leftChild.getRight() <= 0)) {
			this.leftOffset += leftChild.getMeasuredWidth();
			this.recycleQueue.offer(leftChild);
			removeViewInLayout(leftChild);
			this.leftIndex = (1 + this.leftIndex);
			leftChild = getChildAt(0);
		}

		// Trailing children starting at or beyond the width are recycled, and rightIndex steps
		// back so they are fetched again later.
		for (View rightChild = getChildAt(-1 + getChildCount());
		 (rightChild != null) && (j + rightChild.getLeft() >= getWidth());
		 rightChild = getChildAt(-1 + getChildCount())) {
			this.recycleQueue.offer(rightChild);
			removeViewInLayout(rightChild);
			this.rightIndex -= 1;
		}

		System.out.println("fillList");
		View lastChild = getChildAt(-1 + getChildCount());

		// With no children the right fill starts at x 0, and the left fill below likewise starts
		// at 0.
		int n = 0;
		if (lastChild != null)
			n = lastChild.getRight();

		fillListRight(n, j);

		View firstChild = getChildAt(0);
		if (firstChild != null)
			i1 = firstChild.getLeft();

		fillListLeft(i1, j);

		positionItems(j);

		// Updated after positioning so the next pass's delta is measured from this one.
		this.lastScrollX = this.scrollX;
		// The post runs on the UI thread and keeps the fling moving with further layout passes.
		if (!(this.scroller.isFinished()))
			post(new HorizontalListLayoutTask(this));

	}

	/**
	 * Reports the first child under the touch at adapter position leftIndex+1+i; with no listener,
	 * nothing happens.
	 */
	public void onLongPress(MotionEvent event) {
		System.out.println("onLongPress");
		int i = 0;
		int j = getChildCount();
		while (i < j) {
			View vv = getChildAt(i);
			if (!isEventWithinView(event, vv)) {
				++i;
				continue;
			}
			if (this.itemLongClickListener != null) {
				int k = this.leftIndex + 1 + i;
				long id = this.adapter.getItemId(i + (this.leftIndex + 1));
				this.itemLongClickListener.onItemLongClick(this,
						vv, k, id);
			}
			break;
		}
	}

	public boolean onScroll(MotionEvent event1,
			MotionEvent event2, float distanceX, float distanceY) {
		System.out.println("onScroll");
		synchronized (this) {
			// distanceX is positive when the finger moves left. Clamping is left to onLayout.
			this.scrollX += (int) distanceX;
			System.out.println("distanceX:" + distanceX + " distanceY:"
					+ distanceY);
		}
		requestLayout();
		return true;
	}

	public void onShowPress(MotionEvent event) {
	}

	/**
	 * The same hit fires the click listener first, then the selected listener. It returns true
	 * even when no child is hit.
	 */
	public boolean onSingleTapUp(MotionEvent event) {
		System.out.println("onSingleTapUp");
		int i = 0;
		while (i < getChildCount()) {
			View vv = getChildAt(i);
			if (!isEventWithinView(event, vv)) {
				++i;
				continue;
			}

			if (this.itemClickListener != null) {
				int k = this.leftIndex + 1 + i;
				long clickId = this.adapter.getItemId(this.leftIndex + 1 + i);

				this.itemClickListener.onItemClick(this, vv, k,
						clickId);
			}
			if (this.itemSelectedListener != null) {
				int i1 = this.leftIndex + 1 + i;
				long selectedId = this.adapter.getItemId(this.leftIndex + 1 + i);
				this.itemSelectedListener.onItemSelected(this,
						vv, i1, selectedId);
			}
			break;
		}
		return true;
	}

	public boolean onTouchEvent(MotionEvent event) {
		System.out.println("onTouchEvent :" + event.getAction());
		return this.gestureDetector.onTouchEvent(event);
	}

	/**
	 * The argument must be a ListAdapter; any other Adapter fails the cast.
	 */
	public void setAdapter(Adapter listAdapter) {
		bindAdapter((ListAdapter) listAdapter);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnItemLongClickListener(
			OnItemLongClickListener listener) {
		this.itemLongClickListener = listener;
	}

	public void setOnItemSelectedListener(
			OnItemSelectedListener listener) {
		this.itemSelectedListener = listener;
	}

	/**
	 * Selection is not tracked, which matches getSelectedView returning null.
	 */
	public void setSelection(int position) {
	}
}
