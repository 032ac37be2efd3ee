/*
 * Drives a Robolectric app the way a person and the platform would, keeping its own stack of
 * activity controllers. boot resets the GL shadow's shared state, turns on alarm auto-scheduling
 * and launches the launcher activity. pump advances the main looper in steps of at most 16 ms.
 * After each step it fires due wall-clock alarms, launches activities started since, tears down
 * finishing ones and rethrows any GL thread failure. The screen actions (click, type, tap, back,
 * openNotification) act on the top activity or its dialog, then pump one frame so their effects
 * get processed. find and screen walk only the visible views.
 */
package org.cyrevio.cubic4.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a device, on Robolectric: launches the launcher activity, starts the
 * activities the program asks for and finishes the ones it finishes, moves the main looper's
 * clock on (alarms fire when their time comes), and works the screen as a person would.
 */
public class Device {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Controllers in launch order, with the last one on top; only launch and manageActivities
	 * change it.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * How many of the application's shown toasts screen() has already printed, so each toast
	 * appears in one screen() only.
	 */
	private int toastsSeen;

	/**
	 * GL threads are stopped and the old failure is cleared first, so a previous test's game view
	 * or error cannot reach this run. Auto-schedule is on before launch, so alarms set during
	 * startup fire as looper time passes.
	 */
	public Device boot() {
		ShadowGameSurfaceView.stopAll();
		ShadowGameSurfaceView.failure = null;
		ShadowAlarmManager.setAutoSchedule(true);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		launch(launcher);
		return this;
	}

