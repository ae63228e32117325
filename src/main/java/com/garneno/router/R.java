package com.garneno.router;

/**
 * The type R.
 */
public final class R {
}
