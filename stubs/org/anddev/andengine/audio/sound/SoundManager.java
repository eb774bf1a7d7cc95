package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioManager;

/**
 * Stand-in for AndEngine's SoundManager: the master volume of all sounds.
 */
public class SoundManager extends BaseAudioManager {
}
