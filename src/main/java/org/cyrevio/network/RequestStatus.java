/*
 * Outcome of a request; NOT_EXECUTED until fetch stores another.
 */
package org.cyrevio.network;

public enum RequestStatus {

    NOT_EXECUTED, SUCCESS, NO_CONNECTION, NON_200_ERROR_CODE,
    CONNECTION_TIMEOUT, SOCKET_TIMEOUT, CLIENT_PROTOCOL_ERROR, GENERIC_ERROR;

}
