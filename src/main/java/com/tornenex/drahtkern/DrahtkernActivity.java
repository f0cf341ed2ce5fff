/*
 * Hosts the native engine in a full-screen landscape activity. onCreate publishes the instance as
 * the process-wide current activity and builds the surface view with its renderer and touch
 * handler. Engine notifications arrive through listeners registered in registerMessageReceivers
 * and setupEngineServices, and those that touch the UI post a runnable with runOnUiThread.
 * adManager and analyticsManager stay null until setupEngineServices runs, so the lifecycle
 * callbacks check for null before using them. onDestroy terminates the engine only if this
 * instance is still the current one.
 */
package com.tornenex.drahtkern;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import java.util.HashMap;

public class DrahtkernActivity extends Activity {
	
	/**
	 * Written by onCreate and onDestroy and read by getActivity, each time inside a synchronized
	 * block on kDrahtkernStaticActivityLock.
	 */
	private static DrahtkernActivity currentActivity = null;
    /**
     * Used only as a monitor. String literals are interned, so this is one object for the whole
     * process.
     */
    private static final String kDrahtkernStaticActivityLock = "kDrahtkernStaticActivityLock";

    /**
     * Level 1 to 4 from the preferences, with 3 as the default; overwritten in onCreate. It
     * chooses texture scale and engine performance in the host-performance listener, and values up
     * to 2 halve the surface resolution.
     */
    protected int renderPerformance = 3;
    
	protected RenderSurfaceCallback engineCallbacks = null;
	protected DrahtkernSurfaceView surfaceView = null;
	protected TouchInput touchHandler = null;
	
	protected ScoreManager scoreManager = null;
    protected AdManager adManager = null;
	protected AnalyticsTracker analyticsManager = null;
	protected AppRaterPrompt reviewPrompt = null;

	protected String lastMessage = null;
	
	protected Toast toast = null;
	/**
	 * Time in ms of the back press that last showed the toast. Starting at 0 means the first press
	 * always shows the toast.
	 */
	protected long lastBackPressTime = 0;
	
	/**
	 * Returns null before the first onCreate and after the current activity's onDestroy, which is
	 * why DrahtkernEngine.pauseEngine checks for it.
	 */
	public static DrahtkernActivity getActivity() {
		synchronized (kDrahtkernStaticActivityLock) {
			return currentActivity;
		}
	}
	
	public final DrahtkernSurfaceView getSurfaceView() {
		return surfaceView;
	}
	
    /**
     * Each listener keeps a reference to this activity. Listeners that show UI post their work
     * with runOnUiThread instead of touching views inside the callback.
     */
    public final void registerMessageReceivers() {
        DrahtkernEngine.registerReceiverForMessage("kAppNotificationDidDetermineHostPerformance",
                new DrahtkernEngineNotificationListener() {
            protected void didReceiveNotification(String name, HashMap userInfo) {
                // Uses the preference level, not an engine estimate. For example, level 4 gives
                // texture scale 2 and sys_performance 2; levels 2 and 3 give 1 and 1; level 1
                // gives 1 and 0. Any other value keeps r_textureScale and leaves sys_performance
                // untouched.
                int hostPerformance = renderPerformance;
                int width = DrahtkernEngine.getIntVariable("v_width");
                int height = DrahtkernEngine.getIntVariable("v_height");
                float uiScale = DrahtkernEngine.getFloatVariable("r_uiScale");
                int textureScale = DrahtkernEngine.getIntVariable("r_textureScale");

                // map the chosen render performance to engine performance and texture scale
                if(hostPerformance == 4) {
                    textureScale = 2;
                    DrahtkernEngine.setIntVariable("sys_performance", 2);
                } else if(hostPerformance == 3) {
                    textureScale = 1;
                    DrahtkernEngine.setIntVariable("sys_performance", 1);
                } else if(hostPerformance == 2) {
                    textureScale = 1;
                    DrahtkernEngine.setIntVariable("sys_performance", 1);
                } else if(hostPerformance == 1) {
                    textureScale = 1;
                    DrahtkernEngine.setIntVariable("sys_performance", 0);
                }
                // Width, height and uiScale are sent back as read, so only textureScale can differ
                // from the engine's current settings.
                DrahtkernEngine.setWindowSettings(width, height, uiScale, textureScale);
            }
        });
        
        DrahtkernEngine.registerReceiverForMessage("kAppNotificationPresentCrossPromotionUserInterface",
                new DrahtkernEngineNotificationListener() {
            protected void didReceiveNotification(String name, HashMap userInfo) {
                runOnUiThread(new ShareAppRunnable(DrahtkernActivity.this));
            }
        });
        
        DrahtkernEngine.registerReceiverForMessage("kAppNotificationPresentBuyFullVersionUserInterface",
                new DrahtkernEngineNotificationListener() {
            protected void didReceiveNotification(String name, HashMap userInfo) {
                // All three values are read from engine variables when the notification arrives,
                // not cached.
                String url = DrahtkernEngine.getVariableValue("sys_appBuyFullVersionURL");
                String title = DrahtkernEngine.getVariableValue("sys_appTitle");
                String message = DrahtkernEngine.getVariableValue("sys_appURL");
                
                runOnUiThread(new AlertOrOpenUrlRunnable(DrahtkernActivity.this, url, title, message));
            }
        });
        
        DrahtkernEngine.registerReceiverForMessage("kAppNotificationPresentLikeAppOnFacebookInterface",
                new DrahtkernEngineNotificationListener() {
            protected void didReceiveNotification(String name, HashMap userInfo) {
                String facebookAppGameTitle = DrahtkernEngine.getVariableValue("sys_appTitle");
                String appLikePageFacebookID = DrahtkernEngine.getVariableValue("sys_appLikePageFacebookID");
                
                // The title is wrapped in <b> markup inside the alert text passed to
                // OpenFacebookPageRunnable.
                String alertMessage = "Press the 'Like' button to share <b>"+facebookAppGameTitle+"</b>"
                        + " with your Facebook friends! If you are not logged in already you will be"
                        + " redirected to the Facebook login page.";
                
                runOnUiThread(new OpenFacebookPageRunnable(DrahtkernActivity.this, appLikePageFacebookID, alertMessage));
            }
        });
        
        DrahtkernEngine.registerReceiverForMessage("kAppNotificationOpenExternalUrl",
                new DrahtkernEngineNotificationListener() {
            protected void didReceiveNotification(String name, HashMap userInfo) {
                // Requires userInfo to carry a non-null string under this key; otherwise toString
                // throws NullPointerException inside the listener.
                String url = ((String)userInfo.get("kAppNotificationOpenExternalUrlKeyURL")).toString();
                
                runOnUiThread(new OpenUrlRunnable(DrahtkernActivity.this, url));
            }
        });
        
        DrahtkernEngine.registerReceiverForMessage("kAppNotificationPresentSettingsUserInterface",
                new DrahtkernEngineNotificationListener() {
            protected void didReceiveNotification(String name, HashMap userInfo) {
                runOnUiThread(new StartPreferencesRunnable(DrahtkernActivity.this));
            }
        });
        
    }
	
