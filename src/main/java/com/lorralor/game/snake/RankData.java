/*
 * Holds one leaderboard entry: a player name, a score and a date. It can be written to a Java
 * object stream, which is how RankScore saves its table, or to an Android Parcel. OpenRank loads
 * the saved ranking and returns an array of new copies, one per rank slot, filling slots with no
 * saved entry with the placeholder defaults.
 */
package com.lorralor.game.snake;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RankData implements Serializable, Parcelable{
	
	private static final long serialVersionUID = 1304372231322099522L;
	/**
	 * Placeholder shown for slots with no saved entry; OpenRank also writes this text explicitly
	 * into empty slots.
	 */
	private String mPlayerName = "------------";
	private int mPlayerScore = 0;
	private String mDate = "------------";
	
	/**
	 * Android uses CREATOR to rebuild instances from a Parcel through the private constructor.
	 */
	public static final Parcelable.Creator<RankData> CREATOR = new Parcelable.Creator<RankData>() {  
		  
        public RankData createFromParcel(Parcel in) {  
            return new RankData(in);  
        }  
  
        public RankData[] newArray(int size) {  
            return new RankData[size];  
        }  
    }; 
	
	public RankData()
	{
		
	}
	
	/**
	 * Reads the fields in the same order that writeToParcel wrote them.
	 */
	private RankData(Parcel in)
	{
		mPlayerName = in.readString();
		mPlayerScore = in.readInt();
		mDate = in.readString();
	}
	public void setPlayerName(String pName)
	{
		mPlayerName = pName;
	}
	public void setPlayerScore(int pScore)
	{
		mPlayerScore = pScore;
	}
	public void setDate(String pDate)
	{
		mDate = pDate;
	}
	public String getPlayerName()
	{
		return mPlayerName;
	}
	public int getPlayerScore()
	{
		return mPlayerScore;
	}
	public String getDate()
	{
		return mDate;
	}
	 
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Must write in the same order the Parcel constructor reads: name, score, then date.
		out.writeString(mPlayerName);
		out.writeInt(mPlayerScore);
		out.writeString(mDate);
	}
	 
	
	/**
	 * Always returns exactly MAXPLAYERNUM non-null entries, and each is a new object, so callers
	 * can change them without touching the loaded table.
	 */
	public static RankData[] OpenRank(Activity pContext)
	{
		RankScore RankScoreTmp = new RankScore(pContext);
		RankData[] RankDataAryTmp = new RankData[SelfRank.MAXPLAYERNUM];
		for (int i = 0;i<SelfRank.MAXPLAYERNUM;i++)
		{
			RankData RankTmp = RankScoreTmp.getRankData(i);
			RankDataAryTmp[i] = new RankData();
			
			// A null means that rank has no key in the loaded table; for example, with 3 saved
			// scores, every index from 3 on gives null.
			if (RankTmp != null)
			{
				RankDataAryTmp[i].setPlayerScore(RankTmp.getPlayerScore());
				RankDataAryTmp[i].setPlayerName(RankTmp.getPlayerName());
				RankDataAryTmp[i].setDate(RankTmp.getDate());
			}
			else
			{
				RankDataAryTmp[i].setPlayerScore(0);
				RankDataAryTmp[i].setPlayerName("------------");
				RankDataAryTmp[i].setDate("------------");
			}
		}
		
		return RankDataAryTmp;
	}

}
