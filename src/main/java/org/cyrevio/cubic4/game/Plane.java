/*
 * Groups four rows into one board plane; fewer than four throws IllegalArgumentException, and
 * extra rows are ignored.
 */
package org.cyrevio.cubic4.game;

public class Plane {
  public final Row firstRow;
  public final Row secondRow;
  public final Row thirdRow;
  public final Row fourthRow;

  public Plane(Row[] rows) {
    if (rows.length < 4) {
      throw new IllegalArgumentException("4 rows need to be given!");
    }

    this.firstRow = rows[0];
    this.secondRow = rows[1];
    this.thirdRow = rows[2];
    this.fourthRow = rows[3];
  }
}
