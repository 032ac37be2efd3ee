/*
 * Runs a game played on this device. update builds the scene pass, orbit camera, touch motion and
 * tiles, then notifies GameController. Taps reach LocalTouchListener, which picks a tile and calls
 * the static selectTile; a second tap on the same tile sends the move to GameController. Each tick
 * rotates the camera, lets a waiting virtual player move once its timer runs out, pulses the
 * picked tile, and after the game ends finds and pulses the winning line. refreshSelection moves
 * the brightened highlight to the cell Board reports as selected.
 */
package org.cyrevio.cubic4.render;

import android.opengl.GLES20;

import java.util.ArrayList;

import app.camera.OrbitController;
import app.graphics.uniform.UniformFloat;
import app.graphics.uniform.UniformVec4;
import app.mesh.Mesh;
import app.mesh.MeshData;
import app.profile.FrameTimer;
import app.scene.Node;
import app.ui.screen.ContextProvider;
import app.ui.screen.Screen;
import app.util.ObjectHandler;
import geometry.primitives.Plane;
import graphics.Assets;
import input.touch.TouchManager;
import material.Material;
import app.math.vector.Vec3;
import app.math.vector.Vec4;
import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.GameController;
import org.cyrevio.cubic4.game2.Board;
import org.cyrevio.cubic4.game2.VirtualPlayer;
import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.game.Row;
import org.cyrevio.cubic4.touch.InterpolatedMotion;
import org.cyrevio.rendering.gl.SceneRenderer;

public class LocalGameRenderer extends Screen {

    /**
     * Static, so the selection is shared by every LocalGameRenderer and by the static selectTile.
     */
    private static Cell selectedTile = null;
    /**
     * Cell whose color is brightened 1.5 times and whose scale pulses; it is kept apart from
     * selectedTile.
     */
    private Cell highlightedTile;
    private Row winningLine;

    private InterpolatedMotion cameraController;
    private OrbitController camera;
    /**
     * Set by update and read statically by LocalTouchListener for ray picking, so touches need
     * update to have run.
     */
    public static SceneRenderer scene;

    private ObjectHandler touchListener = new LocalTouchListener(this);

    // a first tap selects a tile, a second tap on the same tile makes the move
    public static void selectTile(Cell t) {
        if(!GameController.isWaitingLocal()) {
            Analytics.debug("Only local player can select tiles...");
        } else if (t==null) {
            if(selectedTile!=null) {
                selectedTile.highlightOwner();
                selectedTile = null;
            }
        }
        else if(t==selectedTile) {
            // Example: tapping A selects it, tapping B restores A and selects B, and tapping B
            // again makes the move and clears the selection.
            selectedTile.highlightOwner();
            GameController.makeMove(GameController.getCurrentPlayer(), t);
            selectedTile = null;
        } else {
            if(selectedTile!=null) {
                selectedTile.highlightOwner();
            }
            selectedTile = t;
            selectedTile.resetHighlight();
        }
    }

    /**
     * Undoes the pick highlight, then looks up the winning line. Once winningLine becomes non-null, tick
     * stops calling this method.
     */
    private void clearHighlight() {
        if(highlightedTile!=null) {
            ((UniformFloat)highlightedTile.getSprite().getMaterialProperty("scale").uniform).value = 0.0f;
            ((Vec4)((UniformVec4)highlightedTile.getSprite().getMaterialProperty("uColor").uniform).value).scale(1f/1.5f);
            // Undone once, since tick calls this method every frame until a winning line is found.
            highlightedTile = null;
        }
        winningLine = Board.findWinningLine();
        if (winningLine!=null) {
            for (Cell n : winningLine.getCells()) {
                ((Vec4)((UniformVec4)n.getSprite().getMaterialProperty("uColor").uniform).value).set(Cell.neutralColor);
            }
        }
    }

