/*
 * Orders players by score, highest first: for 10 against 7, compareByScore returns -1, so the
 * player with 10 sorts ahead.
 */
package org.cyrevio.cubic4.activities;

import java.util.Comparator;

import org.cyrevio.cubic4.model.Player;

class ScoreComparator implements Comparator<Player> {
	final Top50Parser parser;
	
	ScoreComparator(Top50Parser parser) {
		this.parser = parser;
	}
	
	public int compareByScore(Player a, Player b) {
		return b.score < a.score ? -1 : (b.score == a.score ? 0 : 1);
	}
	
	@Override
	public int compare(Player a, Player b) {
		return compareByScore(a, b);
	}
}
