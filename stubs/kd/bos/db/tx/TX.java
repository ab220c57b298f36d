// Stand-in for the kd.bos host platform (see README): the in-memory store has no transactions,
// so a new one is only a handle to close.
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
