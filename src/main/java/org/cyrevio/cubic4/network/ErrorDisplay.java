/*
 * How a network task reports an error: toast, dialog, retry dialog or log.
 */
package org.cyrevio.cubic4.network;

public enum ErrorDisplay {
	TOAST, DIALOG, RETRY_DIALOG, LOG
}
