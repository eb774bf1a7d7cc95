/*
 * Holds process-wide game settings behind a lazily created singleton. init keeps the activity,
 * reads the display size, and loads the music, sound and login values from a private
 * SharedPreferences file. Each setter updates its field and commits the preference at once, and
 * the music and sound switches also push the volume to the engine's managers. init must run before
 * any setter or generic put/get method, since they all use mSettings and mCurActivity; until then
 * the getters return field defaults. release drops the instance, so the next Instance() builds a
 * fresh object that needs init again.
 */
package com.lorralor.andengine;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public class GameEnvironment {

	private static GameEnvironment instance;

	public static GameEnvironment Instance() {
		if (instance == null) {
			instance = new GameEnvironment();
		}
		return instance;
	}

	public void release() {
		instance = null;
	}

	private BaseGameActivity mCurActivity;

	private GameEnvironment() {

	}

	/**
	 * Calling init again rereads every value from the preferences file and replaces the activity
	 * used by the enable setters.
	 */
	public void init(BaseGameActivity aContext) {
		mCurActivity = aContext;
		DisplayMetrics dm = new DisplayMetrics();

		// 获取屏幕信息
		mCurActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		// 数据存储
		mSettings = aContext.getSharedPreferences(PREF_FILENAME, 0);

		mEnableMusic = mSettings.getBoolean(ENABLE_MUSIC, true);
		mMusicVolume = mSettings.getFloat(MUSIC_VOL, DEFAULT_MUSIC_VOL);
		mEnableSound = mSettings.getBoolean(ENABLE_SOUND, true);
		mSoundVolume = mSettings.getFloat(SOUND_VOL, DEFAULT_SOUND_VOL);

		mHSUserName = mSettings.getString(HS_USERNAME, "");
		mHSUserPassword = mSettings.getString(HS_USERPASSWORD, "");

		mInitialized = true;
	}

	private int mScreenWidth;
	private int mScreenHeight;

	public int getScreenWidth()
	{
		return mScreenWidth;
	}
	public int getScreenHeight()
	{
		return mScreenHeight;
	}
	
	
	public void setEnableMusic(boolean enableMusic) {

		// Only a real change touches the engine and storage. Enabling reapplies the stored volume,
		// and disabling sets the master volume to 0 but keeps mMusicVolume, so turning music off
		// and on returns it to, for example, 0.8.
		if (mEnableMusic != enableMusic) {
			if (enableMusic) {
				mCurActivity.getEngine().getMusicManager().setMasterVolume(
						mMusicVolume);
			} else {
				mCurActivity.getEngine().getMusicManager().setMasterVolume(0);
			}

			mEnableMusic = enableMusic;

			SharedPreferences.Editor editor = mSettings.edit();
			editor.putBoolean(ENABLE_MUSIC, mEnableMusic);
			editor.commit();
		}

	}

	public boolean isEnableMusic() {
		return mEnableMusic;
	}

	public float getMusicVolume() {
		return mMusicVolume;
	}

	public void setMusicVolume(float musicVolume) {

		// Stores and persists the level only; the music manager receives it the next time
		// setEnableMusic turns music from off to on. An exactly equal float skips the write.
		if (mMusicVolume != musicVolume) {
			mMusicVolume = musicVolume;

			SharedPreferences.Editor editor = mSettings.edit();
			editor.putFloat(MUSIC_VOL, mMusicVolume);
			editor.commit();
		}
	}

	public void setEnableSound(boolean enableSound) {

		// Mirrors setEnableMusic for the sound manager: off writes 0, and on reapplies
		// mSoundVolume.
		if (mEnableSound != enableSound) {
			if (enableSound) {
				mCurActivity.getEngine().getSoundManager().setMasterVolume(
						mSoundVolume);
			} else {
				mCurActivity.getEngine().getSoundManager().setMasterVolume(0);
			}

			mEnableSound = enableSound;

			SharedPreferences.Editor editor = mSettings.edit();
			editor.putBoolean(ENABLE_SOUND, mEnableSound);
			editor.commit();
		}

	}

	public boolean isEnableSound() {
		return mEnableSound;
	}

	public float getSoundVolume() {
		return mSoundVolume;
	}

	public void setSoundVolume(float soundVolume) {

		// Like setMusicVolume, this leaves the sound manager untouched.
		if (mSoundVolume != soundVolume) {
			mSoundVolume = soundVolume;

			SharedPreferences.Editor editor = mSettings.edit();
			editor.putFloat(SOUND_VOL, mSoundVolume);
			editor.commit();
		}
	}

	/**
	 * Unlike the volume setters, this commits even when the value is unchanged.
	 */
	public void setHSUserName(String aHSUserName) {
		mHSUserName = aHSUserName;

		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(HS_USERNAME, mHSUserName);
		editor.commit();
	}

	public String getHSUserName() {
		return mHSUserName;
	}

	public void setHSUserPassword(String aHSUserPassword) {
		mHSUserPassword = aHSUserPassword;

		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(HS_USERPASSWORD, mHSUserPassword);
		editor.commit();
	}

	public String getHSUserPassword() {
		return mHSUserPassword;
	}

	private static final String PREF_FILENAME = "GamePreferences.pref";

	private static final String ENABLE_MUSIC = "EnableMusic";
	private static final String MUSIC_VOL = "MusicVolume";

	private static final String ENABLE_SOUND = "EnableSound";
	private static final String SOUND_VOL = "SoundVolume";

	/**
	 * Public, so callers can also read these entries through getString.
	 */
	public static final String HS_USERNAME = "HSUserName";
	public static final String HS_USERPASSWORD = "HSUserPassword";

	/** Where the rank server listens; unset, it is this machine. */
	public static final String RANK_SERVER_HOST = "RankServerHost";
	public static final String RANK_SERVER_PORT = "RankServerPort";

	private SharedPreferences mSettings;

	private boolean mInitialized = false;

	private boolean mEnableMusic = true;
	private float mMusicVolume = DEFAULT_MUSIC_VOL;

	private boolean mEnableSound = true;
	private float mSoundVolume = DEFAULT_SOUND_VOL;

	private static final float DEFAULT_MUSIC_VOL = .8f;
	private static final float DEFAULT_SOUND_VOL = .8f;

	private String mHSUserName = "";
	private String mHSUserPassword = "";

	/**
	 * Writes to the same file and key space as the built-in settings.
	 */
	public void putInt(String aName, int aValue) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(aName, aValue);
		editor.commit();
	}

	public int getInt(String aName, int aDefValue) {
		return mSettings.getInt(aName, aDefValue);
	}

	public String getString(String aName, String aDefValue) {
		return mSettings.getString(aName, aDefValue);
	}

	public void putString(String aName, String aValue) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(aName, aValue);
		editor.commit();
	}

	/**
	 * Kept only in memory and never written to preferences, so it is lost once release leads to a
	 * new instance.
	 */
	private Map<String, Object> mMap = new HashMap<String, Object>();

	public void putObj(String aName, Object aObj) {
		mMap.put(aName, aObj);
	}

	public Object getObj(String aName) {
		return mMap.get(aName);
	}

	public void removeObj(String aName) {
		mMap.remove(aName);
	}
}
