/*
 * Singleton that stores a Context and an Engine through init. createAnimatedSprite ignores aniName
 * and reads one fixed .an2 asset fully into a byte array. It wraps those bytes in a little-endian
 * buffer and then returns null.
 */
package com.lorralor.andengine.graphics;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class GameAniManager
{
	private static GameAniManager instance = null;
	
	private Context mContext;
	private Engine mEngine;
	
	public static GameAniManager Instance() {
        if (instance == null) {
            instance = new GameAniManager();
        }
        return instance;
    }
	
    /**
     * Only the static reference is cleared; this object keeps its context and engine.
     */
    public void release() {
        instance = null;
    }
    
    public void init(Context context, Engine engine){
    	this.mContext = context;
    	this.mEngine = engine;
    }
	
	public AnimatedSprite createAnimatedSprite(String aniName) throws IOException{
		InputStream in = mContext.getAssets().open( "an2/new0429-1.an2" ); 
        // The array is sized by available(), and a single read call fills it.
        byte[] tempCntAy = new byte[in.available()];     
        in.read(tempCntAy);
        in.close();
        ByteBuffer tempCntBuf = ByteBuffer.wrap(tempCntAy);
        tempCntBuf.order(ByteOrder.LITTLE_ENDIAN);
        
        
		return null;
	}
	
}
