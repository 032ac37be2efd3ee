/*
 * Turns the server's games JSON into a list of game notifications the user should see.
 * GameList.parse reads three arrays, regular games under "games" and two timeout warning lists
 * under "ft" and "st", builds each entry with GameNotification, and keeps only the entries that
 * matter now. The result goes to GameNotifier.show, and a null return means parsing failed rather
 * than that nothing is due.
 */
package org.cyrevio.cubic4.notification;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.ErrorHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.cyrevio.cubic4.model.GameState;
import org.cyrevio.cubic4.model.Player;

/**
 * Contains command for parsing all games.
 */
public class GameList extends ArrayList<GameNotification> {

    public static GameList parse(String json) {
        try {
            //parse
            JSONObject o = new JSONObject(json);

            //parse games
            JSONArray jsonGames = o.getJSONArray("games");

            //parse timeouts (timeout warnings)
            JSONArray jsonTimeout1 = o.getJSONArray("ft");
            JSONArray jsonTimeout2 = o.getJSONArray("st");

            //load players
            HashMap<Long,Player> players;
            // The players object is only read when some array has entries, so a response with all
            // three arrays empty may leave it out without throwing.
            if (jsonGames.length()>0 || jsonTimeout1.length()>0 || jsonTimeout2.length()>0) {
                JSONObject jsonPlayers = o.getJSONObject("players");
                players = Player.parseMap(jsonPlayers);
            } else {
                //empty map here
                players = Player.parseMap(new JSONObject());
            }

            //create list
            GameList list = new GameList();

            //find relevant objects and add them to list
            for (int i=0; i<jsonGames.length(); i++) {
                JSONObject jsonGame = jsonGames.getJSONObject(i);
                GameState game = GameState.parse(jsonGame, players);

                //find all relevant games (where we play now and the ended games)
                GameNotification t = GameNotification.create(game);
                // Ended games are kept whatever the move parity; created and running games only
                // when isMyTurn holds.
                if (t.isMyTurn() || t.type == NotificationType.ENDED)
                    list.add(t);

            }
            for (int i=0; i<jsonTimeout1.length(); i++) {
                JSONObject jsonGame = jsonTimeout1.getJSONObject(i);
                GameState game = GameState.parse(jsonGame, players);
                // Entries from "ft" become FIRST_TIMEOUT_WARNING and those from "st" below become
                // SECOND_TIMEOUT_WARNING; both are dropped unless it is the user's turn.
                GameNotification t = GameNotification.createTimeout(game, true);
                if (t.isMyTurn())
                    list.add(t);
            }
            for (int i=0; i<jsonTimeout2.length(); i++) {
                JSONObject jsonGame = jsonTimeout2.getJSONObject(i);
                GameState game = GameState.parse(jsonGame, players);
                GameNotification t = GameNotification.createTimeout(game, false);
                if (t.isMyTurn())
                    list.add(t);
            }

            return list;

        } catch (JSONException e) {
            ErrorHandler.reportException(e, "JSON_GAMES", "Failed to parse games JSON.", false);
        }

        return null;
    }


}
