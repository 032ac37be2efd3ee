package org.cyrevio.cubic4.notification;

import android.content.Context;
import android.os.Handler;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.CampaignManager;
import org.cyrevio.cubic4.game.ActiveGame;
import org.cyrevio.cubic4.network.LoadGameTask;

/**
 * Updater for moves (delta moves). It periodically queries the server for
 * moves when it is not my turn. Can be requested from outside.
 * Call start(..) to initialize before requesting the first update!
 */
public class UpdateScheduler {
	/**
	 * At most one delta request runs at a time. The success and failure callbacks clear this flag.
	 */
	static boolean updatePending = false; //whether an update is currently pending
    static Handler handler = null;
	private static Context context = null;
	private static LoadGameTask pendingRequest = null;
    private static Runnable refreshTask = null;
	private static long gameId;

	
	
	/**
	 * Call stop() to finish activity. No new game move request will be scheduled.
	 */
	public static void stop() {

		//remove pending callbacks
		if (handler!=null)
            handler.removeCallbacks(refreshTask);

		//reset
        handler = null;
		context = null;
        refreshTask = null;
		// -1 means not started, and start() stores the real game id.
		gameId = -1;
		updatePending = false;
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
        }
	}

	
	/**
	 * Requests a delta move if none is pending and the game is waiting for a remote move.
	 */
	public static void requestUpdate(Context context) {

        // A request is sent only when a campaign exists, it is not the local player's turn and a
        // remote move is awaited.
        ActiveGame g = CampaignManager.getCampaign();

		//prevent if already pending or if the game has ended
        if (!updatePending && g!=null && !g.isEnded() && g.isWaitingRemote()) {

            Analytics.debug("Got update request.");
            // The flag is set before execute(), so ticks that arrive while the request runs are
            // ignored.
            updatePending = true;
            //request delta move of the given game
            pendingRequest = LoadGameTask.create(context, gameId, new DeltaMoveCallback(), new DeltaMoveFailureCallback());
            pendingRequest.execute();

        }

	}

	/**
	 * Must be called before requesting the first update
     * Creates the handler and the task that simulate a background updater.
	 * @param gameId the game whose moves are requested
	 */
	public static void start(Context context, long gameId) {
		
		// new Handler() binds to the calling thread's Looper, so start() must run on a thread that
		// has one, normally the main thread.
		UpdateScheduler.context = context;
		
		//reset pending state
		updatePending = false;
		
		//create handler to update each five seconds
		handler = new Handler();
		
		//store game id
		UpdateScheduler.gameId = gameId;



        // start() alone does not poll. resume() posts this runnable for the first time.
        refreshTask = new UpdateRunnable(context);

	}

    /**
     * If you want to pause for some time, call this method.
     */
    public static void pause() {

        // This stops further ticks only. A request already running is not cancelled, and
        // updatePending keeps its value.
        if (handler!=null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    /**
     * Called to indicate activity being visible again.
     */
    public static void resume() {

        // The first tick comes 5 seconds after resume, and the runnable then reposts itself.
        // Calling resume() twice without pause() starts two chains.
        if (handler!=null)
            handler.postDelayed(refreshTask, 5000);
    }

}
