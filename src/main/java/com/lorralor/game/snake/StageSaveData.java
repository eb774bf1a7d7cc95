/*
 * Keeps each stage's progress as StageData values in a Properties map keyed 0, 1, 2 and so on in
 * insertion order. The map is read once from a private file and the whole map is rewritten to that
 * file on every score update. Lookups scan the keys by position and compare stage numbers.
 */
package com.lorralor.game.snake;

import android.app.Activity;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

class StageSaveData {
	
	private Properties mProperties = new Properties();
	private boolean mIsFirst = true;
    
	private Activity mActivity;
	/**
	 * If the file cannot be read, for example on first run, the error is printed and the map stays
	 * empty.
	 */
	public StageSaveData(Activity pActivity){
		mActivity = pActivity;
		try {
			LoadFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the record stored just before the matching stage. If no match is found, it returns a
	 * new zero record.
	 */
	public StageData getPriorData(int pStageNo){
		StageData tmp = null;
		boolean Chk = false;
		for (int i = 1; i < mProperties.size(); i++){
			if (((StageData)mProperties.get(i)).mStageNo == pStageNo){
				tmp = ((StageData)mProperties.get(i-1));
				Chk = true;
				break;
			}
		}
		return Chk?tmp:(getNewStageData(0, 0, false, 0));
	}
	
	public StageData getStageData(int pStageNo){
		StageData tmp = null;
		boolean Chk = false;
		// The int index autoboxes to an Integer key, which works only while the keys run
		// contiguously from 0 to size − 1.
		for (int i = 0; i < mProperties.size(); i++){
			if (((StageData)mProperties.get(i)).mStageNo == pStageNo){
				tmp = ((StageData)mProperties.get(i));
				Chk = true;
				break;
			}
		}
		return Chk?tmp:(getNewStageData(0, 0, false, 0));
	}
	
	private StageData getNewStageData(int pStageNo, int pScore, boolean IsSuccess, int pRankScore){
		StageData StageTmp = new StageData();
		StageTmp.mStageNo = pStageNo;
		StageTmp.mScore = pScore;
		StageTmp.mIsOpen = 0;
		StageTmp.mRankScore = 0;
		// The rank score is kept only on success; otherwise the record starts locked with rank 0.
		if (IsSuccess){
			StageTmp.mIsOpen = 1;
			StageTmp.mRankScore = pRankScore;
		}
		return StageTmp;
	}
	
	public void setPlayerScore(int pStageNo, int pScore, boolean isSuccess, int pRankScore){
		int Index = -1;
		for (int i = 0; i < mProperties.size(); i++){
			if (((StageData)mProperties.get(i)).mStageNo == pStageNo){
				Index = i;
				break;
			}
		}
		if (Index != -1){
			// The record changes only on a higher score or a success. For example, with 50 stored,
			// a successful 40 unlocks the stage and keeps 50, and the rank score is raised only if
			// it is not lower.
			if (pScore > ((StageData)mProperties.get(Index)).mScore || isSuccess){
				if (isSuccess){
					((StageData)mProperties.get(Index)).mIsOpen = 1;
				}
				if (((StageData)mProperties.get(Index)).mScore <= pScore){
					((StageData)mProperties.get(Index)).mScore = pScore;
				}
				if (((StageData)mProperties.get(Index)).mRankScore <= pRankScore){
					((StageData)mProperties.get(Index)).mRankScore = pRankScore;
				}
			}
		}else{
			// The size is used as the next key, which keeps the keys contiguous for the positional
			// loops.
			mProperties.put(mProperties.size(), getNewStageData(pStageNo, pScore, isSuccess, pRankScore));
		}
		try {
			SaveFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void LoadFile() throws IOException{
		// mIsFirst is cleared only after a successful open, so a failed load is retried on the
		// next call.
		if (mIsFirst){
			FileInputStream fs = mActivity.openFileInput("GoGoTadpoleStage.dat");
			try {
				ObjectInputStream in = new ObjectInputStream(fs);
				try {
					mProperties = (Properties) in.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				in.close();
			} finally {
				fs.close();
			}
			mIsFirst = false;
		}
	}
	
	private void SaveFile() throws Exception{
		FileOutputStream fs = mActivity.openFileOutput("GoGoTadpoleStage.dat", Context.MODE_PRIVATE);
		try {
			ObjectOutputStream out = new ObjectOutputStream(fs);
			out.writeObject(mProperties);
			out.close();
		} finally {
			fs.close();
		}
	}
}
