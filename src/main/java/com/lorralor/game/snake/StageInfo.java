/*
 * Loads stage definitions from a stream of fixed 235-byte little-endian records, looks them up by
 * stage number, and gives access to the entry that precedes a given stage.
 */
package com.lorralor.game.snake;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class StageInfo {
	private StageInfoData[] mStageInfoData;

	public StageInfo(InputStream in) throws IOException {
		// The buffer is sized from available(), and whole records are taken from it; leftover
		// bytes past the last full record are ignored.
		byte[] tempCntAy = new byte[in.available()];
		in.read(tempCntAy);
		ByteBuffer tempCntBuf = ByteBuffer.wrap(tempCntAy);
		tempCntBuf.order(ByteOrder.LITTLE_ENDIAN);
		mStageInfoData = new StageInfoData[tempCntAy.length/235];
		for (int i = 0; i < mStageInfoData.length; i++){
			mStageInfoData[i] = new StageInfoData();
			mStageInfoData[i].Load(tempCntBuf);
		}
		

	}
	
	public StageInfoData GetStageInfo(int pStageNo){
		StageInfoData mStageInfoData_tmp = null;
		for (int i = 0; i < mStageInfoData.length; i++){
			if (mStageInfoData[i].mStageNo == pStageNo){
				mStageInfoData_tmp = mStageInfoData[i];
				break;
			}
		}
		return mStageInfoData_tmp;
	}
	
	/**
	 * It returns the entry stored just before the match. If the stage is the first entry or is not
	 * found, it returns the first entry.
	 */
	public StageInfoData GetPriorStageInfo(int pStageNo){
		StageInfoData mStageInfoData_tmp = null;
		for (int i = 1; i < mStageInfoData.length; i++){
			if (mStageInfoData[i].mStageNo == pStageNo){
				mStageInfoData_tmp = mStageInfoData[i-1];
				break;
			}
		}
		return mStageInfoData_tmp == null?mStageInfoData[0]:mStageInfoData_tmp;
	}

	public int GetStageNum() {
		return mStageInfoData.length;
	}
}
