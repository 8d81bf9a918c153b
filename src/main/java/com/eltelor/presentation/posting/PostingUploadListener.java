/*
 * Pairs a PostingService with the PostForm being posted; PostingService.onStartCommand sets it as
 * the VideoPostProcessor's listener.
 */
package com.eltelor.presentation.posting;

import app.form.PostForm;

import video.VideoPostProcessor;

public final class PostingUploadListener implements VideoPostProcessor.ProcessingListener {

    public final PostingService service;

    public final PostForm form;

    public PostingUploadListener(PostingService service, PostForm form) {
        this.service = service;
        this.form = form;
    }

}
