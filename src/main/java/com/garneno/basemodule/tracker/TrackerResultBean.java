package com.garneno.basemodule.tracker;

/**
 * Reply of the tracker endpoint. Nothing reads it.
 */
public class TrackerResultBean {
}
