package com.tornenex.drahtkern;

import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * Creates and destroys the EGL window surface the render thread draws into.
 */
interface WindowFactory {

	EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config);

	void destroySurface(EGLDisplay display, EGLSurface surface);
}
