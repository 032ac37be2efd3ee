/*
 * Builds the 4×4×4 board as the game screen would, then checks Board's static winner detection
 * over every line of four and the placement of the grid's line meshes. The setup replaces the
 * GameController callbacks with no-ops, starts a local game and runs the renderer's surface
 * creation with null GL arguments, which fills Board.getCubes before each test.
 */
package org.cyrevio.cubic4.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import app.math.vector.Vec3;
import app.mesh.Mesh;

import org.cyrevio.cubic4.GameController;
import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.render.GameMode;
import org.cyrevio.cubic4.render.GameRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	@Before
	public void buildBoardAsOnSurfaceCreation() {
		Context context = RuntimeEnvironment.getApplication();
		// No-op callbacks, so claims and wins made here go nowhere.
		GameController.gameStateCallback = GameController.apMoveCallback = GameController.localMoveCallback = o -> { };
		GameController.startLocalGame(context);
		new GameRenderer(context, GameMode.LOCAL).onSurfaceCreated(null, null);
	}

	private static Set<Integer> cellsOf(Cell[] cells) {
		Set<Integer> set = new HashSet<>();
		for (Cell c : cells)
			set.add(c.index);
		return set;
	}

	private static Cell cell(int index) {
		return Board.getCubes().get(index);
	}

	@Test
	public void eachOfTheSeventySixStraightLinesWinsWithFourOfOnePlayerOnly() {
		// Every straight line of four through the 4x4x4 cube (index ix + 4*iy + 16*iz).
		Set<Set<Integer>> lines = new HashSet<>();
		// Every start cell is tried with all 26 directions; each line is found from both of its
		// ends, and the set keeps one copy.
		for (int start = 0; start < 64; start++)
			for (int dx = -1; dx <= 1; dx++)
				for (int dy = -1; dy <= 1; dy++)
					for (int dz = -1; dz <= 1; dz++) {
						Set<Integer> line = new HashSet<>();
						for (int k = 0; k < 4; k++) {
							// Cell 21 gives x = 1, y = 1 and z = 1; direction (1, 0, 0) from cell
							// 0 gives {0, 1, 2, 3}.
							int x = start % 4 + k * dx, y = start / 4 % 4 + k * dy, z = start / 16 + k * dz;
							// The all-zero direction is excluded, and cells that fall outside the
							// cube are dropped, so that line ends up short.
							if ((dx | dy | dz) != 0 && x >= 0 && x < 4 && y >= 0 && y < 4 && z >= 0 && z < 4)
								line.add(x + 4 * y + 16 * z);
						}
						// Only lines with all four cells inside the cube count.
						if (line.size() == 4)
							lines.add(line);
					}
		assertEquals(76, lines.size());

		assertEquals(64, Board.getCubes().getSize());
		// Each line gets a player of its own, and one of its cells is taken over by yet another
		// afterwards, so no earlier line still holds four of one player.
		long id = 10;
		for (Set<Integer> line : lines) {
			// A new player for each line, so no earlier claim belongs to it.
			Player player = new Seat("line " + id, id++, Seat.FIRST.colour);
			Integer[] cells = line.toArray(new Integer[0]);
			for (int i = 0; i < 3; i++)
				Board.claim(cell(cells[i]), player);
			// Three cells of a line are not yet a win.
			assertFalse(Board.hasWinner());
			Board.claim(cell(cells[3]), player);
			assertEquals(line, cellsOf(Board.findWinningLine().getCells()));
			// Taking the first cell away breaks this line before the next one is tried.
			Board.claim(cell(cells[0]), new Seat("other", id++, Seat.SECOND.colour));
		}

		Board.init(new ArrayList());
		// 0, 1 and 2 lie on one row and 4 starts the next row, so four cells of one player are on
		// no line.
		for (int c : new int[] {0, 1, 2, 4})
			Board.claim(cell(c), Seat.FIRST);
		assertFalse("four that are not in a line", Board.hasWinner());
	}

	@Test
	public void eachGridLineLiesAlongItsSegmentThroughItsMiddle() {
		ArrayList lines = new ArrayList();
		Board.buildLines(lines);
		// The points come in pairs: entries 2i and 2i + 1 are the two ends of segment i.
		Vec3[] ends = Board.makePoints(3, 3, 3, 1f, 1f);
		// One mesh per segment.
		assertEquals(ends.length / 2, lines.size());
		for (int i = 0; i < lines.size(); i++) {
			Mesh line = (Mesh) lines.get(i);
			Vec3 segment = ends[2 * i + 1].subtract(ends[2 * i]);
			// The cylinder's length runs along its own y axis, column 1.
			assertEquals("line " + i, segment.length(), Math.abs(line.column1.dot(segment)), 1e-4f);
			// Each mesh's position must be its segment's midpoint.
			assertEquals("line " + i, 0f, line.position.distanceTo(Vec3.midpoint(ends[2 * i], ends[2 * i + 1])), 1e-4f);
		}
	}
}
