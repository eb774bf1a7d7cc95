/*
 * Shows a rank table of seven rows, each with a player name and a six-digit score drawn from a
 * digit strip, plus four rank-kind buttons and a return button. On switching in, it fills the rows
 * from the locally stored ranking and sends the user's name to the server as message 16/9. The
 * handler registered in the constructor parses the reply and refills the same rows through
 * SetPlayData. Name texts are created on the first SetPlayData call and reused after that.
 */
package com.lorralor.game.snake;

import android.graphics.Color;

import com.lorralor.andengine.GameEnvironment;
import com.lorralor.andengine.SceneManager;
import com.lorralor.andengine.SwitchableScene;
import com.lorralor.andengine.graphics.GameTextureManager;
import com.lorralor.net.INetMessageHandler;
import com.lorralor.net.ServerCommunicator;
import com.lorralor.util.DataReadUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

class SelfRank extends SwitchableScene {
	private static final int LAYER_BACKGROUND = 0;
	private static final int LAYER_UI = LAYER_BACKGROUND + 1;

	public static final int  MAXPLAYERNUM = 7;
	
	public static final int MAXRANKKIND = 4;
	
	public static final String RANKKIND   = "RANKKIND";
	public static final String RANK       = "RANKDATA";
	
    private TextureRegion mBackTextureRegion;
    
    /**
     * Seven rows by six digits (MAXRANKKIND + 2); each digit gets its own region over the same
     * digit strip.
     */
    private TiledTextureRegion[][] mScoreTiledTextureRegion = new TiledTextureRegion[MAXPLAYERNUM][MAXRANKKIND + 2];
    
    private TiledSprite[][]        mScoreAry                = new TiledSprite[MAXPLAYERNUM][MAXRANKKIND + 2];  //score digits per player row
    
    private String                 mScorePicName            = "UI000_02.png";
    
    /**
     * Score rows start 57 px apart, matching the name text spacing used in SetPlayData.
     */
    private int[][]                mBtnScorePos             = {{658,174},{658,231},{658,288},{658,345},{658,402},{658,459},{658,516}};
    private TiledTextureRegion[]   mRankKindTiledTextureRegion = new TiledTextureRegion[MAXRANKKIND];
    private Button[]               mRankKindButton          = new Button[MAXRANKKIND];
    private String[]               mRankKind_PicName        = {"UI001_026.png","UI001_027.png","UI001_028.png","UI001_029.png"};
    private int[][]                mRankKind_Pos            = {{221,159},{221,258},{221,357},{221,456}};

	/**
	 * One font and texture per row.
	 */
	private Texture[] mFontTexturePlayerName = new Texture[MAXPLAYERNUM];

	private Font[] mFontPlayerName = new Font[MAXPLAYERNUM];
	
	private ChangeableText[]  mTextPlayerName = new ChangeableText[MAXPLAYERNUM];
    
    private TiledTextureRegion mBtnReturnTextureRegion;
    
    private Button mBtnReturn;
    
    private INetMessageHandler m16_9Handler;

	public SelfRank(SceneManager scenemanager) {
		super(2, scenemanager);// two layers: background and UI
		
		// The reply holds a result byte and, when it is 1, the user's own name, a byte, a
		// four-byte player count, an entry count and then the entries.
		m16_9Handler = new INetMessageHandler(){
			public void process(ByteBuffer buf) throws IOException 
			{
				ArrayList<RankData> rankDataAy=new ArrayList<RankData>();
				
				// Only a result of 1 is parsed; any other value leaves the rows as they are and
				// the connection open.
				short result = DataReadUtil.readUnsignedByte(buf);
				if(result == 1)
				{
					// The result is passed as Kind, so the server list is shown with kind 1 and
					// the local one with kind 0.
					short mFlag = result;
					
					short nameByteslength = DataReadUtil.readUnsignedByte(buf); 
					String playerName = DataReadUtil.readFixedBytesString(buf, nameByteslength);
					 result = DataReadUtil.readUnsignedByte(buf);
					long players = DataReadUtil.readUnsignedInteger(buf);
					short pageCounts = DataReadUtil.readUnsignedByte(buf);
					
					// Each entry is a length byte, that many name bytes and a four-byte unsigned
					// score, which is cast to int.
					for (int i = 0 ; i < pageCounts; i++){
						RankData rankData = new RankData();
						nameByteslength = DataReadUtil.readUnsignedByte(buf); 
						playerName = DataReadUtil.readFixedBytesString(buf, nameByteslength);
						long score = DataReadUtil.readUnsignedInteger(buf);
						
						rankData.setPlayerName(playerName);
						rankData.setPlayerScore((int)score);
						rankDataAy.add(rankData);
					}
					// The connection is closed once the whole reply is read, before the rows are
					// updated.
					ServerCommunicator.instance().close();
					
					RankData[] tempRankAy = new RankData[rankDataAy.size()];
					for (int i = 0; i < rankDataAy.size(); ++i){
						tempRankAy[i] = rankDataAy.get(i);
					}
					SetPlayData(mFlag,tempRankAy);
				}
			}};
		
		// Registered in the constructor, so the handler is in place before onSwitchScene sends the
		// request.
		ServerCommunicator.instance().registerNetMsgProc(16, 9, m16_9Handler);
		
	}

	@Override
	public void loadComplete() {
		super.loadComplete();
	}

