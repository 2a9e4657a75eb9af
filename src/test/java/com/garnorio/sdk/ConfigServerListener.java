package com.garnorio.sdk;

import com.garnorio.sdk.ultis.Constant;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.net.BindException;
import java.net.URI;
import java.nio.file.Paths;

import configserver.ConfigServer;

/**
 * Starts the config server stand-in where Constant.URL points before the first test, so that
 * every start of SDKApplication reaches it.
 */
public class ConfigServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        try {
            ConfigServer.start(URI.create(Constant.URL).getPort(), Paths.get("stubs/server/data"));
        } catch (BindException alreadyRunning) {
            // The stand-in started by hand answers instead.
        }
    }
}
