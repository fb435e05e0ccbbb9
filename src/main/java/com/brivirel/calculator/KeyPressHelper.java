package com.brivirel.calculator;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.brivirel.calculator.util.AppPrefs;

/** The click of a key, unless the sound is turned off in the settings. */
public class KeyPressHelper {

	private final Context context;
	private AudioManager audio;

	public KeyPressHelper(Context appContext) {
		context = appContext;
		audio = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
	}

	public void press() {
		// audio is null after release, so a press is silent then; the setting is read on every
		// press.
		if (audio != null && !AppPrefs.isSoundDisabled(context)) {
			audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
		}
	}

	/** The volume keys of the screen set the click's stream. */
	public void attach(Activity activity) {
		// Fetched again, so clicks work after an earlier release.
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void release() {
		audio = null;
	}
}
