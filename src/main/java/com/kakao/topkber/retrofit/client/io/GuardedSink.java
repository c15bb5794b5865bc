/*
 * Wraps a Buffer passed in by the caller, so each write moves byteCount bytes out of source
 * straight into it. Close only sets a flag, so the buffer keeps what was written for whoever holds
 * it.
 */
package com.kakao.topkber.retrofit.client.io;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

/**
 * Sink that forwards writes into a buffer and rejects them once closed.
 */
class GuardedSink implements Sink {

    final GatewayInterceptor owner;

    public GuardedSink(GatewayInterceptor owner, Buffer buffer) {
        this.owner = owner;
        this.buffer = buffer;
    }

    private Buffer buffer;
    private boolean closed;

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Closing twice is harmless because close only sets this flag.
        if (closed) {
            throw new IOException("closed");
        }
        this.buffer.write(source, byteCount);
    }

    @Override
    public void flush() throws IOException {

    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }


    @Override
    public void close() throws IOException {
        closed = true;
    }
}
