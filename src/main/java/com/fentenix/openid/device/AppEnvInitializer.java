package com.fentenix.openid.device;

/**
 * Handed each new AppEnv by its constructor. Nothing can be read from an AppEnv before init gives
 * it a Context, and no caller asks the initializer for anything, so it keeps no state.
 */
final class AppEnvInitializer {
	AppEnvInitializer(AppEnv env) {
	}
}
