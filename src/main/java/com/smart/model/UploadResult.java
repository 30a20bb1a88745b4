package com.smart.model;

/**
 * Answer of liveplay.php, which counts a play of a live channel. Nothing in it is read.
 */
public class UploadResult {
}
