/*
 * Performs one blocking HTTP request with Apache DefaultHttpClient and reports it as a body string
 * plus a RequestStatus, where a failure puts a short error token in the body. The static request
 * can be called directly. As an AsyncTask, doInBackground calls fetch, which runs request on the
 * worker thread and stores body and status in result and status for subclasses and isSuccess to
 * read afterwards. Set url, params and timeouts before execute, since fetch reads them in the
 * background.
 */
package org.cyrevio.network;

import org.cyrevio.analytics.Analytics;

import app.util.ErrorHandler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * AsyncTask: the background step fetches, and body and status are stored on the task.
 */
public abstract class NetworkTask extends AsyncTask<String, Void, String> {
    /**
     * Target used when execute is called without arguments; an argument takes precedence.
     */
    protected String url;
    /**
     * Body on SUCCESS, otherwise an error token such as socket_timeout; null until fetch has run.
     */
    protected String result;

    /**
     * Form pairs for the POST body; the list is never null, so fetch always sends a POST, even
     * with no pairs.
     */
    protected final ArrayList params = new ArrayList();

    protected RequestStatus status = RequestStatus.NOT_EXECUTED;

    public final Context context;
    private boolean cacheEnabled = false;

    /**
     * Milliseconds allowed to open the connection, so 3000 is 3 seconds.
     */
    private int connectTimeout = 3000;

    /**
     * Milliseconds allowed to wait for data on the open socket.
     */
    private int socketTimeout = 5000;

    public NetworkTask(Context context) {
        this.context = context;
    }

    /**
     * Errors inside the request are caught and turned into a status and token, so callers branch
     * on the status instead of catching.
     */
    public static NetworkResult request(Context context, String url, ArrayList params,
                                        int connectTimeout, int socketTimeout) {

        NetworkResult networkResult;
        String result;
        RequestStatus status;

        // No HTTP client is built when there is no active connection.
        if (!isNetworkAvailable(context)) {
            Analytics.errorWithTag("NETWORK_TASK", "No connection to the internet available!");

            networkResult = new NetworkResult("error_no_internet_connection",
                    RequestStatus.NO_CONNECTION);
        } else {
            Analytics.debugWithTag("NETWORK_TASK", "Requesting: " + url);
            StringBuilder sb = new StringBuilder();

            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, connectTimeout);
            HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);

            final DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            HttpResponse response;

            try {
                // Null params means GET; any list, even an empty one, means POST.
                if (params != null) {
                    HttpPost httpPost = new HttpPost(url);
                    // Pairs are form encoded as UTF-8, so key q with value a b is sent as q=a+b.
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    response = httpClient.execute(httpPost);
                } else {
                    response = httpClient.execute(new HttpGet(url));
                }

                int code = response.getStatusLine().getStatusCode();

                // Only exactly 200 counts; for example 201 or 404 both give NON_200_ERROR_CODE and
                // the body is discarded.
                if (code == 200) {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent()));

                    String inputStr;
                    // readLine drops line breaks, so the lines are joined with nothing between
                    // them.
                    while ((inputStr = reader.readLine()) != null) {
                        sb.append(inputStr);
                    }
                    reader.close();

                    status = RequestStatus.SUCCESS;
                    result = sb.toString();
                } else {
                    Analytics.debugWithTag("NETWORK_TASK", "Invalid HTTP code: " + code);
                    status = RequestStatus.NON_200_ERROR_CODE;
                    result = "error_non_200_status";
                }
            } catch (ClientProtocolException e) {
                ErrorHandler.reportException(e, "NETWORK_TASK",
                        "HTTP Request failed due to a client protocol error.", false);
                status = RequestStatus.CLIENT_PROTOCOL_ERROR;
                result = "client_protocol_error";
            } catch (SocketTimeoutException e) {
                ErrorHandler.reportException(e, "NETWORK_TASK",
                        "HTTP Request timed out (socket).", false);
                status = RequestStatus.SOCKET_TIMEOUT;
                result = "socket_timeout";
            } catch (ConnectTimeoutException e) {
                ErrorHandler.reportException(e, "NETWORK_TASK",
                        "HTTP Request timed out (connection).", false);
                status = RequestStatus.CONNECTION_TIMEOUT;
                result = "connection_timeout";
            } catch (Exception e) {
                ErrorHandler.reportException(e, "NETWORK_TASK",
                        "HTTP Request failed due to some error.", false);
                status = RequestStatus.GENERIC_ERROR;
                result = "generic_error";
            }
            networkResult = new NetworkResult(result, status);
        }
        return networkResult;
    }

    /**
     * False when there is no active network or it is not connected; getActiveNetworkInfo needs the
     * ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * Only the first argument is used and any further ones are ignored; throws when there is
     * neither an argument nor a url.
     */
    protected String fetch(String... input) {
        if (input.length == 0 && this.url == null) {
            throw new IllegalArgumentException("The first parameter must be given, " +
                    "it will be treated as the target URL.");
        }
        final String url = input.length > 0 ? input[0] : this.url;

        final NetworkResult networkResult = request(this.context, url, params, connectTimeout,
                socketTimeout);
        // Kept on the task so onPostExecute and isSuccess can read them after the background step.
        this.result = networkResult.body;
        this.status = networkResult.status;
        Analytics.debugWithTag("NETWORK_TASK", this.result);
        return this.result;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void addPair(BasicNameValuePair pair) {
        params.add(pair);
    }

    /**
     * Returns this so calls can be chained.
     */
    public NetworkTask setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
        return this;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void addParam(String key, String val) {
        params.add(new BasicNameValuePair(key, val));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSuccess() {
        return this.status == RequestStatus.SUCCESS;
    }

    /**
     * Runs on the AsyncTask worker thread; the returned body is handed to onPostExecute.
     */
    @Override
    protected String doInBackground(String... input) {
        return this.fetch(input);
    }
}
