/*
 * A public final class that declares no fields or methods.
 */
package com.tornenex.drahtkern;

public final class EmptyResources {
}
