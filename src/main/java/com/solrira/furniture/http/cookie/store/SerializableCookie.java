/*
 * Wraps an OkHttp Cookie for Java serialization by keeping it transient and writing its fields
 * itself. writeObject writes them in a fixed order, and readObject reads them back in that order
 * to rebuild a Cookie. After deserialization getCookie returns the rebuilt cookie; otherwise it
 * returns the wrapped one.
 */
package com.solrira.furniture.http.cookie.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * 可序列化的 Cookie 包装类
 */
public class SerializableCookie implements Serializable {

    private static final long serialVersionUID = 6374381323722046732L;
    /**
     * After deserialization this is null, since it is transient and the constructor does not run,
     * which is why getCookie prefers decodedCookie when it is set.
     */
    private final transient Cookie cookie;
    private transient Cookie decodedCookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (decodedCookie != null) {
            bestCookie = decodedCookie;
        }
        return bestCookie;
    }

    /**
     * The field order here is the stream format, and readObject must read the same sequence of
     * object and primitive values.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent 标志被读取但不使用
        in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // hostOnlyDomain restores a cookie that matches only its exact host, while domain() also
        // lets subdomains match.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        decodedCookie = httpOnly ? builder.httpOnly().build() : builder.build();

    }
}
