/*
 * A ListView whose rows can be swiped sideways to delete them. onTouchEvent records the down point
 * and turns near-horizontal drags into translating and fading the row under the finger. On release
 * it either animates the row back or animates it off screen. Deletion then runs through
 * saveItemTops, which records the tops of the remaining rows, registers a pre-draw listener, and
 * removes the item from the PlayListAdapter after notifying the EditListener. Its own scroll
 * listener caches the total item count and forwards events to any listener set from outside.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class EditableListView extends ListView implements AbsListView.OnScrollListener {
	
	private final static float SWIPE_RATIO = 1.8f;
	private final static int DELETE_ANIMATION_MS = 250;
	private final static int SHORT_ANIMATION_MS = 150;
	private static final int SCROLL_DURATION_MS = 400;
	private final static int STATE_READY = 1;
	
	private static final int PULL_THRESHOLD = 50;
	
	private boolean swiping = false;
	
	private float downX;
	private float downY;
	private float touchSlop;
	
	/**
	 * Filled by saveItemTops, keyed by adapter item id, with the top pixel of each visible row
	 * except the swiped one, before that item is removed.
	 */
	HashMap<Long, Integer> topByItemId = new HashMap<Long, Integer>();
	
	/**
	 * With RIGHT, only leftward drags (negative dx) start or move a swipe; with LEFT, only
	 * rightward drags do.
	 */
	private SwipeDirection swipeDirection = SwipeDirection.RIGHT;
	private PlayListAdapter playListAdapter;
	
	/* Layout */
	private ListFooterView footer;
	
	/* Listeners */
	private ListListener listener;
	private AbsListView.OnScrollListener scrollListener;
	private EditListener editListener;
	
	/* Scrolling */
	private Scroller scroller;
	private int scrollState;

	private boolean pullEnabled;
	private boolean refreshing;
	
	/** Row currently being swiped */
	private View swipedView;

	/**
	 * While this is true, onTouchEvent skips all swipe handling and passes events straight to
	 * ListView; both animate methods set it.
	 */
	boolean animating = false;
	private int totalItemCount;
	
	public interface EditListener {
		public void onItemDeleted(ListAdapter adapter, long itemId);
	}
	public enum SwipeDirection { LEFT, RIGHT }

	public interface ListListener {
		void onRefresh();
		void onPullStart();
	}

	public EditableListView(Context context) {
		super(context);
		init();
	}

	public EditableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		final int action = motionEvent.getAction();
		
		if (!this.animating) {
			switch (action){
			case MotionEvent.ACTION_DOWN:
				this.downX = motionEvent.getX();
				this.downY = motionEvent.getY();
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled swipe snaps the row back and clears swiping and swipedView.
				if (this.swiping) {
					this.swipedView.setTranslationX(0);
					this.swipedView.setAlpha(1);
				}
				this.swipedView = null;
				this.swiping = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float eventX = motionEvent.getX();
				float eventY = motionEvent.getY();
				
				// Check for a steady swipe to begin
				final float deltaMoveY = eventY - downY;
				// A move counts as a swipe only while vertical travel from the down point stays
				// under touchSlop. Such moves are consumed so the list does not scroll, and larger
				// vertical travel falls through to normal scrolling.
				if (Math.abs(deltaMoveY) < touchSlop) {
					float deltaMoveX = eventX - downX;
					if (this.swiping) {
						float absDeltaX = Math.abs(deltaMoveX);
						if (this.swipeDirection == SwipeDirection.LEFT && deltaMoveX > 0) {
							this.swipedView.setTranslationX(deltaMoveX);
							// Alpha falls linearly with distance: a 400 px wide row dragged 100 px
							// shows at 0.75.
							this.swipedView.setAlpha(1 - absDeltaX / this.swipedView.getWidth());
						} else if (this.swipeDirection == SwipeDirection.RIGHT && deltaMoveX < 0) {
							this.swipedView.setTranslationX(deltaMoveX);
							this.swipedView.setAlpha(1 - absDeltaX / this.swipedView.getWidth());
						}
					} else {
						if (this.swipeDirection == SwipeDirection.LEFT) {
							// A swipe begins only after horizontal travel exceeds touchSlop, and
							// only if a visible child lies under the current point.
							if (deltaMoveX > touchSlop) {
								if (this.swipedView == null) {
									this.swipedView = findChildAt((int) eventX, (int) eventY);
								}
								
								if (this.swipedView != null) {
									this.swiping = true;
								}
							}
						} else if (this.swipeDirection == SwipeDirection.RIGHT) {
							if (deltaMoveX < -touchSlop) {
								if (this.swipedView == null) {
									this.swipedView = findChildAt((int) eventX, (int) eventY);
								}
								
								if (this.swipedView != null) {
									this.swiping = true;
								}
							}
						}
					}
					return true;
				}
				
				// End of the list reached while pulling up; no footer handling here
				if (getFirstVisiblePosition() != 0 && !(deltaMoveY > 0)
						&& getLastVisiblePosition() == totalItemCount - 1
						&& footer.getBottomMargin() <= 0) {
				}
				
				break;
			case MotionEvent.ACTION_UP:
				if (this.swiping) {
					float deltaMoveX = motionEvent.getX() - downX;
					float absDeltaX = Math.abs(deltaMoveX);
					
					final float deltaMax = this.swipedView.getWidth();
					
					float positionPercent = absDeltaX / deltaMax;
					
					// The clamp keeps some animation time for drags past the row width: 1.2
					// becomes 0.9, which gives a 25 ms delete.
					if (positionPercent > 1) {
						positionPercent = 0.9f;
					}
					
					// Check to see if the view has move far enough
					if (absDeltaX > (this.swipedView.getWidth())/3) {
						
						// Halt ListView from scrolling
						requestDisallowInterceptTouchEvent(true);
						
						// Delete 
						Logger.getLogger("EditableListView").info("start delete item " + this.swipedView.getId());
						// The sign of the drag picks which side the row leaves through, always a
						// full row width away.
						final float startPos = deltaMoveX < 0 ? -deltaMax : deltaMax;
						animateDelete(positionPercent, startPos, this.swipedView);
					}  else {
						animateSwipeBack(positionPercent, 0, this.swipedView);
					}
					
					// Clean up swipe
					this.swipedView = null;
					this.swiping = false;
					this.downX = 0;
					this.downY = 0;
					return true;
				}
				getLastVisiblePosition();
				break;
		 }
		}

		return super.onTouchEvent(motionEvent);
	}

    /**
     * Moves the footer's bottom margin by y pixels. While pull is enabled and no refresh is
     * running, the footer goes to state 1 above PULL_THRESHOLD and to state 0 otherwise; a margin
     * of 40 plus a y of 15 gives 55, so state 1.
     */
    private void adjustBottomMargin(float y) {
        int bottomMargin = footer.getBottomMargin() + (int)y;
        if (pullEnabled && !refreshing) {
            if (bottomMargin > PULL_THRESHOLD) {
                footer.setState(1);
            } else {
                footer.setState(0);
            }
        }
        footer.setBottomMargin(bottomMargin);

    }

    /**
     * Starts a 400 ms decelerating scroll from the current bottom margin back to zero, but only
     * when the margin is positive.
     */
    private void hideFooter() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollState = STATE_READY;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION_MS);
            invalidate();
        }
    }
    
    private void triggerRefresh() {
        refreshing = true;
        footer.setState(2);
        if (listener != null) {
            listener.onRefresh();
        }
    }
    public void setEditableListViewListener(ListListener listener) {
        this.listener = listener;
    }
	
    @Override
    public void setOnScrollListener(final AbsListView.OnScrollListener l){
    	this.scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState );
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // This callback is the only place where totalItemCount is updated.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, 
                    visibleItemCount, totalItemCount);
        }
    }


	private void animateSwipeBack(float positionPercent, float position, View swipedView) {
		this.animating = true;
		
        swipedView.animate()
                .setDuration((int) (DELETE_ANIMATION_MS * positionPercent))
                .alpha(1)
                .translationX(position)
                .setListener(new SwipeBackAnimatorListener(this, swipedView));
	}

	/**
	 * Walks the children from last to first so the child drawn on top wins. Hit rects are in this
	 * list's coordinates, as the touch points are, and rows that are not VISIBLE are skipped.
	 * Returns null when nothing is hit.
	 */
	private View findChildAt(int x, int y) {
		Rect rect = new Rect();
		
		for (int index = getChildCount() - 1; index >= 0; index--) {
			View child = this.getChildAt(index);
			if (child.getVisibility() == View.VISIBLE) {
				child.getHitRect(rect);
				if (rect.contains(x, y)) {
					return child;
				}
			}
		}
		
		return null;
	}

	private void init() {

        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        // Registers itself on ListView directly, because setOnScrollListener is overridden to only
        // store an outside listener; without this call onScroll would never run.
        super.setOnScrollListener(this);
		
		ViewConfiguration vc = ViewConfiguration.get(this.getContext());
		touchSlop = vc.getScaledTouchSlop();

        footer = new ListFooterView(getContext());
	}

	private void animateDelete(float positionPercent, final float position, final View swipeView) {
		this.animating = true;
		
        swipeView.animate()
                .setDuration((int) (DELETE_ANIMATION_MS * (1 - positionPercent)))
                .alpha(0)
                .translationX(position)
                .setListener(new DeleteAnimatorListener(this, swipeView));
	}

	/**
	 * Item ids come from adapter positions, first visible position plus child index, and the loop
	 * also stops at the adapter count. If the swiped row is not among the children, -1 is passed
	 * on as the id. The pre-draw listener is added before the removal, so it is in place for the
	 * next draw.
	 */
	void saveItemTops(View swipedView) {
		long swipedId = -1;
		final int firstPosition = getFirstVisiblePosition();
		int count = getAdapter().getCount();
		for (int childIndex = 0; childIndex < getChildCount() && childIndex < count; childIndex++) {
			View child = getChildAt(childIndex);
			int position = firstPosition + childIndex;
			if (child != swipedView) {
				long itemId = getAdapter().getItemId(position);
				topByItemId.put(itemId, child.getTop());
			} else {
				swipedId = getAdapter().getItemId(position);
			}
		}
		
		ViewTreeObserver observer = this.getViewTreeObserver();
		observer.addOnPreDrawListener(new ItemMovePreDrawListener(this, observer));
		
		deleteItem(getAdapter(), swipedId);
	}

	/**
	 * Throws for any plain adapter so the list is always backed by the PlayListAdapter that
	 * deleteItem casts to.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		throw new RuntimeException("Please call setPlayListAdapter");
	}

	public void setPlayListAdapter(PlayListAdapter adapter) {
		this.playListAdapter = adapter;
		super.setAdapter(adapter);
	}
	
	/**
	 * The edit listener is told first, while the item is still in the adapter; then the adapter
	 * removes it by id.
	 */
	private void deleteItem(ListAdapter adapter, long itemId) {
		Logger.getLogger("EditableListView").info("delete item " + itemId);

		if (this.editListener != null) {
			this.editListener.onItemDeleted(adapter, itemId);
		}
		((PlayListAdapter) getAdapter()).removeItem(itemId);
	}

	public void setOnEditListener(EditListener editListener) {
		this.editListener = editListener;
	}


    public PlayListAdapter getListAdapter() {
        return playListAdapter;
    }
}
