package com.tornenex.drahtkern;

/**
 * Controls advertisement refresh.
 */
public interface AdRefreshControl {

    /**
     * Pause advertisement refresh.
     */
    public void pauseAutoRefresh();

    /**
     * Reports a view size.
     *
     * @param width Width.
     * @param height  Height.
     */
    public void setSize(int width, int height);

    /**
     * Resume advertisement refresh.
     */
    public void resumeAutoRefresh();
}
