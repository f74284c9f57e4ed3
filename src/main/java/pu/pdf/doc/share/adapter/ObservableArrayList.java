/*
 * An ArrayList that reports inserts, removals, single moves and replacements to data-binding list
 * callbacks through a ListChangeRegistry. Each override changes the list through ArrayList first
 * and notifies afterwards, so callbacks see the updated contents. The registry is transient: after
 * Java deserialization it is null, events are skipped, and addOnListChangedCallback creates it
 * again.
 */
package pu.pdf.doc.share.adapter;

import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableList;

import java.util.ArrayList;
import java.util.Collection;

import cn.norvavio.base.assertions.Asserts;

@SuppressWarnings("serial")
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
	private transient ListChangeRegistry observers = new ListChangeRegistry();

	@Override
	public void add(int location, T object) {
		super.add(location, object);
		notifyInserted(location, 1);
	}

	@Override
	public boolean add(T object) {
		super.add(object);
		// The appended element sits at the last index, e.g. adding to a list of 3 reports one
		// insert at index 3.
		notifyInserted(size() - 1, 1);
		return true;
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		int oldSize = size();
		boolean added = super.addAll(collection);
		if (added) {
			notifyInserted(oldSize, size() - oldSize);
		}
		return added;
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> collection) {
		boolean added = super.addAll(index, collection);
		if (added) {
			notifyInserted(index, collection.size());
		}
		return added;
	}

	@Override
	public void addOnListChangedCallback(ObservableList.OnListChangedCallback listener) {
		if (observers == null) {
			observers = new ListChangeRegistry();
		}
		observers.add(listener);
	}

	@Override
	public void clear() {
		final int oldSize = size();
		super.clear();
		// Clearing an empty list sends no event.
		if (oldSize != 0) {
			notifyRemoved(0, oldSize);
		}
	}

	/**
	 * Moves the element to the new index.
	 * 
	 * @param fromIndex
	 *            The element's location
	 * @param toIndex
	 *            The new location
	 */
	public void move(int fromIndex, int toIndex) {
		// Moving to the same index changes nothing and reports nothing.
		if (fromIndex == toIndex) {
			return;
		}

		final T element = super.remove(fromIndex);
		Asserts.assertNotNull(element);

		// toIndex counts in the shortened list, e.g. move(0, 2) on [a, b, c] gives [b, c, a],
		// reported as one element moved from 0 to 2.
		super.add(toIndex, element);
		notifyMoved(fromIndex, toIndex);
	}

	private void notifyInserted(int start, int count) {
		if (observers != null) {
			observers.notifyInserted(this, start, count);
		}
	}

	private void notifyMoved(int fromPosition, int toPosition) {
		if (observers != null) {
			int count = 1;
			observers.notifyMoved(this, fromPosition, toPosition, count);
		}
	}

	private void notifyRemoved(int start, int count) {
		if (observers != null) {
			observers.notifyRemoved(this, start, count);
		}
	}

	@Override
	public T remove(int location) {
		T removed = super.remove(location);
		notifyRemoved(location, 1);
		return removed;
	}

	@Override
	public boolean remove(Object object) {
		final int index = indexOf(object);
		if (index >= 0) {
			// Goes through remove(int), so exactly one removal event is sent.
			remove(index);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void removeOnListChangedCallback(ObservableList.OnListChangedCallback listener) {
		if (observers != null) {
			observers.remove(listener);
		}
	}

	@Override
	protected void removeRange(int fromIndex, int toIndex) {
		super.removeRange(fromIndex, toIndex);
		// The count is the width of the range, e.g. removeRange(1, 4) reports 3 removed from index
		// 1.
		notifyRemoved(fromIndex, toIndex - fromIndex);
	}

	@Override
	public T set(int location, T object) {
		T previousValue = super.set(location, object);
		// A change is reported even when the new object equals the old one.
		if (observers != null) {
			observers.notifyChanged(this, location, 1);
		}
		return previousValue;
	}

}
