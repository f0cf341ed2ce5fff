package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Touches, keys and Back reach the engine or the activity. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {

	private DrahtkernActivity activity;

	@Before
	public void launch() {
		activity = GameHarness.launch();
	}

	@After
	public void finish() {
		GameHarness.finish();
	}

	private void touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		activity.getSurfaceView().dispatchTouchEvent(
				MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void touchesFollowThePrimaryFingerById() {
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		touch(MotionEvent.ACTION_MOVE, 30, 40);
		touch(MotionEvent.ACTION_UP, 30, 40);
		assertEquals("10.0,20.0,1,1;30.0,40.0,1,1;0.0,0.0,0,0;", DrahtkernEngine.getVariableValue("stub_mouse"));

		// the first finger lifts while a second stays: moves follow the second one
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 50, 60);
		touch(MotionEvent.ACTION_POINTER_UP, 10, 20, 50, 60);
		touch(MotionEvent.ACTION_MOVE, 11, 21, 55, 66);
		assertTrue(DrahtkernEngine.getVariableValue("stub_mouse").endsWith("0.0,0.0,0,0;55.0,66.0,1,1;"));
		touch(MotionEvent.ACTION_UP, 55, 66);

		// a second finger lifts while the first stays: the first is still held
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 50, 60);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 50, 60);
		touch(MotionEvent.ACTION_MOVE, 12, 22);
		assertTrue(DrahtkernEngine.getVariableValue("stub_mouse").endsWith("0.0,0.0,0,0;10.0,20.0,1,1;12.0,22.0,1,1;"));
	}

	private void key(int action, int code) {
		KeyEvent event = new KeyEvent(action, code);
		if (action == KeyEvent.ACTION_DOWN) {
			activity.onKeyDown(code, event);
		} else {
			activity.onKeyUp(code, event);
		}
	}

	@Test
	public void keysReachTheEngineAndVolumeKeysTheMusicStream() {
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
		assertEquals("97:1;97:0;1020:1;1020:0;1018:1;1018:0;", DrahtkernEngine.getVariableValue("stub_keys"));

		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void backClosesOnlyOnASecondPressWithinFourSeconds() {
		activity.onBackPressed();
		assertEquals("Press back again to close this app.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		activity.lastBackPressTime -= 4001;
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