	/**
	 * Reads sys_appAnalyticsKey and sys_appAsksForReview through the native engine, so it can only
	 * run once the engine answers variable queries.
	 */
	public final void setupEngineServices() {
        /* Create objects to manage various services. */
        scoreManager = new ScoreManager(this);
        adManager = new AdManager(this);
        String analyticsAccountID = DrahtkernEngine.getVariableValue("sys_appAnalyticsKey");
        // Analytics is created only for a non-empty key. Otherwise analyticsManager stays null and
        // onStart and onStop skip it.
        if(analyticsAccountID.length() > 0) {
            analyticsManager = new AnalyticsTracker(this, analyticsAccountID);
            analyticsManager.startSession();
        } else {
            analyticsManager = null;
        }
        
        // Any positive value creates the review prompt; zero or less leaves reviewPrompt null.
        if(DrahtkernEngine.getIntVariable("sys_appAsksForReview") > 0 ) {
            reviewPrompt = new AppRaterPrompt(this);
        }
        
        // register receivers for some views that need handling in the Ui thread
		DrahtkernEngine.registerReceiverForMessage("kAppNotificationShareOnFacebook",
				new DrahtkernEngineNotificationListener() {
			protected void didReceiveNotification(String name, HashMap userInfo) {
				// Notifications without userInfo or without the message entry are dropped
				// silently; the message string is launched as a URL.
				if(userInfo != null && userInfo.get("kAppNotificationShareOnFacebookKeyMessage") != null) {
	                String url = (String) userInfo.get("kAppNotificationShareOnFacebookKeyMessage");
	                DrahtkernActivity.this.runOnUiThread(new ExternalLaunchRunnable(DrahtkernActivity.this, url));
				}
			}
		});
        DrahtkernEngine.registerReceiverForMessage("kAppNotificationShareOnTwitter",
                new DrahtkernEngineNotificationListener() {
            protected void didReceiveNotification(String name, HashMap userInfo) {
                if(userInfo != null && userInfo.get("kAppNotificationShareOnTwitterKeyMessage") != null) {
                    String url = (String) userInfo.get("kAppNotificationShareOnTwitterKeyMessage");
                    DrahtkernActivity.this.runOnUiThread(new SafeExternalLaunchRunnable(DrahtkernActivity.this, url));
                }
            }
        });
        
        // If this method is already running on the UI thread, runOnUiThread executes the startup
        // check at once rather than queuing it.
        this.runOnUiThread(new StartupCheckRunnable(this));
	}
	
