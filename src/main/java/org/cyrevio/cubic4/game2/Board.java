/*
 * Builds and holds the game's one static board: 64 cells in a 4 by 4 by 4 grid, the 76 Row lines
 * of four cells that are scanned for a result, and line meshes for the grid. init must run before
 * the other board members, since it is the only place cubes and rows are assigned; buildLines
 * needs only the view list. During play findNearest maps a point to a cell, claim records an owner
 * and the last selection, and hasWinner, findWinningLine and allFilled scan the rows.
 * VirtualPlayer reads the same live cell list through getCubes.
 */
package org.cyrevio.cubic4.game2;

import graphics.Assets;
import app.util.LinkedObjectList;
import app.graphics.uniform.UniformVec4;
import material.Material;
import app.math.vector.Vec3;
import app.math.vector.Vec4;
import app.mesh.Mesh;
import app.mesh.MeshPart;
import geometry.primitives.Cylinder;
import app.scene2.SceneRenderer;

import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.game.Cube;
import org.cyrevio.cubic4.game.Plane;
import org.cyrevio.cubic4.game.Row;

import java.util.ArrayList;

public class Board {
    /**
     * Every selectable cell, in the index order makeCubes produces; null until init runs.
     */
    private static LinkedObjectList<Cell> cubes;
    /**
     * All 76 lines of four cells; the scans below dereference every slot, so the array size must
     * equal the number of rows init writes, and a slot left null would throw.
     */
    private static Row[] rows;
    /**
     * Last cell passed to claim, returned by getSelected; null before the first claim.
     */
    private static Cell selectedCube;
    /**
     * One colour per height level, all with alpha .5: makeCubes gives cells in grid layer iz
     * palette[3 - iz], and buildLines gives each horizontal level of lines the entry for the same
     * height, so the bottom cells (iz 3, y -1.5) and the bottom lines (y -1.5) both use
     * palette[0].
     */
    static Vec4[] palette = {
            new Vec4(.5f, .7f, .8f, .5f),
            new Vec4(.3f, .675f, .9f, .5f),
            new Vec4(.3f, .5f, .8f, .5f),
            new Vec4(.27f, .4f, .8f, .5f)
    };

    /**
     * Among the cells whose canConnect accepts the camera position and point, returns the one
     * whose sprite node is closest to the camera; strict < keeps the first of equally distant
     * cells in list order, and null comes back when no cell qualifies.
     */
    public static Cell findNearest(SceneRenderer sceneRenderer, Vec3 point) {

        // shortest distance so far - ok initially
        float currentDistance2 = Float.MAX_VALUE;
        Cell currentNearest = null;

        final Vec3 cameraPosition = sceneRenderer.camera.position.copy();

        // scan through all the cubes
        for (Cell cube : cubes) {
            // is these points on the surface of the model?
            if (cube.canConnect(cameraPosition, point)) {
                // is it nearer to the camera

                float distance2 = cube.getSpriteNode().position.distanceTo(cameraPosition);
                if (distance2 < currentDistance2) {
                    currentDistance2 = distance2;
                    currentNearest = cube;
                }

            }
        }

        return currentNearest;
    }

