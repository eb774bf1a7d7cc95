/*
 * ItemCountDown is a per-tick counter for one item kind. It reports that kind on every
 * mInterval-th check, counts a lifetime down to zero, and raises a reminder at most once when the
 * lifetime drops to mRemindTime.
 */
package com.lorralor.game.snake;

class ItemCountDown {
	
	public int mKind;

	private int mInterval;
	
	private int mTimeCount;

	private int mTime;
	
	private boolean mNeedRemind;
	
	private int mRemindTime;
	
	public ItemCountDown(int pKind,int pInterval,int pTime,boolean pNeedRemind,int pRemindTime){
		Init_Data(pKind,pInterval, pTime,pNeedRemind,pRemindTime);
	}
	
	/**
	 * Resets the tick count as well, so reusing an instance restarts its interval phase.
	 */
	public void Init_Data(int pKind,int pInterval,int pTime,boolean pNeedRemind,int pRemindTime){
		mKind=pKind;
		mInterval=pInterval;
		mTime=pTime;
		mTimeCount=0;
		mNeedRemind=pNeedRemind;
		mRemindTime=pRemindTime;
	}
	
	/**
	 * Returns mKind on every mInterval-th call and -1 otherwise; with an interval of 3, calls 1
	 * and 2 give -1 and call 3 gives the kind. mInterval must not be zero.
	 */
	public int CheckIsOccur(){
		int Kind=-1;
		mTimeCount++;
		if(mTimeCount%mInterval==0){
			Kind=mKind;
		}
		// The lifetime stops at 0 and never goes negative.
		if(this.mTime>0){this.mTime--;}
		return Kind;
	}
	
	public boolean CheckTimeout(){
		return (this.mTime<=0);
	}

	public boolean CheckRemindTime(){
		// Fires only once: after it is true, the flag and threshold are cleared so later calls
		// return false.
		boolean b=(this.mTime<=mRemindTime) && (mNeedRemind==true);
		if(b==true){
			mNeedRemind=false;
			mRemindTime=0;
		}
		return b;
	}
}
