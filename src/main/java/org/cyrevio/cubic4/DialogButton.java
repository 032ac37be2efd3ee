/*
 * Pairs a button label with the listener that DialogUtils.showDialog attaches.
 */
package org.cyrevio.cubic4;

import android.content.DialogInterface;

public class DialogButton {
	public final String label;
	public final DialogInterface.OnClickListener listener;

	public DialogButton(String label, DialogInterface.OnClickListener listener) {
		this.label = label;
		this.listener = listener;
	}
}
