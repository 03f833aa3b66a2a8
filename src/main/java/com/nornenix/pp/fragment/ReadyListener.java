package com.nornenix.pp.fragment;

/**
 * Callback with a single onReady method that takes no arguments.
 */
public interface ReadyListener {
    public abstract void onReady();
}
