package com.tornenex.drahtkern;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

/**
 * An RGB 565 configuration, renderable with the view's OpenGL ES
 * client version.
 */
final class DefaultConfigChooser implements ConfigChooser {

	private final DrahtkernSurfaceView view;

	DefaultConfigChooser(DrahtkernSurfaceView view) {
		this.view = view;
	}

	public EGLConfig chooseConfig(EGLDisplay display) {
		int[] attributes = {
			EGL14.EGL_RED_SIZE, 5,
			EGL14.EGL_GREEN_SIZE, 6,
			EGL14.EGL_BLUE_SIZE, 5,
			EGL14.EGL_RENDERABLE_TYPE, view.eglContextClientVersion >= 2 ? EGL14.EGL_OPENGL_ES2_BIT : EGL14.EGL_OPENGL_ES_BIT,
			EGL14.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] < 1) {
			throw new IllegalArgumentException("no EGL config matches, error " + EGL14.eglGetError());
		}
		return configs[0];
	}
}