	@Override
	public void loadResources() {
		
		GameTextureManager.Instance().Set_TextureOptions(TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackTextureRegion = GameTextureManager.Instance()
		.createTextureRegion("UI001_020.jpg");
		
		for(int i=0;i<mScoreTiledTextureRegion.length;i++)
		{
			for(int j=0;j<mScoreTiledTextureRegion[i].length;j++)
			{
				mScoreTiledTextureRegion[i][j] = GameTextureManager.Instance().createTiledTextureRegion(mScorePicName, 10,1);
			}
		}
		
		for(int i=0;i<mRankKindTiledTextureRegion.length;i++)
		{
			mRankKindTiledTextureRegion[i] = GameTextureManager.Instance().createTiledTextureRegion(mRankKind_PicName[i], 1,1);
		}
		
		//Player name fonts
		FontFactory.setAssetBasePath("font/");
		// Each font uses a 256x32 texture and 25 pt white antialiased text, loaded into the
		// engine's font and texture managers so it can render.
		for (int i = 0; i < mFontPlayerName.length; i++) {
			mFontTexturePlayerName[i] = new Texture(256, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			mFontPlayerName[i] = FontFactory.createFromAsset(mFontTexturePlayerName[i],
					mContext, "Plok.ttf", 25f, true,Color.WHITE);
			
			mContext.getEngine().getFontManager().loadFont(mFontPlayerName[i]);
			mContext.getEngine().getTextureManager().loadTextures(mFontTexturePlayerName[i]);
		}
		
		mBtnReturnTextureRegion = GameTextureManager.Instance().createTiledTextureRegion("BTN000_8.png",2,1);
		
		super.loadResources();
	}

	@Override
	public void loadScene() {
		Sprite tSprite = new Sprite(0, 0, mBackTextureRegion);
		this.setBackground(new SpriteBackground(tSprite));
		
		for(int i=0;i<mScoreAry.length;i++)
		{
			for(int j=0;j<mScoreAry[i].length;j++)
			{
				// Tile width is the region width divided by its 10 tiles; digit j sits j tile
				// widths right of the row start, so if a tile is 30 px wide, digit 2 is at x 718.
				mScoreAry[i][j] = new TiledSprite(mBtnScorePos[i][0]+j*(mScoreTiledTextureRegion[i][j].getWidth()/10), mBtnScorePos[i][1], mScoreTiledTextureRegion[i][j]);
				mScoreAry[i][j].setCurrentTileIndex(9);
				getChild(LAYER_UI).attachChild(mScoreAry[i][j]);
			}
		}
		
		for(int i=0;i<mRankKindButton.length;i++)
		{
			// These buttons add no touch handling beyond Button's own.
			mRankKindButton[i] = new Button(mRankKind_Pos[i][0],mRankKind_Pos[i][1],mRankKindTiledTextureRegion[i]);
			mRankKindButton[i].mTag = i;
			registerTouchArea(mRankKindButton[i]);
			getChild(LAYER_UI).attachChild(mRankKindButton[i]);
		}
		
		mBtnReturn = new Button(788,45,mBtnReturnTextureRegion)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return OnReturnClick(this,pSceneTouchEvent,pTouchAreaLocalX,pTouchAreaLocalY);
			}
		};
		registerTouchArea(mBtnReturn);
		getChild(LAYER_UI).attachChild(mBtnReturn);

		super.loadScene();
	}

	@Override
	public void onSwitchScene() {
		
		// Shows the locally stored ranking with kind 0, then asks the rank server for its list,
		// which m16_9Handler shows when it comes.
		SetPlayData(0,RankData.OpenRank(mContext));
		
		byte[] name = GameEnvironment.Instance().getHSUserName().getBytes(StandardCharsets.UTF_8);
		// Payload is one length byte followed by the UTF-8 name; a 5-byte name gives 6 bytes, with
		// 5 first.
		ServerCommunicator.instance().sendNetMsg(16, 9, ByteBuffer.allocate(1 + name.length).put((byte) name.length).put(name).array());
	}
	
	//Show player names and scores for the given rank list
	public  void SetPlayData(int Kind,RankData[] pRank)
	{
	for(int i=0;i<mFontPlayerName.length;i++)
	{
		// Rows with no entry get an empty name and a score of 0.
		String playerName = (pRank != null && i < pRank.length && pRank[i] != null) ? pRank[i].getPlayerName() : "";
		// The score in the row's digits with leading zeros; tile 9 of the strip is 0.
		int Num = (pRank != null && i < pRank.length && pRank[i] != null) ? Math.min(999999, pRank[i].getPlayerScore()) : 0;
		// With six digits DivNum starts at 100000. Example: 4321 gives 0, 0, 4, 3, 2, 1, and
		// 1234567 is capped to 999999 first.
		int DivNum = (int) Math.pow(10, mScoreAry[i].length - 1);
		for (int j = 0; j < mScoreAry[i].length; j++) {
			mScoreAry[i][j].setCurrentTileIndex(SnakeObj.ToGetNumPicIndex(Num / DivNum));
			Num = Num % DivNum;
			DivNum = DivNum / 10;
		}
		if(mTextPlayerName[i] != null)
		{
			mTextPlayerName[i].setText(playerName);
		}
		else
		{
			// Placed at y 170 + 57i to line up with score row i, right-aligned, with room for
			// twelve characters.
			mTextPlayerName[i] = new ChangeableText(461, i*57+170, mFontPlayerName[i], playerName,HorizontalAlign.RIGHT,"XXXXXXXXXXXX".length());
			getChild(LAYER_UI).attachChild(mTextPlayerName[i]);
		}
	}
	}
	
	private boolean OnReturnClick(Button button,
			TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Only ACTION_UP returns to the main form; true is returned for every action.
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			break;
		case TouchEvent.ACTION_UP:
			switchScene(MainFormScene.class);
		}
		return true;
	}
	
}
