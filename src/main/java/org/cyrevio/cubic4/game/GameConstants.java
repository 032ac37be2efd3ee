/*
 * Shared colours and the date pattern for game timestamps; ActiveGame.convert reads server times
 * with parser, and printer uses the same pattern.
 */
package org.cyrevio.cubic4.game;

import app.math.vector.Vec4;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GameConstants {

    public static final Vec4 redColor = new Vec4(0.84f, 0.23f, 0.44f, 0.8f);
    public static final Vec4 greenColor = new Vec4(0.2f, 0.8f, 0.50f, 0.9f);

    public static DateTimeFormatter parser = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    public static DateTimeFormatter printer = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

}
