package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.AccelerometerSensorOptions;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * Stand-in for AndEngine's BaseGameActivity: creation loads the engine and sets the content view;
 * the first resume loads resources and the scene, then starts the engine; later resumes tell the
 * game. Pausing stops the engine, destroying unloads the resources.
 */
public abstract class BaseGameActivity extends Activity {

	protected RenderSurfaceView mRenderSurfaceView;
	private Engine mEngine;
	private boolean mGameLoaded;
	private IAccelerometerListener mAccelerometerListener;

	private final SensorEventListener mSensorEventListener = new SensorEventListener() {
		public void onSensorChanged(final SensorEvent pEvent) {
			mAccelerometerListener.onAccelerometerChanged(new AccelerometerData(pEvent.values));
		}

		public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
		}
	};

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public void onGamePaused() {
	}

	public void onGameResumed() {
	}

	public void onUnloadResources() {
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		// AndEngine also applies the options' screen orientation here; this stub handles only
		// fullscreen, so no orientation is requested.
		if (mEngine.getEngineOptions().isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		onSetContentView();
	}

	protected void onSetContentView() {
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);
		setContentView(mRenderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// AndEngine also takes a wake lock on resume; this stub takes none.
		if (!mGameLoaded) {
			onLoadResources();
			mEngine.setScene(onLoadScene());
			onLoadComplete();
			mGameLoaded = true;
		} else {
			onGameResumed();
		}
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
		onGamePaused();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// AndEngine first interrupts the engine's update thread; this stub only unloads the
		// resources.
		onUnloadResources();
	}

	public Engine getEngine() {
		return mEngine;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}

	/**
	 * Registers once; later calls only change the listener. False where there is no accelerometer.
	 */
	protected boolean enableAccelerometerSensor(final IAccelerometerListener pAccelerometerListener,
			final AccelerometerSensorOptions pAccelerometerSensorOptions) {
		final SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null) {
			return false;
		}
		if (mAccelerometerListener == null) {
			sensorManager.registerListener(mSensorEventListener, accelerometer, pAccelerometerSensorOptions.getSensorDelay().getDelay());
		}
		mAccelerometerListener = pAccelerometerListener;
		return true;
	}
}
