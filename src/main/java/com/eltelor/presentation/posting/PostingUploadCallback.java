/*
 * Holds a posting service and post form as a VideoProcessor listener, declaring nothing beyond its
 * constructor.
 */
package com.eltelor.presentation.posting;

import app.api.VideoProcessor;

import app.form.PostForm;

public final class PostingUploadCallback implements VideoProcessor.Listener {

    public final PostingService service;
    public final PostForm form;

    public PostingUploadCallback(PostingService service, PostForm form) {
        this.service = service;
        this.form = form;
    }
}
