/*
 * A line of four cells through which a player can score; the constructor registers the row with
 * each of its cells so that Cell can walk its rows.
 */
package org.cyrevio.cubic4.game;

import org.cyrevio.cubic4.game2.Player;

public class Row {
    public final Cell[] cells = new Cell[4];
    public final Cell firstCell;
    public final Cell secondCell;
    public final Cell thirdCell;
    public final Cell fourthCell;

    public Row(Cell firstCell, Cell secondCell, Cell thirdCell, Cell fourthCell) {
        this.firstCell = firstCell;
        this.secondCell = secondCell;
        this.thirdCell = thirdCell;
        this.fourthCell = fourthCell;

        cells[0] = this.firstCell;
        cells[1] = this.secondCell;
        cells[2] = this.thirdCell;
        cells[3] = this.fourthCell;

        for (Cell cell : cells) {
            cell.addLine(this);
        }
    }

    /**
     * Counts the player's cells anywhere in the row, not only adjacent ones. Any opponent cell
     * gives 0, and a full row also gives 0, so results stay within Cell.ownershipWeights.
     */
    public int countConsecutive(Player player) {
        int absolutePoints = 0;

        for (Cell cell : cells) {
            if (cell.getOwner() != null) {
                if (player == cell.getOwner()) {
                    absolutePoints++;
                } else {
                    return 0;
                }
            }
        }

        return absolutePoints == 4 ? 0 : absolutePoints;
    }

    public boolean isUniform() {
        Player lastOwner = firstCell.getOwner();

        for (Cell cell : cells) {
            // An empty first cell makes the row non-uniform, so true means all four cells are held
            // by one player.
            if (cell.getOwner() == null || cell.getOwner() != lastOwner) {
                return false;
            }
            lastOwner = cell.getOwner();
        }

        return true;
    }

    public boolean isContested() {
        Player lastOwner = null;

        // Empty cells are skipped: owners A, empty, B, empty give true, while A, empty, A, empty
        // give false.
        for (Cell cell : cells) {
            if (cell.getOwner() != null) {
                if (lastOwner != null && lastOwner != cell.getOwner()) {
                    return true;
                }
                lastOwner = cell.getOwner();
            }
        }

        return false;
    }

    public Cell[] getCells() {
        return cells;
    }
}
