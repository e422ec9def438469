/*
 * A final class with no fields or methods.
 */
package com.syletro.hdtui;

public final class EmptyResources {
}
