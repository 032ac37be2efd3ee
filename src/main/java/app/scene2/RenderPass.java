package app.scene2;

/**
 * Subclasses supply the steps; execute fixes their order.
 */
public abstract class RenderPass {

    /**
     * execute itself does not consult this flag.
     */
    protected boolean enabled = true;

    /**
     * Executes the render pass
     */
    public RenderPass execute() {
        // Order is prepare, setup, finish, flush; subclasses may rely on it.
        this.prepare();
        this.setup();
        this.finish();
        this.flush();
        return this;
    }

    /**
     * Prepares the things
     */
    public abstract void prepare();

    /**
     * Sets up the things
     */
    protected abstract void setup();

    /**
     * Finishes the things
     */
    public abstract void finish();

    /**
     * Apply delta time
     */
    protected abstract void applyDelta(float delta);

    /**
     * Apply Scale
     */
    protected abstract void applyScale(float scale);

    /**
     * Flushes the things, JUST FOR THOSE WHO NEED IT! (Default NOOP)
     */
    public void flush() {

    }
}
