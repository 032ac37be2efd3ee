/*
 * Click listener that does nothing; DialogUtils uses it for its default button.
 */
package org.cyrevio.cubic4;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
