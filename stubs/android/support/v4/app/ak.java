// Stand-in for the support library's NotificationCompat.Builder under its ProGuard name
// (android.support.v4.app.ak), with the calls GameNotifier makes. It hands on to the framework's
// android.app.Notification.Builder (API 16+).
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ak {
	private final Notification.Builder builder;

	public ak(Context context) {
		builder = new Notification.Builder(context);
	}

	/** setSmallIcon(int) */
	public ak a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** setContentTitle(CharSequence) */
	public ak a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** setContentText(CharSequence) */
	public ak b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** setContentIntent(PendingIntent) */
	public ak a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	/** build() */
	public Notification a() {
		return builder.build();
	}
}
