/*
 * Java side of the native drahtkernjni library: most members are native calls, plus helpers that
 * store engine variables as strings and parse them back as int or float. pauseEngine and
 * resumeEngine first switch the current activity's surface view render mode and render thread,
 * then call the private native pause or resume. start, terminate, init, setWindowSettings, pause
 * and resume are static synchronized, so no two of them run at the same time.
 */
package com.tornenex.drahtkern;

public class DrahtkernEngine {
	
	static {
	    // If the library cannot be linked, the process exits with -1, so no native method is ever
	    // reached without it.
	    try {
	        System.loadLibrary("drahtkernjni");
	    } catch (UnsatisfiedLinkError e) {
	    	System.err.println("failed to load drahtkern dynamic library");
	    	System.exit(-1);
	    }
	}
	
	public static native void executeConsoleCommand(String consoleCommand);
	
	public static native void setVariableValue(String variableName, String variableValue);
	
	public static native String getVariableValue(String variableName);
	
	/**
	 * Float.parseFloat throws NullPointerException when the engine returns null, and
	 * NumberFormatException when the text is not a number.
	 */
	public static float getFloatVariable(String variableName) {
		return Float.parseFloat(getVariableValue(variableName));
	}
	
	public static void setIntVariable(String variableName, int variableValue) {
		setVariableValue(variableName, Integer.toString(variableValue));
	}
	/**
	 * Integer.parseInt throws NumberFormatException for null or non-integer text such as "2.0".
	 */
	public static int getIntVariable(String variableName) {
		return Integer.parseInt(getVariableValue(variableName));
	}

	public static native void displayGameAlertCenterMessage(String message);
	
	public static native void registerReceiverForMessage(String messageName, DrahtkernEngineNotificationListener receiver);
	
	public static synchronized native void start();

	public static synchronized native void terminate();
	
    public static void pauseEngine() {
    	// Without a current activity or surface view, the rendering steps are skipped but the
    	// native engine is still paused.
    	if (DrahtkernActivity.getActivity() != null && DrahtkernActivity.getActivity().getSurfaceView() != null) {
    		DrahtkernActivity.getActivity().getSurfaceView().setRenderMode(DrahtkernSurfaceView.RENDERMODE_WHEN_DIRTY);
    		DrahtkernActivity.getActivity().getSurfaceView().pauseRendering();
    	}
    	pause();
    }
	
    public static void resumeEngine() {
    	if (DrahtkernActivity.getActivity() != null && DrahtkernActivity.getActivity().getSurfaceView() != null) {
    		DrahtkernActivity.getActivity().getSurfaceView().setRenderMode(DrahtkernSurfaceView.RENDERMODE_CONTINUOUSLY);
    		DrahtkernActivity.getActivity().getSurfaceView().resumeRendering();
    	}
    	DrahtkernEngine.resume();
    }
    
    public static synchronized native void setWindowSettings(int width, int height, float uiScale, int textureScale);
	public static native void setDisplaySize(int width, int height);
	public static native void toggleConsole();
    public static synchronized native void init(String gameDir);

	public static native void draw();
	public static native void mouseInput(float x, float y, boolean down, boolean dt);
	public static native void keyboardInput(int c, boolean down);
	public static native boolean isInitialized();
    
	private static synchronized native void pause();
    private static synchronized native void resume();
}
