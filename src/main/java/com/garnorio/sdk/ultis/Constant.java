package com.garnorio.sdk.ultis;

public class Constant {
    /**
     * The config server's address, from the "garnorio.config.url" system property; by default
     * the config server stand-in on this machine.
     */
    public static String URL = System.getProperty("garnorio.config.url", "http://127.0.0.1:18480");
}
