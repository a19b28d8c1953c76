/*
 * Copies the whole request body into a byte array once, at construction. Each later getInputStream
 * or getReader call gets a new stream over that array, so filters and handlers can all read the
 * body from the start. The copy uses up the wrapped request's own stream. The protected
 * constructor lets a subclass supply a different body, for example one it built from readBody's
 * result.
 */
package cn.velnonia.common.security.common;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

/**
 * Reads the request body once and serves it again to every getInputStream() and getReader().
 */
public class BodyReaderHttpServletRequestWrapper extends HttpServletRequestWrapper {

    /**
     * The whole body is held in memory, whatever its size.
     */
    private final byte[] body;

    public BodyReaderHttpServletRequestWrapper(HttpServletRequest request) throws IOException {
        // readBody runs as an argument, before the superclass constructor, and any IOException it
        // throws aborts construction.
        this(request, readBody(request));
    }

    /**
     * Serves the given body in place of the request's.
     */
    protected BodyReaderHttpServletRequestWrapper(HttpServletRequest request, byte[] body) {
        super(request);
        this.body = body;
    }

    /**
     * Reads the stream to its end; an empty body gives an empty array.
     */
    protected static byte[] readBody(HttpServletRequest request) throws IOException {
        // Form parameters are parsed from the body, so they are read before it is taken.
        request.getParameterMap();
        return StreamUtils.copyToByteArray(request.getInputStream());
    }

    @Override
    public ServletInputStream getInputStream() {
        // A new stream per call starts at position 0, so readers never share a read position.
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public boolean isFinished() {
                // True once every byte is read, and true at once for an empty body.
                return in.available() == 0;
            }

            @Override
            public boolean isReady() {
                // The data is already in memory, so a read never blocks.
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
                // Asynchronous, listener-driven reading is not supported here; asking for it
                // throws.
                throw new UnsupportedOperationException();
            }

            @Override
            public int read() {
                // Returns -1 at the end of the body.
                return in.read();
            }
        };
    }

    @Override
    public BufferedReader getReader() {
        // Uses the request's declared encoding, or UTF-8 when none is set; an unknown encoding
        // name makes Charset.forName throw.
        Charset charset = getCharacterEncoding() == null ? StandardCharsets.UTF_8 : Charset.forName(getCharacterEncoding());
        return new BufferedReader(new InputStreamReader(getInputStream(), charset));
    }
}
