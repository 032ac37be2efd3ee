/*
 * Shows a finished game as a 3D board. update builds the scene pass, orbit camera and touch
 * motion, then lays out the tiles through Board, replays every recorded move and colors the
 * winning line. Each tick turns the touch motion into camera rotation and pulses the scale of the
 * winning cells. draw hands the frame to the static scene pass, which reads the sortedTiles and
 * overlayTiles lists this class owns. update must run before tick or draw, since both use fields
 * it sets.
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
import geometry.primitives.Plane;
import graphics.Assets;
import input.touch.TouchManager;
import material.Material;
import app.math.vector.Vec3;
import app.math.vector.Vec4;
import org.cyrevio.cubic4.activities.EndedGameActivity;
import org.cyrevio.cubic4.game2.Board;
import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.game.Move;
import org.cyrevio.cubic4.game.Row;
import org.cyrevio.cubic4.touch.InterpolatedMotion;
import org.cyrevio.rendering.gl.SceneRenderer;

public class BoardRenderer extends Screen {
    /**
     * Set only by applyTileColors, and null when the replayed board has no winning line.
     */
    private Row winningLine;

    private InterpolatedMotion cameraController;
    private OrbitController camera;
    /**
     * Static and public, so it holds the pass of whichever BoardRenderer ran update last.
     */
    public static SceneRenderer scene;

    /**
     * Paints every cell of the winning line in the neutral color. When there is no winning line,
     * winningLine stays null and tick skips the pulse.
     */
    private void applyTileColors() {
        winningLine = Board.findWinningLine();
        if (winningLine!=null) {
            for (Cell n : winningLine.getCells()) {
                ((Vec4)((UniformVec4)n.getSprite().getMaterialProperty("uColor").uniform).value).set(Cell.neutralColor);
            }
        }
    }

    public BoardRenderer(ContextProvider provider) {
        super(provider);
    }

    /**
     * Filled by Board.init and Board.buildLines during update; BoardScenePass sorts and draws them
     * through package access.
     */
    ArrayList<Mesh> sortedTiles, overlayTiles;

    @Override
    public void update() {
        scene = new BoardScenePass(this);

        sortedTiles = new ArrayList<Mesh>();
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

        // Board.init runs before the replay, which looks each cube up by its move's index in
        // Board.getCubes().
        Board.init(sortedTiles);

        // replay the moves of the finished game
        for (Move m : EndedGameActivity.getGame().moves) {
            Board.claim(Board.getCubes().get(m.index), m.player);
        }

        // Runs after the replay so findWinningLine sees the claimed cells.
        applyTileColors();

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

        if (winningLine!=null) {
            // With amplitude 0.1 the scale swings between -0.1 and 0.1, and one cycle passes each
            // time the timer difference changes by about 2094 (2π / 0.003).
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

}
