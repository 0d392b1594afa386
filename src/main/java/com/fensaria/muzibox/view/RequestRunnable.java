/*
 * Performs one HttpRequest on a background thread. It builds a GET or POST from the method index,
 * puts the status code under "CODE" and the body text under "RESPONSE" in the request's message
 * bundle, then sends that message with the request's what code to its handler. The message is sent
 * whether or not the request succeeded, so receivers must allow for missing keys.
 */
package com.fensaria.muzibox.view;

import android.os.Bundle;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * Request Runnable to send http request background.
 */
final class RequestRunnable implements Runnable {

    /** The HttpRequest. */
    private HttpRequest request;

    /** HttpMethods int. */
    private final int methodIndex;

    /**
     * Constructor.
     * @param request - The request.
     * @param theMethodIndex - Methods index.
     */
    RequestRunnable(final HttpRequest request, final int theMethodIndex) {
        this.request = request;
        this.methodIndex = theMethodIndex;
    }

    @Override
    public void run() {
        HttpUriRequest method = null;
        // The bundle comes from the request's own message, so entries are written straight into
        // what will be sent.
        Bundle bundle = this.request.message.getData();

        try {
            switch (this.methodIndex) {
                case 0:
                    // HTTP Get
                    this.request.logger.logError("GET:" + this.request.url);
                    method = new HttpGet(this.request.url);
                    this.request.response = this.request.client.execute(method);
                    break;
                case 1:
                    // HTTP Post
                    method = new HttpPost(this.request.url);
                    // A POST built by the constructor without conditions has no entity and is sent
                    // with no body.
                    if (this.request.entity != null) {
                        ((HttpPost) method).setEntity(this.request.entity);
                    }
                    this.request.response = this.request.client.execute(method);
                    break;
                // An index of -1 (a method other than GET or POST) sends nothing. If response is
                // still null, the status read below throws, and the generic catch lets the message
                // go out without CODE or RESPONSE.
                default:
                    break;
            }

            // HTTP response status.
            bundle.putInt("CODE", this.request.response.getStatusLine().getStatusCode());

            // HTTP entity.
            String entityString = null;
            // A failure while reading the body leaves CODE in the bundle but no RESPONSE.
            entityString = EntityUtils.toString(this.request.response.getEntity());
            if (entityString != null) {
                bundle.putString("RESPONSE", entityString);
            }

        } catch (ClientProtocolException e) {
            this.request.logger.logError("ClientProtocolException");
            e.printStackTrace();
        } catch (IOException e) {
            this.request.logger.logError("IOException");
            e.printStackTrace();
        } catch (Exception e) {
            this.request.logger.logError("Exception");
            e.printStackTrace();
        }

        // Placed after the try block so that failures still reach the handler.
        this.request.message.setData(bundle);
        this.request.message.what = this.request.what;
        this.request.handler.sendMessage(this.request.message);
    }
}
