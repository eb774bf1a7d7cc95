package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioManager;

/**
 * Stand-in for AndEngine's MusicManager: the master volume of all music.
 */
public class MusicManager extends BaseAudioManager {
}
