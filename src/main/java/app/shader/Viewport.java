package app.shader;

/**
 * Immutable rectangle; sizes are not validated.
 */
public class Viewport {

    public final int x, y, width, height;

    public Viewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

}
