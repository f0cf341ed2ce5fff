package com.tornenex.drahtkern;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Forwards touches and keys to the engine. It follows one primary pointer by id, so moves keep
 * following a finger after other fingers lift.
 */
public final class TouchInput implements View.OnTouchListener {

	private float touchX, touchY;
	private int pointerId = -1;
	boolean softInputShown;
	private AudioManager audioManager;
	private boolean touchConsoleEnabled = false;
	
	private DrahtkernActivity activity;
	
	// constructor
	public TouchInput(DrahtkernActivity activity) {
		super();
		
		this.activity = activity;
		softInputShown = false;
		audioManager = (AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE);
	}
	
	// handles keyboard input
	public static boolean handleKeyUp(int keyCode, KeyEvent keyEvent) {		
		// Enter sends its press and release together on key up, because handleKeyDown ignores it.
		// DEL and BACK share one engine code, with the press sent on key down and the release
		// here.
		if(keyCode == KeyEvent.KEYCODE_ENTER) {
			DrahtkernEngine.keyboardInput(1020, true);
			DrahtkernEngine.keyboardInput(1020, false);
		}
		else if(keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_BACK)
			DrahtkernEngine.keyboardInput(1018, false);
		else {
			// getUnicodeChar returns 0 for keys that produce no character, so those keys are
			// dropped.
			int unicode = keyEvent.getUnicodeChar();
			if(unicode != 0) {
				DrahtkernEngine.keyboardInput(unicode, false);
			}
		}
		// Every key is reported as handled, including BACK.
		return true;
	}

	public final boolean handleKeyDown(int keyCode, KeyEvent keyEvent) {
		if(keyCode == KeyEvent.KEYCODE_ENTER)
		{
			// do nothing, try to handle this key on key up
		}
		else if(keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_BACK)
			DrahtkernEngine.keyboardInput(1018, true);
		else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Volume keys always change the music stream and show the system volume UI.
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
		else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		}
		else {
			int unicode = keyEvent.getUnicodeChar();
			if(unicode != 0) {
				DrahtkernEngine.keyboardInput(unicode, true);
			}
		}
		
		return true;
	}
	
	// handles touch input
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// dispatch action
		float mx, my;
		int action = event.getAction();
		// The mask removes the pointer index bits. ACTION_POINTER_DOWN has no case, so extra
		// fingers only count when the primary one lifts.
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// track position
				mx = event.getX();
				my = event.getY();
				touchX = mx;
				touchY = my;
				// The id is stored, not the index, because indices shift as fingers come and go.
				pointerId = event.getPointerId(0);

				// show/hide console when touching upper left corner
				if(touchConsoleEnabled) {
					// The 48x48 corner flips both the console and the soft keyboard.
					// softInputShown tracks the keyboard, because toggleSoftInput does not report
					// state.
					if(touchX < 48 && touchY < 48) {
						DrahtkernEngine.toggleConsole();
						if(!softInputShown) {
							InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
							softInputShown = true;
						}
						else {
							InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
							softInputShown = false;
						}
						// console toggle consumes the touch
						break;
					}
					else if(touchX < 128)
					{
						// A touch left of x=128 outside the corner holds 'w' until the next up or
						// cancel.
						DrahtkernEngine.keyboardInput('w', true);
					}
				}
				
				// handle mouse down
				DrahtkernEngine.mouseInput(mx, my, true, true);
			break;
	
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// track id of secondary pointer
				int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int pid = event.getPointerId(pointerIndex);
				if(pid != pointerId && (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
					// another finger lifted while the primary one stays down
					break;
				}
				if(pid == pointerId && event.getPointerCount() > 1) {
					// If the primary finger lifts while another stays down, a remaining finger
					// becomes primary. Index 1 is used when index 0 lifts, otherwise index 0.
					int idx = (pointerIndex == 0) ? 1 : 0;
					touchX = event.getX(idx);
					touchY = event.getY(idx);
					pointerId = event.getPointerId(idx);
				}
				// This test uses the tracked position, which may already be the remaining
				// finger's.
				if(touchConsoleEnabled && touchX < 128)
				{
					DrahtkernEngine.keyboardInput('w', false);
				}
				
				// handle mouse up
				DrahtkernEngine.mouseInput(0, 0, false, false);
	
				break;
	
			case MotionEvent.ACTION_MOVE:
				// get touch events for primary touch pointer
				pointerIndex = event.findPointerIndex(pointerId);
				mx = event.getX(pointerIndex);
				my = event.getY(pointerIndex);
				touchX = mx;
				touchY = my;
				// dispatch the mouse movement
				DrahtkernEngine.mouseInput(mx, my, true, true);
				
				break;
		}

		// event handled
		return true;
	}

}
