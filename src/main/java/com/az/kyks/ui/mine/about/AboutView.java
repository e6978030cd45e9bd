/*
 * Callbacks through which AboutPresenter pushes version status and about text to the screen.
 */
package com.az.kyks.ui.mine.about;

public interface AboutView {
    void versionInfo(String version, boolean isShow);

    void aboutInfo(String info);
}
