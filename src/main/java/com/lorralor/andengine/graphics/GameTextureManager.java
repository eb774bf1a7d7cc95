/*
 * Singleton that places PNG assets from gfx/ into shared 1024x1024 atlas textures and hands out
 * AndEngine regions for them. getTexture measures an image, pads it by one pixel and first-fit
 * packs it into an atlas that is not loaded yet. When none fits, it opens a new atlas, and the
 * placement is cached by name. The region methods draw the asset at that spot. LoginTexture loads
 * the pending atlases, after which they accept no more images.
 */
package com.lorralor.andengine.graphics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class GameTextureManager
{
	private static GameTextureManager instance = null;
	private Context mContext;
	private Engine mEngine;
	private int mTextureCount;
	
	TextureOptions mTextureOptions;
	private final String ASSET_BASE_PATH="gfx/";
	private ArrayList<ConstTexture> mTexArrayList;
	private Map<String, TexData> mTextureMap;

    public GameTextureManager(){
    	mTexArrayList=new  ArrayList<ConstTexture>();
    	mTextureMap = new HashMap<String, TexData>();
    }
    
    public int getTextureCount(){
    	return mTextureCount;
    }
    
    public static GameTextureManager Instance() {
        if (instance == null) {
            instance = new GameTextureManager();
        }
        return instance;
    }
    
    /**
     * Drops each atlas's texture reference and empties both collections; the engine's texture
     * manager is not called here.
     */
    public void release() {
        instance = null;
        this.mContext = null;
        this.mEngine = null;
        this.mTextureOptions = null;
        ConstTexture aConTex;
        for(Iterator<ConstTexture> iter= this.mTexArrayList.iterator();iter.hasNext();)
        {
        	aConTex=iter.next();
        	aConTex.mTexture = null;
        }
        this.mTexArrayList.clear();
        this.mTexArrayList = null;
        this.mTextureMap.clear();
        this.mTextureMap = null;
    }
    
    public void init(Context context, Engine engine){
    	this.mContext = context;
    	this.mEngine = engine;
    	
    	mTextureOptions = TextureOptions.DEFAULT;
    	// Lets createFromAsset resolve a bare pngName under gfx/.
    	TextureRegionFactory.setAssetBasePath(this.ASSET_BASE_PATH);
    }
    
	public TextureRegion createTextureRegion(String pngName){
		TexData aTexData = this.getTexture(pngName);
		// getTexture returns null for an image wider or taller than 1024, and this line then
		// throws a NullPointerException.
		return TextureRegionFactory.createFromAsset(aTexData.get_Texture(), this.mContext, pngName, aTexData.get_X(), aTexData.get_Y());
	}
	
	public TiledTextureRegion createTiledTextureRegion(int ClipW, int ClipH, String pngName){
		TexData aTexData = this.getTexture(pngName);
		ITextureSource textureSource=new AssetTextureSource(mContext,ASSET_BASE_PATH+pngName);
		// Integer division: a 256-pixel-wide image with ClipW 64 gives 4 columns, and ClipW 0
		// throws ArithmeticException.
		int Columns=textureSource.getWidth()/ClipW;
		int Rows=textureSource.getHeight()/ClipH;
		return TextureRegionFactory.createTiledFromAsset(aTexData.get_Texture(), this.mContext, pngName, aTexData.get_X(), aTexData.get_Y(), Columns, Rows);
	}
	
	public TiledTextureRegion createTiledTextureRegion(String pngName, int Columns, int Rows ){
		TexData aTexData = this.getTexture(pngName);
		return TextureRegionFactory.createTiledFromAsset(aTexData.get_Texture(), this.mContext, pngName, aTexData.get_X(), aTexData.get_Y(), Columns, Rows);
	}
	
	public TexData getTexture(String pngName){
		boolean Flag;
		TexData aTexData;
		if(mTextureMap.containsKey(pngName)){
			aTexData = mTextureMap.get(pngName);
		}else{
			Flag=false;
			aTexData = null;
			ConstTexture aTex;
			ITextureSource textureSource=new AssetTextureSource(mContext,ASSET_BASE_PATH+pngName);
			int width = textureSource.getWidth();
			int height = textureSource.getHeight();
			// Pads by one pixel so neighbouring images sit a pixel apart. A 1023 side becomes
			// 1024, while a 1025 side stays 1025 and is rejected below.
			if(width<1024){
				width++;
			}
			if(height<1024){
				height++;
			}
			
			if(width>1024||height>1024){
				return null;
			}
			for(Iterator<ConstTexture> iter= this.mTexArrayList.iterator();iter.hasNext();)
			{ 
				aTex=iter.next();
				// Atlases already loaded are skipped, so new images only go onto textures not yet
				// uploaded.
				if(!aTex.Get_IsLoad())
					if(aTex.Chk_Size(width,height))
					{
						aTexData=aTex.add(width,height);
						if(aTexData!=null){
							Flag=true;
							break;
						}
						
					}
			}
			// The seed region of a new atlas is 1024x1024 and both sides are at most 1024 here, so
			// this add always succeeds.
			if(!Flag)
			{
				ConstTexture aConstTexture = new ConstTexture(1024,1024,mTextureOptions);
				aTexData=aConstTexture.add(width,height);
				this.mTexArrayList.add(aConstTexture);
				++mTextureCount;
			}
			
			// aTexData is non-null at this point; oversized images returned earlier and are never
			// cached.
			mTextureMap.put(pngName, aTexData);
			
		}
		
		return aTexData;
	}
	
	public void LoginTexture(){
		for(Iterator<ConstTexture> iter= this.mTexArrayList.iterator();iter.hasNext();)
		{ 
			ConstTexture aTex=iter.next();
			if(!aTex.Get_IsLoad()){
				mEngine.getTextureManager().loadTexture(aTex.Get_Texture());
				aTex.Set_IsLoad(true);
			}
		}
		// Options set through Set_TextureOptions apply only to atlases created before this call;
		// later atlases use DEFAULT again.
		this.mTextureOptions = TextureOptions.DEFAULT;
	}
	
	public void Set_TextureOptions(TextureOptions aTextureOptions)
	{
		mTextureOptions=aTextureOptions;			
	}	
	

}
