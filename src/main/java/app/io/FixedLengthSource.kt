package app.io

import app.ui.callbacks.Buffer
import app.ui.callbacks.ForwardingSource
import okio.Source
import java.io.IOException

public final class FixedLengthSource(
  source: Source,
  expectedLength: Long,
  strictLength: Boolean
) : ForwardingSource(source) {
  public override fun read(sink: Buffer, byteCount: Long): Long { 
		var byteCount = byteCount

		val tempBytesRead = bytesRead
		if (tempBytesRead > expectedLength) {
			byteCount = 0
		} else if (strictLength) {
			val remaining = expectedLength - tempBytesRead
			// In strict mode, reaching the exact length ends the stream here without reading the
			// wrapped source.
			if (remaining == 0L) return -1
			byteCount = Math.min(byteCount, remaining)
		}

		val read = super.read(
			sink,
			byteCount,
		)
		// The end-of-stream value -1 must not be added, or the count would drop by one.
		if (read != -1L) {
			bytesRead += read
		}

		// Fails both when the source ends short and when it overshoots the expected length.
		if ((bytesRead < expectedLength && read == -1L) ||
			bytesRead > expectedLength
		) {
			if (read > 0L && bytesRead > expectedLength) {
				// Drop the bytes past the expected length from the sink
				val offendingBytes = sink.size - (bytesRead - expectedLength)

				val nonfusedSink = Buffer()
				nonfusedSink.copyFrom(sink)

				sink.write(
					nonfusedSink,
					offendingBytes,
				)
				nonfusedSink.clear()
			}

			throw IOException("expected $expectedLength bytes but got $bytesRead")
		}

		return read};

  public var bytesRead: Long = 0L

  public val expectedLength: Long = expectedLength

  public val strictLength: Boolean = strictLength
}
