package com.tornenex.drahtkern;

/**
 * Type of DrahtkernSurfaceView.threadControl; the render thread keeps its state under
 * DrahtkernSurfaceView.configTag instead, so this holds nothing.
 */
final class ThreadControl {
}
