/*
 * Broadcasts login and logout outcomes to listeners kept in two static lists, so a listener
 * registered once hears every later event while the process lives. Callers register through the
 * add methods. The on methods then walk the matching list in registration order and call each
 * listener on the caller's own thread. Nothing is ever removed, and adding the same listener twice
 * makes it hear each event twice.
 */
package com.jalritix.face;

import java.util.LinkedList;

/**
 * Tells the registered listeners when a Facebook login or logout happens.
 */
public class SessionEvents {

	private static LinkedList<AuthListener> mAuthListeners = new LinkedList<AuthListener>();
	private static LinkedList<LogoutListener> mLogoutListeners = new LinkedList<LogoutListener>();

	public static void addAuthListener(AuthListener listener) {
		mAuthListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		mLogoutListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : mAuthListeners) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : mAuthListeners) {
			listener.onAuthFail(error);
		}
	}

	public static void onLogoutBegin() {
		for (LogoutListener l : mLogoutListeners) {
			l.onLogoutBegin();
		}
	}

	public static void onLogoutFinish() {
		for (LogoutListener l : mLogoutListeners) {
			l.onLogoutFinish();
		}
	}

	/**
	 * Callback interface for authorization events.
	 */
	public static interface AuthListener {
		public void onAuthSucceed();

		public void onAuthFail(String error);
	}

	/**
	 * Callback interface for logout events.
	 */
	public static interface LogoutListener {
		public void onLogoutBegin();

		public void onLogoutFinish();
	}
}