    /**
     * Creates the 64 cells, then writes rows 0 to 75 in a fixed order: 16 rows along each of the
     * three index axes, grouped into Planes and one Cube per axis, followed by 28 diagonal rows
     * picked out of those Cubes. Calling it again replaces both lists; tiles is handed to every
     * Cell.
     */
    public static void init(ArrayList tiles) {
        // every row of four cubes
        rows = new Row[76];

        // list of all the cubes that can be selected
        cubes = new LinkedObjectList<Cell>();

        // Three steps per axis give four cells per side; the row code below hard-codes that four
        // (offsets 1, 4 and 16, loops of 4, 76 rows) and palette has four entries, so other sizes
        // need all of those changed together.
        final int sx = 3;
        final int sy = 3;
        final int sz = 3;
        final float squareSize = 1f;

        // A cell's index is 16*iz + 4*iy + ix (see makeCubes), and every row below addresses cells
        // by that formula, e.g. nodeA[21] is ix 1, iy 1, iz 1. All three sizes are 3, so the order
        // of the size arguments does not change the layout.
        Cell[] nodeA = makeCubes(tiles, sx, sz, sy, squareSize, 1f);
        for (Cell aNodeA : nodeA) {
            Board.cubes.add(aNodeA);
        }

        // iterate through cubes to create 16 rows
        int row = 0;
        int cube = 0;
        Plane[] firstPlanes = new Plane[4];
        // Rows 0 to 15 use four consecutive indices, so only ix changes; each Plane collects the
        // four rows of one iz layer, indices 16*ix to 16*ix + 15, as this loop's ix counts layers.
        for (int ix = 0; ix < 4; ix++) {
            Row[] planeRows = new Row[4];
            for (int iy = 0; iy < 4; iy++) {
                rows[row] = new Row(
                    nodeA[cube + 0],
                    nodeA[cube + 1],
                    nodeA[cube + 2],
                    nodeA[cube + 3]
                );

                planeRows[iy] = rows[row];
                cube += 4;
                row++;
            }
            firstPlanes[ix] = new Plane(planeRows);
        }

        Cube firstCube = new Cube(firstPlanes);

        Plane[] secondPlanes = new Plane[4];
        int start;
        // Rows 16 to 31 use start, +4, +8, +12, so only iy changes; start begins each layer at
        // 16*iz and moves by one per row through the four ix values, e.g. iz 1, third row: 18, 22,
        // 26, 30.
        for (int iz = 0; iz < 4; iz++) {
            Row[] planeRows = new Row[4];
            start = iz * 4 * 4;
            for (int iy = 0; iy < 4; iy++) {
                rows[row] = new Row(
                    nodeA[start + 0],
                    nodeA[start + 4],
                    nodeA[start + 8],
                    nodeA[start + 12]
                );

                planeRows[iy] = rows[row];
                start++;
                row++;
            }
            secondPlanes[iz] = new Plane(planeRows);
        }

        Cube secondCube = new Cube(secondPlanes);

        Plane[] thirdPlanes = new Plane[4];
        // Rows 32 to 47 use start, +16, +32, +48, so only iz changes; start is zeroed once and
        // runs 0 to 15 over all sixteen rows, so plane iz gathers the four columns with iy equal
        // to that iz.
        start = 0;
        for (int iz = 0; iz < 4; iz++) {
            Row[] planeRows = new Row[4];
            for (int iy = 0; iy < 4; iy++) {
                rows[row] = new Row(
                    nodeA[start + 0],
                    nodeA[start + 4 * 4],
                    nodeA[start + 8 * 4],
                    nodeA[start + 12 * 4]
                );

                planeRows[iy] = rows[row];
                start++;
                row++;
            }
            thirdPlanes[iz] = new Plane(planeRows);
        }

        // The three Cubes are used below only to reach cells for the 28 diagonal rows 48 to 75; in
        // each, the cell position advances together with a plane or row position from first to
        // fourth, sometimes one of them reversed.
        Cube thirdCube = new Cube(thirdPlanes);

        // depth
        rows[row++] = new Row(firstCube.firstPlane.firstRow.firstCell, firstCube.secondPlane.firstRow.secondCell, firstCube.thirdPlane.firstRow.thirdCell, firstCube.fourthPlane.firstRow.fourthCell);
        rows[row++] = new Row(firstCube.firstPlane.secondRow.firstCell, firstCube.secondPlane.secondRow.secondCell, firstCube.thirdPlane.secondRow.thirdCell, firstCube.fourthPlane.secondRow.fourthCell);
        rows[row++] = new Row(firstCube.firstPlane.thirdRow.firstCell, firstCube.secondPlane.thirdRow.secondCell, firstCube.thirdPlane.thirdRow.thirdCell, firstCube.fourthPlane.thirdRow.fourthCell);
        rows[row++] = new Row(firstCube.firstPlane.fourthRow.firstCell, firstCube.secondPlane.fourthRow.secondCell, firstCube.thirdPlane.fourthRow.thirdCell, firstCube.fourthPlane.fourthRow.fourthCell);

        // Planes run fourth to first while cells run first to fourth, giving the opposite diagonal
        // to the four rows above.
        rows[row++] = new Row(firstCube.fourthPlane.firstRow.firstCell, firstCube.thirdPlane.firstRow.secondCell, firstCube.secondPlane.firstRow.thirdCell, firstCube.firstPlane.firstRow.fourthCell);
        rows[row++] = new Row(firstCube.fourthPlane.secondRow.firstCell, firstCube.thirdPlane.secondRow.secondCell, firstCube.secondPlane.secondRow.thirdCell, firstCube.firstPlane.secondRow.fourthCell);
        rows[row++] = new Row(firstCube.fourthPlane.thirdRow.firstCell, firstCube.thirdPlane.thirdRow.secondCell, firstCube.secondPlane.thirdRow.thirdCell, firstCube.firstPlane.thirdRow.fourthCell);
        rows[row++] = new Row(firstCube.fourthPlane.fourthRow.firstCell, firstCube.thirdPlane.fourthRow.secondCell, firstCube.secondPlane.fourthRow.thirdCell, firstCube.firstPlane.fourthRow.fourthCell);

        // right
        rows[row++] = new Row(secondCube.firstPlane.firstRow.firstCell, secondCube.firstPlane.secondRow.secondCell, secondCube.firstPlane.thirdRow.thirdCell, secondCube.firstPlane.fourthRow.fourthCell);
        // Unlike the depth rows, these stay inside one plane of secondCube, pairing its k-th row
        // with that row's k-th cell.
        rows[row++] = new Row(secondCube.secondPlane.firstRow.firstCell, secondCube.secondPlane.secondRow.secondCell, secondCube.secondPlane.thirdRow.thirdCell, secondCube.secondPlane.fourthRow.fourthCell);
        rows[row++] = new Row(secondCube.thirdPlane.firstRow.firstCell, secondCube.thirdPlane.secondRow.secondCell, secondCube.thirdPlane.thirdRow.thirdCell, secondCube.thirdPlane.fourthRow.fourthCell);
        rows[row++] = new Row(secondCube.fourthPlane.firstRow.firstCell, secondCube.fourthPlane.secondRow.secondCell, secondCube.fourthPlane.thirdRow.thirdCell, secondCube.fourthPlane.fourthRow.fourthCell);

        // right skew
        rows[row++] = new Row(secondCube.firstPlane.firstRow.fourthCell, secondCube.firstPlane.secondRow.thirdCell, secondCube.firstPlane.thirdRow.secondCell, secondCube.firstPlane.fourthRow.firstCell);
        // Same planes as just above, with cells taken fourth to first.
        rows[row++] = new Row(secondCube.secondPlane.firstRow.fourthCell, secondCube.secondPlane.secondRow.thirdCell, secondCube.secondPlane.thirdRow.secondCell, secondCube.secondPlane.fourthRow.firstCell);
        rows[row++] = new Row(secondCube.thirdPlane.firstRow.fourthCell, secondCube.thirdPlane.secondRow.thirdCell, secondCube.thirdPlane.thirdRow.secondCell, secondCube.thirdPlane.fourthRow.firstCell);
        rows[row++] = new Row(secondCube.fourthPlane.firstRow.fourthCell, secondCube.fourthPlane.secondRow.thirdCell, secondCube.fourthPlane.thirdRow.secondCell, secondCube.fourthPlane.fourthRow.firstCell);

        // top
        rows[row++] = new Row(thirdCube.firstPlane.firstRow.firstCell, thirdCube.secondPlane.firstRow.secondCell, thirdCube.thirdPlane.firstRow.thirdCell, thirdCube.fourthPlane.firstRow.fourthCell);
        // Same pattern as the first depth group, applied to thirdCube's planes.
        rows[row++] = new Row(thirdCube.firstPlane.secondRow.firstCell, thirdCube.secondPlane.secondRow.secondCell, thirdCube.thirdPlane.secondRow.thirdCell, thirdCube.fourthPlane.secondRow.fourthCell);
        rows[row++] = new Row(thirdCube.firstPlane.thirdRow.firstCell, thirdCube.secondPlane.thirdRow.secondCell, thirdCube.thirdPlane.thirdRow.thirdCell, thirdCube.fourthPlane.thirdRow.fourthCell);
        rows[row++] = new Row(thirdCube.firstPlane.fourthRow.firstCell, thirdCube.secondPlane.fourthRow.secondCell, thirdCube.thirdPlane.fourthRow.thirdCell, thirdCube.fourthPlane.fourthRow.fourthCell);

        // top right
        rows[row++] = new Row(thirdCube.fourthPlane.firstRow.firstCell, thirdCube.thirdPlane.firstRow.secondCell, thirdCube.secondPlane.firstRow.thirdCell, thirdCube.firstPlane.firstRow.fourthCell);
        // Planes reversed against the cell order, as in the second depth group.
        rows[row++] = new Row(thirdCube.fourthPlane.secondRow.firstCell, thirdCube.thirdPlane.secondRow.secondCell, thirdCube.secondPlane.secondRow.thirdCell, thirdCube.firstPlane.secondRow.fourthCell);
        rows[row++] = new Row(thirdCube.fourthPlane.thirdRow.firstCell, thirdCube.thirdPlane.thirdRow.secondCell, thirdCube.secondPlane.thirdRow.thirdCell, thirdCube.firstPlane.thirdRow.fourthCell);
        rows[row++] = new Row(thirdCube.fourthPlane.fourthRow.firstCell, thirdCube.thirdPlane.fourthRow.secondCell, thirdCube.secondPlane.fourthRow.thirdCell, thirdCube.firstPlane.fourthRow.fourthCell);

        // plane skew top
        rows[row++] = new Row(firstCube.firstPlane.firstRow.firstCell, firstCube.secondPlane.secondRow.secondCell, firstCube.thirdPlane.thirdRow.thirdCell, firstCube.fourthPlane.fourthRow.fourthCell);
        // The plane skew rows advance plane and row together, so each changes all three indices of
        // its cells; this one reverses only the cell order.
        rows[row++] = new Row(firstCube.firstPlane.firstRow.fourthCell, firstCube.secondPlane.secondRow.thirdCell, firstCube.thirdPlane.thirdRow.secondCell, firstCube.fourthPlane.fourthRow.firstCell);

        // plane skew bottom
        rows[row++] = new Row(firstCube.fourthPlane.firstRow.firstCell, firstCube.thirdPlane.secondRow.secondCell, firstCube.secondPlane.thirdRow.thirdCell, firstCube.firstPlane.fourthRow.fourthCell);
        // Planes backwards, rows forwards, cells backwards; this writes rows[75], the last slot,
        // so the array is exactly full.
        rows[row++] = new Row(firstCube.fourthPlane.firstRow.fourthCell, firstCube.thirdPlane.secondRow.thirdCell, firstCube.secondPlane.thirdRow.secondCell, firstCube.firstPlane.fourthRow.firstCell);
    }

