package com.tornenex.drahtkern;

import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

/**
 * Picks the EGL frame buffer configuration for the render thread.
 */
interface ConfigChooser {

	EGLConfig chooseConfig(EGLDisplay display);
}
