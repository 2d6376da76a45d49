package com.zenvatix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** ListView whose rows are reordered by a long press and a drag; the listener moves the data. */
public class DragSortListView extends ListView implements AdapterView.OnItemLongClickListener {

	public interface DragSortListener {
		/** The dragged row from is released over row to. */
		void drop(int from, int to);

		/** The dragged row moves over another row. */
		void drag(int from, int to);

		void remove(int position);
	}

	private DragSortListener listener;
	private int dragFrom = INVALID_POSITION;
	private int dragOver;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	public void setDragSortListener(DragSortListener dragSortListener) {
		listener = dragSortListener;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		dragFrom = dragOver = position;
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == INVALID_POSITION || listener == null)
			return super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		if (action == MotionEvent.ACTION_MOVE && position != INVALID_POSITION && position != dragOver) {
			listener.drag(dragOver, position);
			dragOver = position;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (action == MotionEvent.ACTION_UP)
				listener.drop(dragFrom, dragOver);
			dragFrom = INVALID_POSITION;
		}
		return true;
	}
}
