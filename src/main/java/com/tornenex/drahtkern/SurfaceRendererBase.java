package com.tornenex.drahtkern;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.SurfaceView;

/**
 * A WindowFactory for the surface of a SurfaceView, reached through the view's holder.
 */
abstract class SurfaceRendererBase implements WindowFactory {

	private final SurfaceView view;

	SurfaceRendererBase(SurfaceView view) {
		this.view = view;
	}

	public EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config) {
		EGLSurface surface = EGL14.eglCreateWindowSurface(display, config, view.getHolder(), new int[] { EGL14.EGL_NONE }, 0);
		if (surface == null || surface.equals(EGL14.EGL_NO_SURFACE)) {
			throw new RuntimeException("eglCreateWindowSurface failed, error " + EGL14.eglGetError());
		}
		return surface;
	}

	public void destroySurface(EGLDisplay display, EGLSurface surface) {
		EGL14.eglDestroySurface(display, surface);
	}
}
