/*
 * Captures thread stack traces for an error report and serializes them as a JSON array. The
 * primary constructor uses the send policy to decide whether to capture at all. The secondary
 * constructors fill in the calling thread and a snapshot of every live thread's stack. Capture
 * turns each trace into a Thread entry, sorted by id, and flags the reporting thread.
 */
package com.bugsnag.android

import java.io.IOException

internal class ThreadState(
    exc: Throwable?,
    isUnhandled: Boolean,
    sendThreads: ThreadSendPolicy,
    projectPackages: Collection<String>,
    logger: Logger,
    currentThread: java.lang.Thread,
    stackTraces: MutableMap<java.lang.Thread, Array<StackTraceElement>>
) : JsonStream.Streamable {

    /**
     * Both thread arguments are taken at construction time from the calling thread.
     */
    internal constructor(
        exc: Throwable?,
        isUnhandled: Boolean,
        config: ImmutableConfig
    ) : this(
        exc,
        isUnhandled,
        config.sendThreads,
        config.projectPackages,
        config.logger,
        java.lang.Thread.currentThread(),
        java.lang.Thread.getAllStackTraces()
    )

    internal constructor(
        exc: Throwable?,
        isUnhandled: Boolean,
        sendThreads: ThreadSendPolicy,
        projectPackages: Collection<String>,
        logger: Logger
    ) : this(
        exc,
        isUnhandled,
        sendThreads,
        projectPackages,
        logger,
        java.lang.Thread.currentThread(),
        java.lang.Thread.getAllStackTraces()
    )

    internal constructor(
        exc: Throwable?,
        isUnhandled: Boolean,
        sendThreads: ThreadSendPolicy,
        projectPackages: Collection<String>,
        logger: Logger,
        currentThread: java.lang.Thread
    ) : this(
        exc,
        isUnhandled,
        sendThreads,
        projectPackages,
        logger,
        currentThread,
        java.lang.Thread.getAllStackTraces()
    )

    // generate the initial threads array
    val threads: MutableList<Thread> = if (
        sendThreads === ThreadSendPolicy.ALWAYS ||
        (sendThreads === ThreadSendPolicy.UNHANDLED_ONLY && isUnhandled)
    ) {
        captureThreadTrace(
            stackTraces,
            currentThread,
            exc,
            isUnhandled,
            projectPackages,
            logger
        )
    } else {
        // Any other policy, or UNHANDLED_ONLY with a handled error, yields an empty list, and
        // toStream then writes an empty array.
        ArrayList()
    }

    private fun captureThreadTrace(
        stackTraces: MutableMap<java.lang.Thread, Array<StackTraceElement>>,
        currentThread: java.lang.Thread,
        exc: Throwable?,
        isUnhandled: Boolean,
        projectPackages: Collection<String>,
        logger: Logger
    ): MutableList<Thread> {
        // If the snapshot lacks the calling thread, its own stack is added so the reporting thread
        // still appears.
        if (!stackTraces.containsKey(currentThread)) {
            stackTraces[currentThread] = currentThread.stackTrace
        }
        // For an unhandled exception, the reporting thread shows where the exception was thrown
        // rather than where capture ran, overwriting any entry.
        if (exc != null && isUnhandled) {
            val stacktrace: Array<StackTraceElement> = exc.stackTrace
            stackTraces[currentThread] = stacktrace
        }

        val errReportingThreadId = currentThread.id
        // Sorting gives a stable order; for example, ids 12, 1 and 5 become 1, 5 and 12.
        return stackTraces.keys.sortedBy { it.id }
            .map {
                val stacktrace = Stacktrace.stacktraceFromJavaTrace(
                    stackTraces[it]!!,
                    projectPackages,
                    logger
                )
                // Only the entry whose id matches the calling thread's id is marked as the
                // reporting thread.
                val errorReportingThread =
                    it.id == errReportingThreadId
                Thread(
                    it.id, it.name, ThreadType.ANDROID,
                    errorReportingThread, stacktrace, logger
                )
            }.toMutableList()
    }

    @Throws(IOException::class)
    override fun toStream(writer: JsonStream) {
        writer.beginArray()
        // Entries are written in captured order.
        threads.forEach { writer.value(it) }
        writer.endArray()
    }

}