    /**
     * Sets owner on the cell and records the cell for getSelected; any owner the cell already had
     * is not consulted here.
     */
    public static void claim(Cell cube, final Player owner) {
        cube.setOwner(owner);
        selectedCube = cube;
    }

    /**
     * Stops at the first row whose isUniform holds; findWinningLine runs the same scan but returns
     * that row, or null. Before init, rows is null and the loop throws.
     */
    public static boolean hasWinner() {
        for (Row row : rows)
            if (row.isUniform()) {
                return true;
            }

        return false;
    }

    /**
     * Returns endpoint pairs for the grid's horizontal lines: point 2n starts line n and 2n + 1
     * ends it. The first half holds lines along x, one per level and per iy, the second half lines
     * along z; there are no vertical lines. For 3, 3, 3, 1, 1 there are 2*(4 + 4)*4 = 64 points,
     * the first pair (-1.5, -1.5, -1.5) and (1.5, -1.5, -1.5).
     */
    public static Vec3[] makePoints(final int sx, final int sy, final int sz, final float squareSize, final float height) {
        float sx2 = sx * .5f;
        float sy2 = sy * .5f;
        float sz2 = sz * .5f;

        Vec3[] result = new Vec3[2 * (sx + 1 + sy + 1) * (sz + 1)];

        int i = 0;

        for (int iz = 0; iz < sz + 1; iz++) {
            for (int iy = 0; iy < sy + 1; iy++) {
                // y climbs from the bottom level as iz grows, the reverse of makeCubes, where iz 0
                // is the top layer.
                result[i++] = new Vec3(-sx2 * squareSize, -sz2 * height * squareSize + iz * height * squareSize, -sy2 * squareSize + iy * squareSize);
                result[i++] = new Vec3(+sx2 * squareSize, -sz2 * height * squareSize + iz * height * squareSize, -sy2 * squareSize + iy * squareSize);
            }
        }

        for (int iz = 0; iz < sz + 1; iz++) {
            for (int ix = 0; ix < sx + 1; ix++) {
                result[i++] = new Vec3(-sx2 * squareSize + ix * squareSize, -sz2 * height * squareSize + iz * height * squareSize, -sy2 * squareSize);
                result[i++] = new Vec3(-sx2 * squareSize + ix * squareSize, -sz2 * height * squareSize + iz * height * squareSize, sy2 * squareSize);
            }
        }

        return result;
    }

