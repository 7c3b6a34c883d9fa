/*
 * Checked exception for LibVLC setup failures; ControlVLC catches it from init, logs it and exits
 * the process.
 */
package vlc.android;

public class LibVlcException extends Exception {
    private static final long serialVersionUID = -1909522348226924189L;

    public LibVlcException() {
        super();
    }

    public LibVlcException(String detailMessage) {
        super(detailMessage);
    }

    public LibVlcException(Throwable throwable) {
        super(throwable);
    }

    public LibVlcException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