	/**
	 * Lets the requests still running finish and hands their results to the main thread, so that
	 * none of them arrives in the next test before its application is set up.
	 */
	public static void settle() {
		// The pool counts as finished only if it was idle both before and after idling the looper.
		// Results delivered by idle() can start new requests, and the second check catches those.
		// Gives up quietly after 5 s of real time.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			// A finished request has posted its result before it leaves the pool.
			boolean finished = pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
			shadowOf(Looper.getMainLooper()).idle();
			if (finished && pool.getActiveCount() == 0 && pool.getQueue().isEmpty())
				return;
			sleep(10);
		}
	}

	public Activity top() {
		// Null when no activity has been launched or all have been removed.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Lets ms of device time pass on the main looper, in frame-sized steps. */
	public void pump(long ms) {
		// Worked example: pump(40) idles in steps of 16, 16 and 8 ms. The do-while runs once even
		// for pump(0), as a zero-length step that still runs due tasks and manages activities. The
		// step is clamped at 0 once the end has passed.
		long end = SystemClock.uptimeMillis() + ms;
		do {
			long step = Math.min(16, end - SystemClock.uptimeMillis());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(step, 0)));
			// Alarms and activity changes are handled after each step, so broadcasts and activity
			// starts caused by that step are processed within the same frame.
			fireDueWallClockAlarms();
			manageActivities();
			if (ShadowGameSurfaceView.failure != null)
				throw new AssertionError("GL thread failed", ShadowGameSurfaceView.failure);
		} while (SystemClock.uptimeMillis() < end);
	}

	/** Robolectric's auto-schedule reads every alarm time as elapsed time; wall-clock (RTC) alarms go off here when due. */
	private void fireDueWallClockAlarms() {
		// Each RTC or RTC_WAKEUP alarm is compared with System.currentTimeMillis(), not with
		// looper uptime, and fired once that time is reached.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
			if ((a.getType() == AlarmManager.RTC || a.getType() == AlarmManager.RTC_WAKEUP) && a.getTriggerAtMs() <= System.currentTimeMillis())
				alarms.fireAlarm(a);
	}

	/** Lets time pass, in step with the real clock, until the condition holds. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		// The timeout is measured in real time. Each round pumps one 16 ms frame, then sleeps 10
		// ms so that background threads (network tasks, GL thread) can progress. The condition is
		// checked once more after the deadline.
		long end = System.nanoTime() + timeoutMs * 1_000_000L;
		while (System.nanoTime() < end) {
			pump(16);
			if (condition.getAsBoolean())
				return true;
			sleep(10);
		}
		return condition.getAsBoolean();
	}

	/**
	 * Device time and real time advance roughly together, 16 ms of each per round. tap relies on
	 * this to hold a finger while the GL thread, which runs on real time, reads frames.
	 */
	public void realTime(long ms) {
		long end = System.nanoTime() + ms * 1_000_000L;
		while (System.nanoTime() < end) {
			pump(16);
			sleep(16);
		}
	}

	/**
	 * An interrupt is recorded again rather than thrown, so the polling loops that call this keep
	 * their own timing.
	 */
	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The class comes from the intent's component, so only explicit intents can be launched here.
	 * The old top is paused before the new activity is set up (created through resumed) and
	 * stopped afterwards. A finishing old top is left alone, because manageActivities destroys it.
	 */
	private void launch(Intent intent) {
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		Activity below = top();
		if (below != null && !below.isFinishing())
			stack.get(stack.size() - 1).pause();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		stack.add(controller);
		if (below != null && !below.isFinishing())
			stack.get(stack.size() - 2).stop();
	}

	/**
	 * Repeats until a pass changes nothing, since launching or destroying one activity can start
	 * or finish another. Worked example: if getNextStartedActivity yields B, then A, inserting
	 * each at index 0 gives [A, B], so A is launched first.
	 */
	private void manageActivities() {
		for (boolean changed = true; changed; ) {
			changed = false;
			// Robolectric hands started activities out newest first: launch them oldest first.
			List<Intent> started = new ArrayList<>();
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
				started.add(0, next);
			for (Intent next : started) {
				launch(next);
				changed = true;
			}
			// The stack is walked from the top down, so removing index i leaves the unvisited
			// lower indices in place. Only the top is paused here, because launch already paused
			// and stopped the ones below. An activity that is already destroyed is just dropped.
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = stack.get(i);
				if (c.get().isFinishing() || c.get().isDestroyed()) {
					boolean wasTop = i == stack.size() - 1;
					if (!c.get().isDestroyed()) {
						if (wasTop)
							c.pause();
						c.stop().destroy();
					}
					stack.remove(i);
					// The activity that becomes top is restarted and resumed, as when returning to
					// it.
					if (wasTop && !stack.isEmpty())
						stack.get(stack.size() - 1).restart().resume();
					changed = true;
				}
			}
		}
	}

	public void back() {
		// A showing dialog takes the back press instead of the activity, and is cancelled rather
		// than dismissed.
		Dialog dialog = dialog();
		if (dialog != null)
			dialog.cancel();
		else
			top().onBackPressed();
		pump(16);
	}

	/** The dialog on the screen (a showing dialog of the activity on top), or null. */
	public Dialog dialog() {
		// Keeps the last matching dialog in shown order. The dialog's context is unwrapped to its
		// activity, so a dialog of an activity lower in the stack is ignored.
		Dialog shown = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && activityOf(d.getContext()) == top())
				shown = d;
		return shown;
	}

	private static Activity activityOf(Context context) {
		// Follows base contexts through wrappers, such as a theme wrapper around an activity,
		// until it finds an Activity. Returns null if the chain ends without one.
		while (!(context instanceof Activity) && context instanceof ContextWrapper)
			context = ((ContextWrapper) context).getBaseContext();
		return context instanceof Activity ? (Activity) context : null;
	}

	private View root() {
		Dialog dialog = dialog();
		// A dialog on the top activity hides that activity's views from find and click.
		return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
	}

	/** A view on the screen (dialog first) by its id name or its text. */
	public View find(String name) {
		// Id names are searched across the whole tree before any text, so an id wins over an equal
		// text. Text matching ignores case and skips EditTexts, so typed input never matches.
		// Failure is an IllegalArgumentException, which the test's shows() relies on.
		List<View> views = new ArrayList<>();
		collect(root(), views);
		for (View v : views)
			if (name.equals(idName(v)))
				return v;
		for (View v : views)
			if (v instanceof TextView && !(v instanceof EditText) && name.equalsIgnoreCase(((TextView) v).getText().toString()))
				return v;
		throw new IllegalArgumentException("No view '" + name + "' on " + top().getClass().getSimpleName());
	}

	public void click(String name) {
		View v = find(name);
		// A finger's tap on a view that is not clickable reaches the nearest clickable parent.
		while (!v.isClickable() && v.getParent() instanceof View)
			v = (View) v.getParent();
		// A disabled target fails loudly instead of ignoring the click.
		if (!v.isEnabled())
			throw new IllegalStateException(name + " is disabled");
		v.performClick();
		pump(16);
	}

	public void type(String name, String text) {
		((EditText) find(name)).setText(text);
		pump(16);
	}

	/** Touches the view of the given class at a point within it, as a finger down and up. */
	public void tap(Class<? extends View> viewClass, float x, float y) {
		View target = null;
		List<View> views = new ArrayList<>();
		// Searches only the top activity's window, not a dialog, and takes the last matching view
		// in depth-first order. The coordinates are local to that view.
		collect(top().getWindow().getDecorView(), views);
		for (View v : views)
			if (viewClass.isInstance(v))
				target = v;
		if (target == null)
			throw new IllegalArgumentException("No " + viewClass.getSimpleName() + " on the screen");
		long t = SystemClock.uptimeMillis();
		// Down and up share downTime t, and the up's event time t + 50 matches the 50 ms hold.
		target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The game reads touches on its GL thread, frame by frame: hold the finger for a few frames.
		realTime(50);
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		pump(16);
	}

	/** Opens the latest notification, as a tap on it in the shade. */
	public void openNotification() throws Exception {
		// The last posted notification counts as the latest. Sending its content intent starts the
		// activity, which the following pump then launches.
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		if (posted.isEmpty())
			throw new IllegalStateException("No notification");
		posted.get(posted.size() - 1).contentIntent.send();
		pump(16);
	}

	private static void collect(View v, List<View> out) {
		// An invisible or gone view hides its whole subtree. Views are listed parent first, in
		// child order.
		if (v.getVisibility() != View.VISIBLE)
			return;
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	private String idName(View v) {
		if (v.getId() == View.NO_ID)
			return null;
		try {
			// Ids that have no resource entry, such as generated ones, make the lookup throw, and
			// are then treated as having no name.
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** What the screen shows: activity, texts, clickable views, new toasts, notifications. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		out.append("[").append(top() == null ? "no activity" : top().getClass().getSimpleName()).append("]\n");
		Dialog dialog = dialog();
		if (top() != null)
			describe(top().getWindow().getDecorView(), out, "");
		if (dialog != null) {
			out.append("dialog:");
			CharSequence title = ((ShadowDialog) Shadow.extract(dialog)).getTitle();
			if (title != null)
				out.append(" \"").append(title).append('"');
			out.append('\n');
			describe(dialog.getWindow().getDecorView(), out, "  ");
		}
		List<Toast> toasts = shadowOf(app).getShownToasts();
		// Toast text is read by reflection from the shadow's "text" field. Notifications, unlike
		// toasts, are listed on every call.
		for (; toastsSeen < toasts.size(); toastsSeen++)
			out.append("toast: ").append((String) ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text")).append('\n');
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
					.append(" / ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		return out.toString();
	}

	private void describe(View root, StringBuilder out, String indent) {
		List<View> views = new ArrayList<>();
		collect(root, views);
		for (View v : views) {
			String id = idName(v);
			// Clickable means it has a listener too, not just the clickable flag.
			boolean clickable = v.isClickable() && v.hasOnClickListeners();
			String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
			if (v instanceof EditText) {
				// A field shows its hint while empty, and dots where it hides a password.
				EditText field = (EditText) v;
				// Example: a password field holding "abc" shows three dots, and an empty field
				// shows its hint or "".
				CharSequence shown = text.isEmpty() ? field.getHint() : field.getTransformationMethod() instanceof PasswordTransformationMethod ? "\u2022".repeat(text.length()) : text;
				out.append(indent).append("field [").append(id).append("] \"").append(shown == null ? "" : shown).append("\"\n");
				continue;
			}
			// Views without text are left out unless they are clickable with an id name, or are
			// the GL view.
			if (text.isEmpty() && !(clickable && id != null) && !(v instanceof android.opengl.GLSurfaceView))
				continue;
			out.append(indent);
			if (v instanceof android.opengl.GLSurfaceView)
				out.append("<game view ").append(v.getWidth()).append('x').append(v.getHeight()).append(", ")
						.append(((ShadowGameSurfaceView) Shadow.extract(v)).frames).append(" frames drawn>");
			if (!text.isEmpty())
				out.append('"').append(text.replace('\n', ' ')).append('"');
			// The disabled mark is printed only for clickable views with an id name.
			if (clickable && id != null)
				out.append(" [").append(id).append(v.isEnabled() ? "" : ", disabled").append(']');
			else if (clickable)
				out.append(" [clickable]");
			out.append('\n');
		}
	}
}