    /**
     * Lays out (sx+1)*(sy+1)*(sz+1) cells centred on the origin, ix along x, iy along z and iz
     * downwards in y; k is incremented with i, so each cell's id equals its index in the result.
     * For 3, 3, 3, 1, 1 cells sit at -1.5, -.5, .5 and 1.5 on each axis and result[0] is at (-1.5,
     * 1.5, -1.5).
     */
    private static Cell[] makeCubes(ArrayList tiles, final int sx, final int sy, final int sz, final float squareSize, final float height) {
        Cell[] result = new Cell[(sx + 1) * (sy + 1) * (sz + 1)];

        int i = 0;

        float sx2 = sx * .5f * squareSize;
        float sy2 = sy * .5f * squareSize;
        float sz2 = .5f * sz * (squareSize * height);

        int k = 0;
        for (int iz = 0; iz < sz + 1; iz++) {
            for (int iy = 0; iy < sy + 1; iy++) {
                for (int ix = 0; ix < sx + 1; ix++) {
                    // palette[3 - iz] only works for iz up to 3; a fifth layer would index
                    // palette[-1] and throw.
                    result[i++] = new Cell(k++,
                        tiles,
                        new Vec3(-sx2 + ix * squareSize, sz2 - iz * squareSize * height, -sy2 + iy * squareSize),
                        palette[3 - iz].copy());
                }
            }
        }

        return result;
    }

