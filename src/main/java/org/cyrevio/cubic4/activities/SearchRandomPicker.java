/*
 * Picks one player at random from a JSON list result and passes it to onPlayerChosen; a null or
 * empty result does nothing.
 */
package org.cyrevio.cubic4.activities;

import java.util.ArrayList;

import app.util.ObjectHandler;

class SearchRandomPicker implements ObjectHandler {
    final Search search;
    
    SearchRandomPicker(Search search) {
        this.search = search;
    }
    
    @Override
    public void accept(Object obj) {
        joinRandomPlayer((String) obj);
    }    
    
    public void joinRandomPlayer(String result) {
        if (result != null) {
            ArrayList<OnlinePlayer> list = OnlinePlayer.parseList(result);
            
            if (list.size() > 0) {
                // Math.random lies in [0,1), so the index stays below size: with 4 players, 0.99
                // gives index 3.
                int randomIndex = (int) (Math.random() * list.size());
                search.onPlayerChosen(list.get(randomIndex));
            }
        }
    }
}
