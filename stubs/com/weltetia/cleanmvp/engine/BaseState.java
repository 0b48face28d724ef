/*
 * Stand-in for the host MVP framework's state base (com.weltetia.cleanmvp.engine.BaseState): the base
 * of a screen's state object.
 */
package com.weltetia.cleanmvp.engine;

public class BaseState {
}
