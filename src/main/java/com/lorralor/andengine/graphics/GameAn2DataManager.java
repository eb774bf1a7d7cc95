/*
 * Lazily created singleton that caches An2Data objects by asset name. init must supply a Context
 * before createAn2Data is called. On a name's first request, createAn2Data opens an2/ plus that
 * name from the assets, builds An2Data from the stream and stores it. Later requests return the
 * same cached object.
 */
package com.lorralor.andengine.graphics;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class GameAn2DataManager
{
	private static GameAn2DataManager instance = null;
	private Context mContext;
	private final String ASSET_BASE_PATH="an2/";
	private Map<String, An2Data> mAn2DataMap;

    public GameAn2DataManager(){
    	mAn2DataMap = new HashMap<String, An2Data>();
    }
    
    public static GameAn2DataManager Instance() {
        if (instance == null) {
            instance = new GameAn2DataManager();
        }
        return instance;
    }
    
    /**
     * Clears the static reference and then nulls the map, so this object cannot serve further
     * requests. A later Instance() call builds a fresh manager that needs init again.
     */
    public void release() {
        instance = null;
        mContext = null;
        this.mAn2DataMap.clear();
        this.mAn2DataMap = null;
    }
    
    public void init(Context context){
    	this.mContext = context;
    }
	
	public An2Data createAn2Data(String pngName){
		InputStream in = null;
		An2Data aAn2Data;
		
		if(mAn2DataMap.containsKey(pngName)){
			aAn2Data = mAn2DataMap.get(pngName);
		}else{
			try
			{
				in = this.mContext.getAssets().open(this.ASSET_BASE_PATH+pngName);
				aAn2Data = new An2Data(in);
				mAn2DataMap.put(pngName, aAn2Data);
			} catch (IOException e)
			{
				e.printStackTrace();
				// Nothing is stored on failure, so a later call with the same name tries to open
				// the asset again.
				aAn2Data = null;
			}

		}
		return aAn2Data;
	}
	
}
