package com.tornenex.drahtkern;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

/**
 * Creates and destroys the render thread's EGL context.
 */
interface ContextFactory {

	EGLContext createContext(EGLDisplay display, EGLConfig config, int clientVersion);

	void destroyContext(EGLDisplay display, EGLContext context);
}
