package com.nornenix.pp.manager.store;

/**
 * Local store that AppManager builds and holds; no code calls into it yet.
 */
public class LocalStore {
}
