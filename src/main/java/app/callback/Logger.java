/*
 * Declares one logging contract of 22 methods that all share the same shape: a format string
 * followed by variable arguments. Nothing here says how format and args combine or where output
 * goes, so each implementation decides. An implementer must provide every method, since the
 * interface gives no defaults.
 */
package app.callback;

public interface Logger {
	public void verbose(String format, Object... args);
	public void debug(String format, Object... args);
	public void info(String format, Object... args);
	public void warn(String format, Object... args);
	public void error(String format, Object... args);
	public void fatal(String format, Object... args);
	public void trace(String format, Object... args);
	public void notice(String format, Object... args);
	public void alert(String format, Object... args);
	public void critical(String format, Object... args);
	public void emergency(String format, Object... args);
	public void success(String format, Object... args);
	public void failure(String format, Object... args);
	public void output(String format, Object... args);
	public void print(String format, Object... args);
	public void log(String format, Object... args);
	public void report(String format, Object... args);
	public void track(String format, Object... args);
	public void dump(String format, Object... args);
	public void flush(String format, Object... args);
	public void mark(String format, Object... args);
	public void audit(String format, Object... args);
}
