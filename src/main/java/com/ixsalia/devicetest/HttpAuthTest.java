/*
 * Checks object-storage access by sending one signed GET to the endpoint root and passing only on
 * status 200. requestWithAuth builds the Authorization, Date and Host headers itself, and execute
 * turns a null response into a failure.
 */
package com.ixsalia.devicetest;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.obvivia.sdk.core.auth.OssAuth;
import com.obvivia.request.OssRequest;
import com.obvivia.util.OssUtils;

public class HttpAuthTest extends TestItem {

    public HttpAuthTest() {
        super("Object storage");
    }

    public static HttpResponse requestWithAuth(String uri) {

        try {
            HttpGet httpRequest = new HttpGet(uri);

            // The same date string is signed and sent in the Date header, so the two always match.
            String date = OssUtils.currentGmtDate();
            String sig = OssAuth.buildAuthorization(OssAuth.accessKeyId, OssAuth.accessKeySecret, "", "", "", date,
                    "", "");

            httpRequest.setHeader("Authorization", sig);
            httpRequest.setHeader("Date", date);
            httpRequest.setHeader("Host", OssRequest.endpointHost);

            // A new client is made per call; ClientProtocolException and IOException are printed
            // and become a null result, while other exceptions propagate to the caller.
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpRequest);

            return response;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void execute() {
        markStarted();
        String uri = OssRequest.endpoint + "/";
        appendLog(String.format("GET %s", uri));

        HttpResponse response = requestWithAuth(uri);
        // the request returns null when it could not be sent
        if (response == null) {
            markFailed();
            return;
        }
        int statusCode = response.getStatusLine().getStatusCode();

        appendLog(String.format("Status code: %d", statusCode));

        // Any other code, redirects included, counts as a failure.
        if (statusCode == 200) {
            markPassed();
        } else {
            markFailed();
        }

    }

}
