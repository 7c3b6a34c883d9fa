package vlc.android.domain;

/**
 * Kind of a global-eye point: a camera point or a video stream.
 */
public enum GeyeType {
	CAMERA,
	STREAM
}