    /**
     * Shown by DrahtkernPreferenceActivity.onStop when the render level changed, because
     * renderPerformance is read only in onCreate. RestartClickListener receives the launching
     * intent.
     */
    public final void showRestartDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(StringIds.restartTitle));
        alertDialog.setMessage(getString(StringIds.restartMessage));
        alertDialog.setIcon(IconIds.iconDialog);
        alertDialog.setButton("Ok, Restart Now", new RestartClickListener(this, getIntent()));
        alertDialog.show();
    }
    
    @Override
    public void onBackPressed() {
        // Back must be pressed twice within 4000 ms to exit. Presses at t=10000 and t=12500 exit,
        // because 10000 is not below 8500. Presses at t=10000 and t=15000 only show the toast
        // again, because 10000 is below 11000.
        if(lastBackPressTime < System.currentTimeMillis() - 4000) {
            toast = Toast.makeText(this, "Press back again to close this app.", 4000);
            toast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if(toast != null) {
                toast.cancel();
            }
            super.onBackPressed();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A recreated activity replaces the previous one here, so onDestroy of the older instance
        // later takes the "dead activity" branch.
        synchronized (kDrahtkernStaticActivityLock) {
            if(currentActivity != null)
                DrahtkernApp.logDebug("DrahtkernActivity.setActivity: warning, changing activity when previously set");
            currentActivity = this;
        }

        this.engineCallbacks = new RenderSurfaceCallback(this);
        this.touchHandler = new TouchInput(this);
        
        // Read once per activity instance; a changed level only takes effect after a restart.
        this.renderPerformance = DrahtkernPreferenceActivity.getRenderPerformance(this);
        
        Log.i("drahtkern", "hello world. performance=" + this.renderPerformance);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Android requires requestWindowFeature before setContentView, which is why setContentView
        // is the last step.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        this.surfaceView = new DrahtkernSurfaceView(getApplicationContext());
        this.surfaceView.requestRender();
        // setRenderer starts the render thread and throws if called twice on the same view, so it
        // runs once on this newly built view.
        this.surfaceView.setRenderer(this.engineCallbacks);
         
        this.surfaceView.setOnTouchListener(this.touchHandler);
        this.surfaceView.setFocusableInTouchMode(true);
        this.surfaceView.setOnCreateContextMenuListener(this);
        
        // currentActivity was set to this instance just above.
        Display display = DrahtkernActivity.currentActivity.getWindowManager().getDefaultDisplay();
    	int width = display.getWidth();
    	int height = display.getHeight();
    	
		// on devices too slow to render in the native display size resolution, give hints about how we'd like to render
    	DrahtkernEngine.setDisplaySize(width, height);
		// Levels 1 and 2 render into a surface of half the display size in each dimension, e.g.
		// 800x480 becomes 400x240, while setDisplaySize above still receives the full size.
		if(this.renderPerformance <= 2) {
	    	// user wants faster rendering
			int softwareWidth = width / 2;
			int softwareHeight = height / 2;
			this.surfaceView.getHolder().setFixedSize(softwareWidth, softwareHeight);
		}
        
        setContentView(this.surfaceView);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the id onOptionsItemSelected matches to open the preference screen.
        menu.add(0, 0, 0, "Preferences");
        return true;
    }
    
    @Override
    public void onDestroy() {
    	Log.i("drahtkern", "onDestroy invoked");
        synchronized (kDrahtkernStaticActivityLock) {
			// Only the current activity terminates the engine; destroying a stale instance after a
			// newer onCreate leaves the engine running.
			if(currentActivity == this) {
				DrahtkernEngine.terminate();
				currentActivity = null;
			} else {
		        DrahtkernApp.logDebug("...destroying dead activity");
			}
        }
		// Clears the references this instance holds, after the static slot has been handled above.
		this.adManager = null;
		this.scoreManager = null;
		this.engineCallbacks = null;
		this.touchHandler = null;
		this.surfaceView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The touch handler sees the key only when the framework's handler returns false.
        return super.onKeyDown(keyCode, event) || this.touchHandler.handleKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // While sys_appSessionActive is 0 the menu key opens the options menu. During a session it
        // queues an in-game alert on the render thread instead, and the key is reported as handled
        // in both cases.
        if(keyCode == KeyEvent.KEYCODE_MENU) {
            if(DrahtkernEngine.getIntVariable("sys_appSessionActive") == 0) {
                openOptionsMenu();
            } else {
                this.surfaceView.queueEvent(new SettingsAlertRunnable(this));
            }
        } else {
            result = super.onKeyUp(keyCode, event) || this.touchHandler.handleKeyUp(keyCode, event);
        }
        return result;
    }
    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
        case 0:
            startActivity(new Intent(this, DrahtkernPreferenceActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseEngine switches the surface view to the paused render mode and then pauses the
        // native engine. Ad refresh is paused only once setupEngineServices has created adManager.
        DrahtkernEngine.pauseEngine();
        if(this.adManager != null)
            this.adManager.pauseAutoRefresh();
    }
    
    @Override
    protected void onRestart() {
        DrahtkernApp.logDebug("onRestart");
        super.onRestart();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        DrahtkernEngine.resumeEngine();
        if(this.adManager != null)
            this.adManager.resumeAutoRefresh();
    }

    @Override
    protected void onStart() {
        // Null until setupEngineServices finds a non-empty analytics key; onStop guards dispatch
        // the same way.
        if(this.analyticsManager != null) {
            this.analyticsManager.startSession();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if(this.analyticsManager != null) {
            this.analyticsManager.dispatch();
        }
        super.onStop();
    }

}
