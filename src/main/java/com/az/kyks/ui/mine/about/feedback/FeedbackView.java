/*
 * Callback the presenter uses to report a successful feedback submission.
 */
package com.az.kyks.ui.mine.about.feedback;

/**
 * description: 意见反馈
 */
public interface FeedbackView {
    void feedbackSuccess(String message);
}
