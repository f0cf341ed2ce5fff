package com.tornenex.drahtkern;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A SurfaceView driven by its own RenderThread. Surface lifecycle callbacks and pause/resume are
 * forwarded to that thread.
 */
public class DrahtkernSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    static final RenderConstants configTag = new RenderConstants();

    /**
     * Render mode used while the engine is paused.
     */
    protected static final int RENDERMODE_WHEN_DIRTY = 0;
    
    /**
     * Render mode used while the engine is running; the render thread's default.
     */
    protected static final int RENDERMODE_CONTINUOUSLY = 1;

    public DrahtkernSurfaceView(Context context) {
        super(context);
        initState();
        setupHolder();
    }
    
    public DrahtkernSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
        setupHolder();
    }

    private void setupHolder() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.RGB_565);
        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
    }
    
    /**
     * In a new instance renderThread is still null, so this check cannot throw here.
     */
    private void initState() {
        this.running = true;
        ensureRendererUnset();
        this.eglContextClientVersion = 2;
    }
    
    private void ensureRendererUnset() {
        if (this.renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
    }

    /**
     * Only sets a flag and never touches renderThread, so it is safe to call before setRenderer.
     */
    public final void requestRender() {
    	this.renderRequested = true;
    }

    /**
     * Control how the renderer is used by this view.
     *
     * @param renderMode one of the RENDERMODE_X constants:
     *   {@link #RENDERMODE_CONTINUOUSLY},
     *   {@link #RENDERMODE_WHEN_DIRTY}
     */
    public final void setRenderMode(int renderMode) {
    	// setRenderer must have run, since renderThread is null until then. The surface callbacks,
    	// pause/resume and queueEvent below rely on the same condition.
    	this.renderThread.setRenderMode(renderMode);
    }

    /**
     * Set the renderer associated with this view. Also starts the thread that
     * will call the renderer, which in turn causes the rendering to start.
     * <p>This method should be called once and only once in the life-cycle of
     * this view.
     */
    public final void setRenderer(AdRefreshControl renderer) {
        // A second call throws IllegalStateException. Factories already assigned are kept; only
        // missing ones get defaults.
        ensureRendererUnset();
        if (this.windowFactory == null) {
        	this.windowFactory = new SurfaceViewHolder(this);
        }
        if (this.configChooser == null) {
        	this.configChooser = new DefaultConfigChooser(this);
        }
        if (this.contextFactory == null) {
        	this.contextFactory = new DefaultContextFactory();
        }
        this.renderer = renderer;
        this.renderThread = new RenderThread(this, renderer);
        this.renderThread.start();
    }

    /**
     * This method is used as part of the View class and is not normally
     * called or subclassed by clients of this view.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach does nothing, because setRenderer already started a thread. After a
        // detach the old thread has exited, so a new one starts, keeping a non-default render
        // mode.
        if (this.wasDetached && (this.renderer != null)) {
            // Another surface and view were created
            int renderMode = RENDERMODE_CONTINUOUSLY;
            if (renderThread != null) {
                renderMode = renderThread.getRenderMode();
            }
            this.renderThread = new RenderThread(this, this.renderer);
            if (renderMode != RENDERMODE_CONTINUOUSLY) {
            	this.renderThread.setRenderMode(renderMode);
            }
            this.renderThread.start();
        }
        this.wasDetached = false;
    }

    /**
     * This method is used as part of the View class and is not normally
     * called or subclassed by clients of this view.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (renderThread != null) {
            // Blocks until the render thread has exited, so no rendering continues after detach.
            renderThread.requestExitAndWait();
        }
        this.wasDetached = true;
        super.onDetachedFromWindow();
    }

    /**
     * This method is part of the SurfaceHolder.Callback interface, and is
     * not normally called or subclassed by clients of this view.
     */
    public void surfaceCreated(SurfaceHolder holder) {
    	this.renderThread.surfaceCreated();
    }

    /**
     * This method is part of the SurfaceHolder.Callback interface, and is
     * not normally called or subclassed by clients of this view.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Surface will be destroyed when we return
    	this.renderThread.surfaceDestroyed();
    }

    /**
     * This method is part of the SurfaceHolder.Callback interface, and is
     * not normally called or subclassed by clients of this view.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    	this.renderThread.onWindowResize(w, h);
    }

    /**
     * Inform the view that the engine is paused.
     */
    public final void pauseRendering() {
    	this.renderThread.onPause();
    }

    /**
     * Inform the view that the engine is resumed.
     */
    public final void resumeRendering() {
    	this.renderThread.onResume();
    }

    /**
     * Queue a runnable to be run on the rendering thread. This can be used
     * to communicate with the renderer on the rendering thread.
     * Must not be called before {@link #setRenderer(AdRefreshControl)} has been called.
     */
    public final void queueEvent(Runnable r) {
    	this.renderThread.queueEvent(r);
    }
    
    //////////////////////////////////////////////
    // members
    //////////////////////////////////////////////

    boolean renderRequested;
	ThreadControl threadControl;
    int debugFlags;
    
    private AdRefreshControl renderer;
    private boolean wasDetached;

    ConfigChooser configChooser;
    ContextFactory contextFactory;
    int eglContextClientVersion;
	WindowFactory windowFactory;
	
    RenderThread renderThread;
    boolean running;
}
