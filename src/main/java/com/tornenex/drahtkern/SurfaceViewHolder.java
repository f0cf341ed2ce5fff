package com.tornenex.drahtkern;

/**
 * {@link SurfaceRendererBase} bound to a {@link DrahtkernSurfaceView}.
 */
final class SurfaceViewHolder extends SurfaceRendererBase {
	/**
	 * The base class receives the same view; this field keeps it typed as DrahtkernSurfaceView.
	 */
	final DrahtkernSurfaceView surfaceView;
	
	public SurfaceViewHolder(DrahtkernSurfaceView surfaceView_)
	{
		super(surfaceView_);
		
		surfaceView = surfaceView_;
	}
}
