package com.tornenex.drahtkern;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

/**
 * A context of the requested OpenGL ES client version, sharing nothing.
 */
final class DefaultContextFactory implements ContextFactory {

	public EGLContext createContext(EGLDisplay display, EGLConfig config, int clientVersion) {
		int[] attributes = { EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL14.EGL_NONE };
		EGLContext context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, attributes, 0);
		if (context == null || context.equals(EGL14.EGL_NO_CONTEXT)) {
			throw new RuntimeException("eglCreateContext failed, error " + EGL14.eglGetError());
		}
		return context;
	}

	public void destroyContext(EGLDisplay display, EGLContext context) {
		EGL14.eglDestroyContext(display, context);
	}
}
