// Stand-in for the kd.bos host platform (see README): a business error.
package kd.bos.exception;

public class KDBizException extends RuntimeException {

    public KDBizException(String message) {
        super(message);
    }
}
