// Stand-in for the kd.bos host platform (see README): unique, increasing ids.
package kd.bos.db;

import java.util.concurrent.atomic.AtomicLong;

public class DB {

    private static final AtomicLong NEXT_ID = new AtomicLong(100000000000L);

    public static long genLongId(String table) {
        return NEXT_ID.incrementAndGet();
    }
}
