/*
 * Decodes one stage definition from the buffer's current position. It advances exactly 235 bytes:
 * 1+1, two strings of 1+100 bytes, 4 mode bytes, 3 shorts, 1, a 4-byte float, 1, 6 item bytes, 1,
 * and 2 ints. The byte order is whatever the caller set.
 */
package com.lorralor.game.snake;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class StageInfoData {
	public int mStageNo,mPageNo;
	
	public String mSuccessInfo,mLoseInfo;
	
	public int mStageMode,mStageKind,mStageLine,mStageIndex;
	public int[] mKind = new int[3];
	public int MaxPredator;
	public float mPredatorDefaultSpeed;
	public int MaxItemBall;
	public int[] Items = new int[6];
	public int mRankKind;
	public int[] mRankCondition = new int[2];
	
	public void Load(ByteBuffer aBuf) {
		// get() returns a signed byte, so stored values above 127 read as negative.
		mStageNo = aBuf.get();
		mPageNo = aBuf.get();   //選單編號(1,2,3.....)
    	
    	// The length byte only decides whether the text is decoded. All 100 bytes are always
    	// consumed and decoded as BIG5, and the string stays null when the length is zero or
    	// negative.
    	int length = aBuf.get();
		byte[] strBytes=new byte[100];
		aBuf.get(strBytes);
		if(length>0) {
			try {
				mSuccessInfo = new String(strBytes, "BIG5");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		length = aBuf.get();
		strBytes=new byte[100];
		aBuf.get(strBytes);
		if(length>0) {
			try {
				mLoseInfo = new String(strBytes, "BIG5");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		mStageMode = aBuf.get();     //1:成長模式 2:突出物
		mStageKind = aBuf.get();     //成長模式=1 突出物(0~2表第幾種突出物)成長模式沒有
		mStageLine = aBuf.get();     //成長模式=限時模式時秒數或場景場數須填寫 否則0
		mStageIndex = aBuf.get();   //0~13 13表北極熊關卡
		for (int i = 0; i < mKind.length; i++){ 
			mKind[i] = aBuf.getShort();
		}
		MaxPredator = aBuf.get();//敵人 最大數量
		mPredatorDefaultSpeed = aBuf.getFloat();
		MaxItemBall = aBuf.get();//所有  最大數量(0-12：表不定數量)
		for (int i = 0; i < Items.length; i++){
			Items[i] = aBuf.get();
		}
		mRankKind = aBuf.get();
		for (int i = 0; i < mRankCondition.length; i++){
			mRankCondition[i] = aBuf.getInt();
		}
	}
}
