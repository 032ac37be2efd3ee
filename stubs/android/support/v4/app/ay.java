// Stand-in for the support library's TaskStackBuilder under its ProGuard name
// (android.support.v4.app.ay), with the calls GameNotifier makes. It hands on to the framework's
// android.app.TaskStackBuilder (API 16+).
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public class ay {
	private final TaskStackBuilder builder;

	private ay(TaskStackBuilder builder) {
		this.builder = builder;
	}

	/** create(Context) */
	public static ay a(Context context) {
		return new ay(TaskStackBuilder.create(context));
	}

	/** addParentStack(Class): the parents named by the activity's parentActivityName. */
	public ay a(Class<?> sourceActivityClass) {
		builder.addParentStack(sourceActivityClass);
		return this;
	}

	/** addNextIntent(Intent) */
	public ay a(Intent nextIntent) {
		builder.addNextIntent(nextIntent);
		return this;
	}

	/** getPendingIntent(int requestCode, int flags) */
	public PendingIntent a(int requestCode, int flags) {
		return builder.getPendingIntent(requestCode, flags);
	}
}
