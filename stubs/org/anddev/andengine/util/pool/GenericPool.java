package org.anddev.andengine.util.pool;

import java.util.ArrayDeque;

/**
 * Stand-in for AndEngine's GenericPool: keeps recycled items for reuse and makes pGrowth new ones
 * whenever it runs dry. An allocation that gives null adds nothing.
 */
public abstract class GenericPool<T> {

	private final ArrayDeque<T> mAvailableItems = new ArrayDeque<T>();
	private final int mGrowth;

	public GenericPool(final int pInitialSize, final int pGrowth) {
		mGrowth = Math.max(1, pGrowth);
		allocate(pInitialSize);
	}

	protected abstract T onAllocatePoolItem();

	protected void onHandleRecycleItem(final T pItem) {
	}

	protected void onHandleObtainItem(final T pItem) {
	}

	public synchronized T obtainPoolItem() {
		if (mAvailableItems.isEmpty()) {
			allocate(mGrowth);
		}
		final T item = mAvailableItems.poll();
		if (item != null) {
			onHandleObtainItem(item);
		}
		return item;
	}

	public synchronized void recyclePoolItem(final T pItem) {
		onHandleRecycleItem(pItem);
		mAvailableItems.push(pItem);
	}

	private void allocate(final int pCount) {
		for (int i = 0; i < pCount; i++) {
			final T item = onAllocatePoolItem();
			if (item != null) {
				mAvailableItems.add(item);
			}
		}
	}
}