    /**
     * The old cell's brightening is divided back out before the new cell is scaled, so a 0.4 color
     * component goes to 0.6 and then back to 0.4; skipping that step would leave the old tile
     * bright.
     */
    private void highlightPickedTile() {
        if(highlightedTile!=null) {
            ((UniformFloat)highlightedTile.getSprite().getMaterialProperty("scale").uniform).value = 0.0f;
            ((Vec4)((UniformVec4)highlightedTile.getSprite().getMaterialProperty("uColor").uniform).value).scale(1f/1.5f);
        }
        highlightedTile = Board.getSelected();
        if(highlightedTile!=null) {
            ((Vec4)((UniformVec4)highlightedTile.getSprite().getMaterialProperty("uColor").uniform).value).scale(1.5f);
        }
    }

    public LocalGameRenderer(ContextProvider provider) {
        super(provider);
    }

    /**
     * Filled by Board.init and Board.buildLines in update; LocalScenePass reads them through
     * package access.
     */
    ArrayList<Mesh> opaqueTiles, overlayTiles;

    @Override
    public void update() {
        scene = new LocalScenePass(this);

        opaqueTiles = new ArrayList<Mesh>();
        overlayTiles = new ArrayList<Mesh>();
        Board.buildLines(overlayTiles);

        Plane tileMesh = new Plane(2,2);
        tileMesh.mapTexCoords();

        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable(GLES20.GL_BLEND);

        camera = new OrbitController(scene.camera, new Node(), 5f);
        camera.setElevation(0.5);
        camera.setAzimuth(-0.35f);
        camera.setDistance(7.5f);
        camera.setMinAzimuth(-1.0);
        camera.setMaxAzimuth(1.0);

        cameraController = new InterpolatedMotion();
        TouchManager.addHandler(cameraController);
        // touchListener is registered on the same motion handler that feeds the camera.
        cameraController.setListener(touchListener);

        Board.init(opaqueTiles);
        // Board.init runs first, before GameController is told the state changed.
        GameController.notifyStateChanged();

        MeshData md1 = new MeshData(new Vec3[]{new Vec3(0, 0, 1)}, null);
        Mesh n = new Mesh(md1.buildMesh(), new Material(Assets.getShader("basic_color")), 0);
        root.addChild(n);
    }

    @Override
    public void tick(float elapsed) {
        camera.rotateElevation(cameraController.getX());
        camera.rotateAzimuth(cameraController.getY());
        camera.updateCamera();

        if(!cameraController.isStarted())
            cameraController.step();

        if(!GameController.getState().isEnded()) {
            if(GameController.isWaitingAP()) {
                // subtractTime counts down by elapsed. The virtual player moves on the first frame the
                // counter reaches zero or less.
                if(GameController.getState().subtractTime(elapsed) <= 0.0f) {
                    // The cast throws ClassCastException if the current player is not a
                    // VirtualPlayer.
                    GameController.makeMove(GameController.getCurrentPlayer(), ((VirtualPlayer)GameController.getCurrentPlayer()).chooseMove());
                }
            }
        }

        if(highlightedTile != null) {
            // Amplitude 0.075, smaller than the winning line's 0.1, with the same rate of change.
            float delta = (float)(0.075f*StrictMath.cos(0.003*(FrameTimer.lastElapsed-FrameTimer.now)));
            ((UniformFloat)highlightedTile.getSprite().getMaterialProperty("scale").uniform).value = delta;
        }

        // The winningLine==null check limits clearHighlight to the frames before a winning line is
        // found.
        if(GameController.getState().isEnded() && winningLine==null) {
            clearHighlight();
        }

        if (winningLine!=null) {
            // The scale swings between -0.1 and 0.1, one cycle per about 2094 units of timer
            // difference (2π / 0.003).
            float delta = (float)(0.1f*StrictMath.cos(0.003*(FrameTimer.lastElapsed-FrameTimer.now)));
            for (Cell n : winningLine.getCells()) {
                ((UniformFloat)n.getSprite().getMaterialProperty("scale").uniform).value = delta;
            }
        }
    }

    /**
     * Draw the simulation
     */
    @Override
    public void draw() {
        scene.renderFrame();
    }

    /**
     * Re-applies the highlight to Board.getSelected(); each call first undoes the previous
     * highlight.
     */
    public void refreshSelection() {
        highlightPickedTile();
    }
}
