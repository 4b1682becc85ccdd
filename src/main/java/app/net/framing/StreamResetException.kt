package app.net.framing

import java.io.IOException

/** Thrown when a stream is reset. */
class StreamResetException(@JvmField val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
