package com.tornenex.drahtkern;

import java.util.HashMap;

/**
 * Receiver of the engine's notifications, registered through
 * DrahtkernEngine.registerReceiverForMessage. The engine calls it with the message name and its
 * user info.
 */
public abstract class DrahtkernEngineNotificationListener {
	protected abstract void didReceiveNotification(String name, HashMap userInfo);
}
