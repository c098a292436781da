package glc.geomap.modules.app.errorHandling;

import glc.dw.EnhancedPropertyChangeListener;
import glc.geomap.common.objects.events.GeomapErrorEventType;
import glc.geomap.modules.app.ULg_GeoMap;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * This is a singleton. Building it starts a daemon thread that drains queued batches, prints each
 * entry and forwards the text to the UI.
 */
@SuppressWarnings("unchecked")
public class LogController extends EnhancedPropertyChangeListener {

	private static LogController INSTANCE = new LogController();

	/**
	 * Seen stack-trace fingerprints. Only the polling thread reads or writes this set.
	 */
	private final Set<String> fingerprints = new HashSet<>();

	/**
	 * Each element is one batch. Batches are printed in the order they were offered.
	 */
	private final LinkedBlockingQueue<LinkedList<GeomapErrors.Entry>> waiting = new LinkedBlockingQueue<>();

	private LogController() {
		super(ULg_GeoMap.INSTANCE.frameOwnChangeListener);
		Thread poll = new Thread(() -> {
			while (true) {
				// Any exception, including an interrupt, is swallowed and the loop goes on, so the
				// thread only ends with the JVM.
				try {
					// When the queue is empty the thread sleeps 150 ms, so a new batch can wait up
					// to that long.
					if (waiting.isEmpty()) {
						Thread.sleep(150);
					} else {
						Queue<GeomapErrors.Entry> list = waiting.poll();
						list.forEach(errorEntry -> {
							StringBuilder errorText = new StringBuilder(512);
							if (errorEntry.additionalMessage != null && !errorEntry.additionalMessage.isEmpty()) {
								// We add the contextual message to the error logs
								errorText.append(errorEntry.additionalMessage);
								errorText.append("\n");
							}
							// Then we add the attached errors, if any.
							if (errorEntry.errors != null && !errorEntry.errors.isEmpty()) {
								// Handle errors as Exceptions
								errorText.append(exceptionsToString(errorEntry.errors));
							}
							// Add the final carriage return and push
							errorText.append("\n");
							final String errorTextString = errorText.toString();
							System.out.println(errorTextString);
							fireEvent(GeomapErrorEventType.LOG_ERROR_STRING_TO_UI_FROM_LOG_THREAD, errorTextString);
						});
					}
				} catch (Exception ignored) {
				}
			}
		});
		poll.setPriority(Thread.MIN_PRIORITY);
		// As a daemon it does not keep the JVM alive, so batches still queued at exit are not
		// printed.
		poll.setDaemon(true);
		poll.start();
	}

	public static LogController getInstance() {
		return INSTANCE;
	}

	public void add(String text) {
		// An empty list skips the exception section, so only the text is printed.
		add(text, Collections.emptyList());
	}

	public void add(String text, Exception ex) {
		add(text, Collections.singletonList(ex));
	}

	public void add(String text, List<? extends Exception> ex) {
		add(new GeomapErrors.Entry(text, ex));
	}

    /**
     * The list is copied so the caller can clear or reuse its own list after queueing.
     */
    public synchronized void add(List<GeomapErrors.Entry> errors) {
        waiting.offer(new LinkedList<>(errors));
    }

    private void add(GeomapErrors.Entry entry) {
		LinkedList q = new LinkedList<>();
		q.add(entry);
		waiting.offer(q);
	}

	private String exceptionsToString(List<? extends Throwable> exs) {
		StringBuilder sb = new StringBuilder();
		if (exs == null || exs.isEmpty()) return "<no error list>";
		exs.forEach(ex -> {
			// We skip null errors as nothing is to be stringified from them
			if (ex == null) {
				return;
			}
			// We add the message & stack trace of the error
			sb.append(ex.getMessage());
			sb.append("\n");
			List<String> stackTrace = Stream.of(ex.getStackTrace()).map(StackTraceElement::toString).collect(Collectors.toList());
			if (stackTrace.isEmpty()) {
				// An empty trace gets a placeholder so it still has a stable fingerprint.
				stackTrace.add("<no stacktrace>");
			}
			// A trace that was already printed in full appears again only as its message and its
			// fingerprint.
			final String fingerprint = fingerprint(stackTrace);
			// Frames starting with java., javax., org., com.sun. or this logging package are
			// dropped before the 10-line limit. The limit therefore counts only the frames that
			// remain.
			if (!fingerprints.contains(fingerprint)) {
				fingerprints.add(fingerprint);
				// Call a recursive function that will go down until the first non
				// GeomapError error is found.
				getCauseOfFirstNonGeomapErrror(ex).ifPresent(causeMsg -> {
					sb.append("\t");
					sb.append(causeMsg);
					sb.append("\n");
				});
				// We add the filtered stack trace (at most 10 lines) to the buffer.
				stackTrace.stream()
						.filter(l -> ! l.startsWith("java."))
						.filter(l -> ! l.startsWith("javax."))
						.filter(l -> ! l.startsWith("org."))
						.filter(l -> ! l.startsWith("glc.geomap.modules.app.errorHandling."))
						.filter(l -> ! l.startsWith("com.sun."))
						.limit(10)
						.map(l -> "\t" + l + "\n")
						.reduce(String::concat)
						.ifPresent(sb::append);
				sb.append("\n");
			}
			sb.append("\t").append(fingerprint);
		});
		return sb.toString();
	}

	/**
	 * Recursively gets the cause of an error. The function will search down the
	 * error to find the first error that is NOT a {@link GeomapError}. This way
	 * we skip "wrapping errors".
	 *
	 * @param error the original exception
	 * @return the first non wrapper error cause message
	 */
	private Optional<String> getCauseOfFirstNonGeomapErrror(Throwable error) {
		if (error instanceof GeomapError) {
			Throwable cause = error.getCause();
			if (cause == null) {
				return Optional.empty();
			}
			// Recursively go down until a non wrapper error is found
			return getCauseOfFirstNonGeomapErrror(cause);
		} else {
			// For an error that is not a GeomapError this is its own message, so it is printed
			// twice. A null message prints no cause line.
			return Optional.ofNullable(error.getMessage());
		}
	}

	private String fingerprint(List<String> stackTrace) {
		try {
			byte[] bytes = stackTrace.stream().reduce(String::concat).orElse("").getBytes();
			// This is the MD5 of all frames joined with no separator, shown as 32 uppercase hex
			// digits; %032x keeps leading zeros.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))).toUpperCase();
		} catch (NoSuchAlgorithmException ex) {
			return null;
		}
	}
}