    /**
     * Adds one thin cylinder mesh to views for each point pair from makePoints, 32 for the fixed
     * 3, 3, 3 grid, each with its own new Material, tinted by height, turned and moved by the
     * pair's midpoint.
     */
    public static void buildLines(ArrayList views) {
        final Vec3[] points = makePoints(3, 3, 3, 1f, 1f);

        Cylinder cylinder = new Cylinder(0.01f, 3f, (short) 12, true);
        MeshPart line = cylinder.buildMesh();

        int colour = 0;

        for (int i = 0; i < points.length; i += 2) {
            points[i].add(points[i + 1]);
            Vec3 pos = Vec3.midpoint(points[i], points[i + 1]);

            // Moves to the next colour every 8 points, which is 4 lines, one level's worth in each
            // half: i = 8, 16, 24 give colours 1, 2, 3 and i = 32 wraps to 0, so the z lines
            // restart level by level from palette[0] just as the x lines did.
            if (i != 0 && i % (8) == 0) {
                colour++;
                if (colour == 4) {
                    colour = 0;
                }
            }

            Mesh mesh = new Mesh(line,
                new Material(Assets.getShader("basic_color")),
                Assets.constants.defaultDrawMode());

            // The basic_color shader's uColor must be a UniformVec4 or this cast throws; the
            // palette entry is written into its value with set.
            Vec4 color = (Vec4) ((UniformVec4) mesh.getMaterialProperty("uColor").uniform).value;
            color.set(palette[colour]);

            views.add(mesh);
            // Only the first half, the x-direction segments, gets the extra turn about Y; it comes
            // first, so it turns the z-direction line that rotateX makes of the cylinder into x.
            if (i < points.length / 2) {
                mesh.rotateY(Math.PI / 2.);
            }
            mesh.rotateX(Math.PI / 2.);
            mesh.position.add(pos);
        }
    }

    /**
     * True only when every row reports isContested; the scan stops at the first row that does not.
     */
    public static boolean allFilled() {
        boolean filled = true;

        for (Row row : rows) {
            if (!row.isContested()) {
                filled = false;
                break;
            }
        }

        return filled;
    }

    /**
     * Returns the field itself, not a copy, so callers such as VirtualPlayer see the same Cell
     * objects that claim updates.
     */
    public static LinkedObjectList<Cell> getCubes() {
        return cubes;
    }

    public static Row findWinningLine() {
        for (Row row : rows)
            if (row.isUniform()) {
                return row;
            }

        return null;
    }

    public static Cell getSelected() {
        return selectedCube;
    }
}
