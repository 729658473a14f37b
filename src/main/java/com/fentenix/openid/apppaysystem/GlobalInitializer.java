package com.fentenix.openid.apppaysystem;

/**
 * Handed each new Global by its constructor. Nothing can be read from a Global before init gives
 * it a Context, and no caller asks the initializer for anything, so it keeps no state.
 */
final class GlobalInitializer {
	GlobalInitializer(Global global) {
	}
}
