// Stand-in for the kd.bos host platform (see README): plain lines on standard error, {} filled
// from the arguments; a Throwable as the last argument prints its stack trace.
package kd.bos.logging;

public class Log {

    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String msg, Object... args) {
        print("INFO", msg, args);
    }

    public void error(String msg, Object... args) {
        print("ERROR", msg, args);
    }

    private void print(String level, String msg, Object[] args) {
        StringBuilder line = new StringBuilder(level).append(' ').append(name).append(": ");
        int from = 0;
        for (Object arg : args) {
            int at = msg.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            line.append(msg, from, at).append(arg);
            from = at + 2;
        }
        System.err.println(line.append(msg.substring(from)));
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            ((Throwable) args[args.length - 1]).printStackTrace();
        }
    }
}
