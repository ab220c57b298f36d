// Stand-in for the kd.bos host platform (see README): a transaction handle; closing it ends the
// transaction.
package kd.bos.db.tx;

public class TXHandle implements AutoCloseable {

    @Override
    public void close() {
    }
}
