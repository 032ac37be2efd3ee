/*
 * Stand-in for the game's server (the cubicrest/rest.php service behind the app's online play),
 * which cannot be had here. It is not a rebuild of that server: it answers the requests that the
 * client's code sends, as the client implies them, from users and games kept in memory. It uses
 * only the JDK (com.sun.net.httpserver) and listens on 127.0.0.1.
 *
 * Run it as its own program: java -cp target/classes server.GameServer [port]   (default 8080)
 * and point the app at it by setting org.cyrevio.cubic4.network.NetworkTask.baseUrl to baseUrl().
 *
 * Every answer is the envelope {"success":true|false,"data":"..."}; data is a string (nested JSON
 * is sent as its text). A refusal is {"success":false,"data":"error_N"}, N indexing the app's
 * failure_reasons: 0 generic (missing or bad parameters, unknown action or id), 1 wrong name or
 * password (also a failed u/h check), 2 name taken, 3 not allowed (not your game, wrong game state,
 * not your turn, bad or taken cell).
 *
 * Actions (a= in the query; other params from the query string or the form body):
 *   v u=name pw          log in               -> {"_id","name","score","hash"}
 *   r u=name pw dm       register             -> same user object
 *   g                    game list            -> {"games":[...],"players":{...},"unix_stamp":s}
 *   i p=<user id>        invite p             -> game list
 *   a g                  accept (invitee)     -> game list
 *   c g                  decline invitation   -> game list
 *   q g                  quit                 -> game list
 *   m g f=<cell 0..63>   move                 -> "OK"
 *   w g f                winning move         -> "OK" (state 3/4 for the mover, mover's score +1)
 *   d g f                last move, a draw    -> "OK" (state 5)
 *   l g                  load one game        -> {"game_id","m_count","moves","opponent"}
 *   t                    notifications        -> game list plus "ft":[] and "st":[]
 *   s q=<text>           search other users   -> [{"_id","name","score","timestamp"}]
 *   b                    top 50 by score      -> [{"_id","name","timestamp","score"}]
 * All but v and r need u (user id) and h (the user's hash).
 * Game states: 0 invitation, 1 running, 3/4 won by player_1/player_2, 5 draw, 6/7 quit by
 * player_1/player_2, 8 declined (9 timed out is never set: the stand-in has no timeouts).
 * player_1 is the inviter, player_2 the invitee, who accepts and moves first.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameServer {

	public static final String PATH = "/cubicrest/rest.php";

	static final int ERR_GENERIC = 0, ERR_LOGIN = 1, ERR_NAME_TAKEN = 2, ERR_NOT_ALLOWED = 3;

	static final class User {
		final long id;
		final String name, password, hash;
		int score;
		String timestamp;

		User(long id, String name, String password, String hash, String timestamp) {
			this.id = id;
			this.name = name;
			this.password = password;
			this.hash = hash;
			this.timestamp = timestamp;
		}
	}

	static final class Game {
		final long id;
		final long player1, player2;
		final List<Integer> moves = new ArrayList<>();
		int state;
		String timestamp;

		Game(long id, long player1, long player2, String timestamp) {
			this.id = id;
			this.player1 = player1;
			this.player2 = player2;
			this.timestamp = timestamp;
		}

		/** Parity as in the client: with an even number of moves player_2 is next. */
		long next() {
			return moves.size() % 2 == 1 ? player1 : player2;
		}
	}

	/** A refusal, sent as error_N. */
	static final class Refusal extends Exception {
		final int code;

		Refusal(int code) {
			super(null, null, false, false);
			this.code = code;
		}
	}

	private final HttpServer http;
	private final ExecutorService executor;
	private final Map<Long, User> users = new TreeMap<>();
	private final Map<Long, Game> games = new TreeMap<>();
	private long nextUserId = 1, nextGameId = 1;
	private final SecureRandom random = new SecureRandom();

	private GameServer(HttpServer http, ExecutorService executor) {
		this.http = http;
		this.executor = executor;
	}

	/** Starts a server on 127.0.0.1; port 0 takes any free port. */
	public static GameServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		ExecutorService executor = Executors.newCachedThreadPool();
		GameServer server = new GameServer(http, executor);
		http.createContext(PATH, server::handle);
		http.setExecutor(executor);
		http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The address the client appends "a=..." to. */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + PATH + "?";
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		GameServer server = start(port);
		System.out.println("Game server stand-in listening at " + server.baseUrl());
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		String body;
		try {
			Map<String, String> params = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
				try (InputStream in = ex.getRequestBody()) {
					parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
				}
			}
			String data;
			synchronized (this) {
				data = dispatch(params);
			}
			body = envelope(true, data);
		} catch (Refusal r) {
			body = envelope(false, "error_" + r.code);
		} catch (RuntimeException e) {
			body = envelope(false, "error_" + ERR_GENERIC);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Adds the pairs of a query string or form body; the first value of a name wins. */
	static void parseForm(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			into.putIfAbsent(k, v);
		}
	}

	static String envelope(boolean success, String data) {
		return "{\"success\":" + success + ",\"data\":" + quote(data) + "}";
	}

	// ---------------------------------------------------------------- actions

	private String dispatch(Map<String, String> p) throws Refusal {
		String a = p.get("a");
		if (a == null)
			throw new Refusal(ERR_GENERIC);
		switch (a) {
			case "v":
				return login(p);
			case "r":
				return register(p);
			case "b":
				// The top 50 is open to everyone: the main menu shows it before anyone logs in.
				return top50();
			default:
				break;
		}
		User me = authenticate(p);
		me.timestamp = now();
		switch (a) {
			case "g":
				return gameList(me, false);
			case "t":
				return gameList(me, true);
			case "i":
				return invite(me, p);
			case "a":
				return accept(me, p);
			case "c":
				return decline(me, p);
			case "q":
				return quit(me, p);
			case "m":
				return move(me, p, 1);
			case "w":
				return move(me, p, 0);
			case "d":
				return move(me, p, 5);
			case "l":
				return load(me, p);
			case "s":
				return search(me, p);
			default:
				throw new Refusal(ERR_GENERIC);
		}
	}

	private String login(Map<String, String> p) throws Refusal {
		String name = p.get("u"), pw = p.get("pw");
		if (name == null || pw == null)
			throw new Refusal(ERR_GENERIC);
		User u = findByName(name);
		if (u == null || !u.password.equals(pw))
			throw new Refusal(ERR_LOGIN);
		u.timestamp = now();
		return userJson(u);
	}

	private String register(Map<String, String> p) throws Refusal {
		String name = p.get("u"), pw = p.get("pw");
		if (name == null || pw == null || name.trim().isEmpty() || pw.isEmpty())
			throw new Refusal(ERR_GENERIC);
		name = name.trim();
		if (findByName(name) != null)
			throw new Refusal(ERR_NAME_TAKEN);
		byte[] token = new byte[16];
		random.nextBytes(token);
		StringBuilder hash = new StringBuilder();
		for (byte b : token)
			hash.append(String.format("%02x", b));
		User u = new User(nextUserId++, name, pw, hash.toString(), now());
		users.put(u.id, u);
		return userJson(u);
	}

	private User findByName(String name) {
		for (User u : users.values())
			if (u.name.equalsIgnoreCase(name.trim()))
				return u;
		return null;
	}

	private User authenticate(Map<String, String> p) throws Refusal {
		User u = users.get(longParam(p, "u"));
		if (u == null || !u.hash.equals(p.get("h")))
			throw new Refusal(ERR_LOGIN);
		return u;
	}

	private String invite(User me, Map<String, String> p) throws Refusal {
		User other = users.get(longParam(p, "p"));
		if (other == null)
			throw new Refusal(ERR_GENERIC);
		if (other.id == me.id)
			throw new Refusal(ERR_NOT_ALLOWED);
		Game g = new Game(nextGameId++, me.id, other.id, now());
		games.put(g.id, g);
		return gameList(me, false);
	}

	private String accept(User me, Map<String, String> p) throws Refusal {
		Game g = game(me, p);
		if (g.state != 0 || g.player2 != me.id)
			throw new Refusal(ERR_NOT_ALLOWED);
		g.state = 1;
		g.timestamp = now();
		return gameList(me, false);
	}

	private String decline(User me, Map<String, String> p) throws Refusal {
		Game g = game(me, p);
		if (g.state != 0)
			throw new Refusal(ERR_NOT_ALLOWED);
		g.state = 8;
		g.timestamp = now();
		return gameList(me, false);
	}

	private String quit(User me, Map<String, String> p) throws Refusal {
		Game g = game(me, p);
		if (g.state > 1)
			throw new Refusal(ERR_NOT_ALLOWED);
		g.state = me.id == g.player1 ? 6 : 7;
		g.timestamp = now();
		return gameList(me, false);
	}

	/** endState 1 keeps the game running; 0 means won by the mover; 5 a draw. */
	private String move(User me, Map<String, String> p, int endState) throws Refusal {
		Game g = game(me, p);
		int cell = (int) longParam(p, "f");
		if (g.state != 1 || g.next() != me.id || cell < 0 || cell > 63 || g.moves.contains(cell))
			throw new Refusal(ERR_NOT_ALLOWED);
		g.moves.add(cell);
		g.timestamp = now();
		if (endState == 0) {
			g.state = me.id == g.player1 ? 3 : 4;
			me.score++;
		} else {
			g.state = endState;
		}
		return "OK";
	}

	private String load(User me, Map<String, String> p) throws Refusal {
		Game g = game(me, p);
		User opponent = users.get(me.id == g.player1 ? g.player2 : g.player1);
		return "{\"game_id\":" + g.id + ",\"m_count\":" + g.moves.size() + ",\"moves\":"
				+ quote(moves(g)) + ",\"opponent\":" + quote(opponent.name) + "}";
	}

	private String search(User me, Map<String, String> p) {
		String q = p.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
		StringBuilder sb = new StringBuilder("[");
		for (User u : users.values()) {
			if (u.id == me.id || !u.name.toLowerCase(Locale.ROOT).contains(q))
				continue;
			if (sb.length() > 1)
				sb.append(',');
			sb.append(playerJson(u));
		}
		return sb.append(']').toString();
	}

	private String top50() {
		List<User> list = new ArrayList<>(users.values());
		list.sort((x, y) -> y.score != x.score ? Integer.compare(y.score, x.score)
				: Long.compare(x.id, y.id));
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < list.size() && i < 50; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(playerJson(list.get(i)));
		}
		return sb.append(']').toString();
	}

	/** The user's games, newest first, with every player they name. */
	private String gameList(User me, boolean withTimeouts) {
		StringBuilder sb = new StringBuilder("{\"games\":[");
		Map<Long, User> players = new LinkedHashMap<>();
		List<Game> mine = new ArrayList<>();
		for (Game g : games.values())
			if (g.player1 == me.id || g.player2 == me.id)
				mine.add(0, g);
		for (int i = 0; i < mine.size(); i++) {
			Game g = mine.get(i);
			if (i > 0)
				sb.append(',');
			sb.append("{\"_id\":").append(g.id)
					.append(",\"player_1\":").append(g.player1)
					.append(",\"player_2\":").append(g.player2)
					.append(",\"timestamp\":").append(quote(g.timestamp))
					.append(",\"state\":").append(g.state)
					.append(",\"m_count\":").append(g.moves.size())
					.append(",\"moves\":").append(quote(moves(g))).append('}');
			players.put(g.player1, users.get(g.player1));
			players.put(g.player2, users.get(g.player2));
		}
		sb.append(']');
		if (withTimeouts)
			sb.append(",\"ft\":[],\"st\":[]");
		sb.append(",\"players\":{");
		boolean first = true;
		for (User u : players.values()) {
			if (!first)
				sb.append(',');
			first = false;
			sb.append(quote(String.valueOf(u.id))).append(':').append(playerJson(u));
		}
		sb.append("},\"unix_stamp\":").append(System.currentTimeMillis() / 1000L);
		return sb.append('}').toString();
	}

	/** The game named by g, which the user must play in. */
	private Game game(User me, Map<String, String> p) throws Refusal {
		Game g = games.get(longParam(p, "g"));
		if (g == null)
			throw new Refusal(ERR_GENERIC);
		if (g.player1 != me.id && g.player2 != me.id)
			throw new Refusal(ERR_NOT_ALLOWED);
		return g;
	}

	// ---------------------------------------------------------------- JSON helpers

	private static long longParam(Map<String, String> p, String name) throws Refusal {
		try {
			return Long.parseLong(p.get(name).trim());
		} catch (RuntimeException e) {
			throw new Refusal(ERR_GENERIC);
		}
	}

	private static String moves(Game g) {
		StringBuilder sb = new StringBuilder();
		for (int m : g.moves) {
			if (sb.length() > 0)
				sb.append('_');
			sb.append(m);
		}
		return sb.toString();
	}

	private static String userJson(User u) {
		return "{\"_id\":" + u.id + ",\"name\":" + quote(u.name) + ",\"score\":" + u.score
				+ ",\"hash\":" + quote(u.hash) + "}";
	}

	private static String playerJson(User u) {
		return "{\"_id\":" + u.id + ",\"name\":" + quote(u.name) + ",\"score\":" + u.score
				+ ",\"timestamp\":" + quote(u.timestamp) + "}";
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '"':
					sb.append("\\\"");
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\t':
					sb.append("\\t");
					break;
				default:
					if (c < 0x20 || c == '\u2028' || c == '\u2029')
						sb.append(String.format("\\u%04x", (int) c));
					else
						sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
