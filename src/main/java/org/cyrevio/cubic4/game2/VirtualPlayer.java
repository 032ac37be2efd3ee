/*
 * Computer opponent that picks a cell each turn. chooseMove scores every board cell for itself and
 * for the opponent with Cell.calculateScores, visiting cells in shuffled order so ties fall to a
 * random cell, then either plays a random free cell or applies a fixed order of checks against
 * Cell.ownershipWeights. The difficulty sets how often the random branch runs and whether two
 * extra checks run.
 */
package org.cyrevio.cubic4.game2;

import android.content.Context;

import app.util.LinkedObjectList;
import math.MathUtils;

import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.game.GameConstants;

public class VirtualPlayer extends Player {
    private final Player opponent;
    private final Difficulty difficulty;
    private double strength;

    public VirtualPlayer(Context context, Player opponent, Difficulty difficulty) {
        super(context.getString(R.string.lbl_virtual_player), -1, 0, GameConstants.redColor);
        this.opponent = opponent;
        this.difficulty = difficulty;

        // chance of a considered rather than a random move
        if (difficulty == Difficulty.normal) {
            strength = 0.4;
        } else if (difficulty == Difficulty.hard) {
            strength = 0.6;
        } else {
            strength = 1.0;
        }
    }

    /**
     * Returns a new list of the same cells in random order, only reading the one passed in; with
     * 10 cells left, a draw of .995 gives (.995 + .01)*10 = 10, clamped to 9.
     */
    private LinkedObjectList<Cell> shuffle(LinkedObjectList<Cell> list) {
        LinkedObjectList<Cell> input = new LinkedObjectList<Cell>();

        for (Cell item : list) {
            input.add(item);
        }

        LinkedObjectList<Cell> shuffled = new LinkedObjectList<Cell>();

        while (input.getSize() > 0) {
            int index = MathUtils.clamp((int) ((Math.random() + 0.01) * input.getSize()), 0, input.getSize() - 1);
            Cell randomCube = input.get(index);
            shuffled.add(randomCube);
            input.remove(randomCube);
        }

        return shuffled;
    }

    public Cell chooseMove() {
        final LinkedObjectList<Cell> shuffled = shuffle(Board.getCubes());

        Cell[] topCubes = { null, null };
        int[] topScores = { -1, -1 };
        Cell[] topLines = { null, null };
        int[] topLineScores = { -1, -1 };

        // Strict > keeps the first cell met with the best score, so the shuffle decides between
        // equal scores; starting at -1 lets the first score of 0 or more be taken.
        for (final Cell cube : shuffled) {
            int[] scores = cube.calculateScores(this);
            int[] enemyScores = cube.calculateScores(opponent);

            if (scores[0] > topScores[0]) {
                topScores[0] = scores[0];
                topCubes[0] = cube;
            }

            if (enemyScores[0] > topScores[1]) {
                topScores[1] = enemyScores[0];
                topCubes[1] = cube;
            }

            if (scores[1] > topLineScores[0]) {
                topLineScores[0] = scores[1];
                topLines[0] = cube;
            }

            if (enemyScores[1] > topLineScores[1]) {
                topLineScores[1] = enemyScores[1];
                topLines[1] = cube;
            }
        }

        final int netScore = topScores[0] - topScores[1];
        final int netLineScore = topLineScores[0] - topLineScores[1];

        // Math.random() is below 1, so strength 1.0 never takes this branch, while 0.4 takes it
        // about 60% of the time.
        if (Math.random() > strength) {

            // random move - the first free cube from a random starting index
            int count = Board.getCubes().getSize();
            int index = (int) (Math.random() * count);

            // Needs at least one free cell, or this loop never ends; with 64 cells, an owned index
            // 63 wraps to 0.
            while (Board.getCubes().get(index).getOwner() != null) {
                index = (index + 1) % count;
            }

            return Board.getCubes().get(index);
        }

        // try to win
        if (topScores[0] >= Cell.ownershipWeights[3]) {
            return topCubes[0];
        }

        // try to thwart opponent
        if (netScore < 0 && topScores[1] >= Cell.ownershipWeights[3]) {
            return topCubes[1];
        }

        // try to connect 2 cubes on the same line
        if (topLineScores[0] >= 2 * Cell.ownershipWeights[3]) {
            return topLines[0];
        }

        // Hard skips both checks in this block and falls through to topCubes[0].
        if ((difficulty == Difficulty.unbeatable || difficulty == Difficulty.normal)) {

            if (netLineScore < 0 && topLineScores[1] >= Cell.ownershipWeights[3] + 2 * Cell.ownershipWeights[2]) {
                return topLines[1];
            }

            if (topLineScores[0] > topScores[0]) {
                return topLines[0];
            }
        }

        // Null only if no cell scored 0 or more for this player.
        return topCubes[0];
    }

    @Override
    public boolean isComputer() {
        return true;
    }
}
