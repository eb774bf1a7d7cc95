/*
 * Keeps the local high-score table as a Properties map from an Integer rank (0 is best) to a
 * RankData, saved by Java serialization in an app-private file. The constructor loads the file
 * once. setPlayerScore inserts a score in descending order, keeps at most MAXPLAYERNUM entries and
 * saves the whole table after every call. mTopScore mirrors the score at rank 0.
 */
package com.lorralor.game.snake;

import android.app.Activity;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

class RankScore {
	private int mTopScore;
	private Properties mProperties = new Properties();
	private boolean mIsFirst = true;
	private Activity mActivity;
	public RankScore(Activity pActivity)
	{
		mActivity = pActivity;
		try {
			// A missing or unreadable file throws here and is only logged, leaving the table
			// empty, so the first score goes to the empty-table branch of setPlayerScore.
			LoadFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public int getTopScore()
	{
		return mTopScore;
	}
	
	public RankData getRankData(int Index)
	{
		return (RankData) ((Index >= 0 && Index <= SelfRank.MAXPLAYERNUM)?mProperties.get(Integer.valueOf(Index)):null);
	}
	/**
	 * Every new entry gets the fixed name Player1 and today's date as month-day.
	 */
	private RankData getNewRankData(int pScore)
	{
		RankData RnkTmp = new RankData();

		RnkTmp.setPlayerName("Player1");
		RnkTmp.setPlayerScore(pScore);

		SimpleDateFormat DateFormat = new SimpleDateFormat("MM-dd");

		RnkTmp.setDate(DateFormat.format(new Date()));
		return RnkTmp;
	}
	public void setPlayerScore(int pScore)
	{
		int Index = -1;
		if (mProperties.isEmpty() == false)
		{
			// Finds the first rank with a strictly lower score, so ties keep the older entry
			// ahead; for example, scores [10,7] and a new 7 give Index -1, and the new score is
			// only appended at rank 2.
			for (int i=0;i<mProperties.size();i++)
			{
				RankData RnkTmp = (RankData)mProperties.get(Integer.valueOf(i));
				if (RnkTmp.getPlayerScore() < pScore)
				{
					Index = i;
					break;
				}
			}
			
			// While the table is not full, the new score is appended first; if it belongs higher
			// up, the shift below overwrites that last slot.
			if (mProperties.size() < SelfRank.MAXPLAYERNUM)
			{
				mProperties.put(Integer.valueOf(mProperties.size()), getNewRankData(pScore));
			}
			if (Index != -1)
			{
				// Shifts entries down from the end to Index, dropping the old last entry when the
				// table is full. Example: [10,5] plus 7 appends at slot 2, then slot 2 takes 5 and
				// slot 1 gets 7, giving [10,7,5].
				for (int i=mProperties.size()-1;i>Index;i--)
				{
					mProperties.put(Integer.valueOf(i), mProperties.get(Integer.valueOf(i-1)));
				}
				mProperties.put(Integer.valueOf(Index), getNewRankData(pScore));
				if (Index == 0)
				{
					mTopScore = pScore;
				}
			}
			
		}
		else
		{
			mTopScore = pScore;
			
			mProperties.put(Integer.valueOf(0), getNewRankData(pScore));
	
		}
		
		
		
		try {
			SaveFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void LoadFile() throws IOException
	{
		
		
 		// After one successful load, this guard makes later calls do nothing.
 		if (mIsFirst == true)
 		{ 
  			FileInputStream fs = mActivity.openFileInput("GoGoTadpole.dat");
 			ObjectInputStream in = new ObjectInputStream(fs);
 			try {
 				mProperties = (Properties) in.readObject();
 			} catch (ClassNotFoundException e) {
 				e.printStackTrace();
 			}
 			if (mProperties.isEmpty() == false)
 			{
 				RankData RnkTmp = (RankData)mProperties.get(Integer.valueOf(0));
 				mTopScore = RnkTmp.getPlayerScore();
 			}
 			in.close(); 
 			fs.close();
 			mIsFirst = false;
 		}
	}
	
	private void SaveFile() throws Exception
	{
		// Each save replaces the file with the complete table.
		FileOutputStream fs = mActivity.openFileOutput("GoGoTadpole.dat", Context.MODE_PRIVATE);
		ObjectOutputStream out = new ObjectOutputStream(fs);
		out.writeObject(mProperties);
		out.close();
		fs.close();
	}
}
