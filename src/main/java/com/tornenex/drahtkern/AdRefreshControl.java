package com.tornenex.drahtkern;

/**
 * Receives the render thread's calls: surface created, surface size, next frame.
 */
public interface AdRefreshControl {

    /**
     * Called each time the render thread has created its surface.
     */
    public void onSurfaceCreated();

    /**
     * Reports a view size.
     *
     * @param width Width.
     * @param height  Height.
     */
    public void setSize(int width, int height);

    /**
     * Draws the next frame.
     */
    public void onDrawFrame();
}
