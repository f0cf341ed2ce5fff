package com.tornenex.drahtkern;

/**
 * The monitor that a DrahtkernSurfaceView's render threads and the UI thread share
 * (DrahtkernSurfaceView.configTag); every RenderThread state field is guarded by it.
 */
final class RenderConstants {

	/**
	 * Shortest time between two frames while rendering continuously (about 60 frames a second).
	 */
	static final long FRAME_MILLIS = 16;
}
