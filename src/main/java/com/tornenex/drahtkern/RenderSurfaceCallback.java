package com.tornenex.drahtkern;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

// class for managing render calls
final class RenderSurfaceCallback implements AdRefreshControl {

	private final DrahtkernActivity activity;
	/**
	 * Gates draw(). It is cleared while setupEngine runs, so no frame is drawn before setup
	 * finishes.
	 */
	boolean rendering = false;

	// constructor
	public RenderSurfaceCallback(DrahtkernActivity activity) {
		super();
		this.activity = activity;
	}

	// sets up high level engine resources
	private synchronized void setupEngine(int width, int height) {
		// stop rendering until the engine is set up
		rendering = false;
		
		// set up engine on first call, otherwise update window settings
		if(!DrahtkernEngine.isInitialized()) {
			// retrieve apk path
			String sourcePath = null;
			try {
				// determine app name
				String packageName = this.activity.getApplicationContext().getPackageName();
				PackageManager manager = this.activity.getApplicationContext().getPackageManager();
				ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
				// sourceDir is the APK path handed to the engine for its assets.
				sourcePath = info.sourceDir;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				// Without the APK path the engine cannot start, so the failure ends in an
				// unchecked exception.
				throw new RuntimeException("Unable to locate assets, aborting...");
			}
			// init engine
			DrahtkernEngine.init(sourcePath);
			// The UI scale is the width relative to 480 px, so 960 wide gives 2.0. The texture
			// scale starts at 1.
			DrahtkernEngine.setWindowSettings(width, height, width / 480.0f, 1);
			DrahtkernEngine.setVariableValue("sys_drawFPS", "0");
			// store output in the app's files folder
			String outPath = this.activity.getApplicationContext().getFilesDir().getAbsolutePath();
			//set the out path
			DrahtkernEngine.setVariableValue("sys_outpath", outPath);
			DrahtkernApp.logDebug("...out path=" + outPath);
			//register message receivers
			this.activity.registerMessageReceivers();
			//start the engine
			DrahtkernEngine.start();
			//set up engine services
			this.activity.setupEngineServices();
			//start rendering
			rendering = true;
		}
		else {
			// Later surface changes keep the engine's current r_uiScale and r_textureScale and
			// only pass the new size.
			DrahtkernEngine.setWindowSettings(width, height, DrahtkernEngine.getFloatVariable("r_uiScale"), DrahtkernEngine.getIntVariable("r_textureScale"));
			DrahtkernEngine.executeConsoleCommand("AwakeRender");
			//start rendering
			rendering = true;
		}
	}
	
	// surface created
	@Override
	public void onSurfaceCreated() {
		DrahtkernApp.logDebug("surface created");
	}

	// surface changed
	@Override
	public void setSize(int width, int height) {
		DrahtkernApp.logDebug("surface changed");
		// set up engine
		setupEngine(width, height);
	}

	// draw next frame
	@Override
	public void onDrawFrame() {
		if(rendering)
			DrahtkernEngine.draw();
	}
}
