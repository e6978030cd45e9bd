package com.az.kyks.testutil;

import com.az.kyks.R;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import backend.BackendServer;

/**
 * Starts the backend stand-in (stubs/backend) in this process on the port of R.string.base_url and
 * gives it fresh data: no logins, the preset users and shelves, no stored feedback.
 */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        BackendServer server = BackendServer.start(URI.create(url).getPort());
        BackendServer.reset();
        return server;
    }
}
