/*
 * Request initializer given to the comment-loading client; its initialize method makes no change
 * to outgoing requests.
 */
package com.cyledex.itube.youtube;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

class CommentRequestInitializer implements HttpRequestInitializer {

    final CommentLoader owner;

    CommentRequestInitializer(CommentLoader owner) {
	this.owner = owner;
    }

    @Override
    public void initialize(HttpRequest request) throws IOException {
    }

}
