package com.tornenex.drahtkern;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches the game as Android does (activity, then a surface for its view) and plays the engine's
 * part through the engine stand-in's console.
 */
public final class GameHarness {

	static ActivityController<DrahtkernActivity> controller;
	private static DrahtkernSurfaceView view;

	public static DrahtkernActivity launch() {
		controller = Robolectric.buildActivity(DrahtkernActivity.class).setup();
		view = controller.get().getSurfaceView();
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
		}
		surfaceChanged(800, 480);
		waitFor("stub_draws");
		idle();
		return controller.get();
	}

	/** Android's part: the holder tells its callbacks of the surface's size. */
	public static void surfaceChanged(int width, int height) {
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, width, height);
		}
	}

	/** Posts an engine notification with "key=value" entries, then runs what it posted. */
	public static void post(String name, String... entries) {
		StringBuilder command = new StringBuilder("notify ").append(name);
		for (String entry : entries) {
			command.append('|').append(entry);
		}
		DrahtkernEngine.executeConsoleCommand(command.toString());
		idle();
	}

	/** An engine read-back count, 0 while unset. */
	public static int count(String name) {
		String value = DrahtkernEngine.getVariableValue(name);
		return value.isEmpty() ? 0 : Integer.parseInt(value);
	}

	/** Waits up to 10 s, running the main looper, until the count under name grows. */
	public static void waitFor(String name) {
		int start = count(name);
		waitUntil(() -> count(name) > start);
	}

	/** Waits up to 10 s, running the main looper, until the variable reads value. */
	public static void waitFor(String name, String value) {
		waitUntil(() -> DrahtkernEngine.getVariableValue(name).equals(value));
	}

	/** Waits up to 10 s, running the main looper, until done. */
	public static void waitUntil(BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Stops the render thread and destroys the activity, which terminates the engine. */
	public static void finish() {
		if (controller == null) {
			return;
		}
		controller.pause().stop();
		view.renderThread.requestExitAndWait();
		controller.destroy();
		idle();
		controller = null;
	}
}
