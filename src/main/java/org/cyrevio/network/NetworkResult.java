/*
 * Immutable pair of a response body and its RequestStatus, both fixed at construction and not
 * checked for null.
 */
package org.cyrevio.network;

/**
 * Body and status of one request.
 */
public class NetworkResult {
    public final String body;
    public final RequestStatus status;

    public NetworkResult(String body, RequestStatus status) {
        this.body = body;
        this.status = status;
    }
}
