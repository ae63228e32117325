package com.garneno.constantresmodule.constants;

/**
 * Shared constants of the modules. Implementers use none yet, so it is a marker.
 */
public interface ConstantsValue {
}
