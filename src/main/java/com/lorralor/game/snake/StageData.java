/*
 * A per-stage progress record: stage number, an unlocked flag, a best score and a rank score. It
 * can go into a Parcel and is also serialized inside the save file, so its field set affects
 * reading old saves.
 */
package com.lorralor.game.snake;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

class StageData implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;
	public int mStageNo = 0;
	public int mIsOpen = 0;
	public int mRankScore = 0;
	public int mScore = 0;
	
	public StageData() { }
	
	/**
	 * The read order must match writeToParcel: stage, open flag, score, then rank score.
	 */
	private StageData(Parcel in) {
		mStageNo = in.readInt();
		mIsOpen = in.readInt();
		mScore = in.readInt();
		mRankScore = in.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mStageNo);
		out.writeInt(mIsOpen);
		out.writeInt(mScore);
		out.writeInt(mRankScore);
	}

	public static final Parcelable.Creator<StageData> CREATOR 
			= new Parcelable.Creator<StageData>() {
	
		@Override
		public StageData createFromParcel(Parcel in) {
			return new StageData(in);
		}
	
		@Override
		public StageData[] newArray(int size) {
			return new StageData[size];
		}
	};

	/**
	 * Builds one independent copy per stage slot 0 to MaxStageNum − 1, looking each slot up by its
	 * index used as the stage number, so the caller can edit the copies without touching the saved
	 * records. A slot with no saved stage comes back as a zero record whose stage number is 0.
	 */
	public static StageData[] OpenRank(Activity pContext){
		StageSaveData StageSaveDataTmp = new StageSaveData(pContext);
		
		StageData[] StageDataAryTmp = new StageData[SelectStageScene.MaxStageNum];
		for (int i = 0; i < SelectStageScene.MaxStageNum; i++){
			StageData StageTmp = StageSaveDataTmp.getStageData(i);
			StageDataAryTmp[i] = new StageData();
			if (StageTmp != null){
				StageDataAryTmp[i].mIsOpen = StageTmp.mIsOpen;
				StageDataAryTmp[i].mScore = StageTmp.mScore;
				StageDataAryTmp[i].mStageNo = StageTmp.mStageNo;
				StageDataAryTmp[i].mRankScore = StageTmp.mRankScore;
			}else{
				StageDataAryTmp[i].mIsOpen = 0;
				StageDataAryTmp[i].mScore = 0;
				StageDataAryTmp[i].mStageNo = 0;
				StageDataAryTmp[i].mRankScore = 0;
			}
		}
		return StageDataAryTmp;
	}
}
