/*
 * Holds one record of eleven values, five strings that start as "" and six ints that start at 0,
 * through plain getter and setter pairs, and renders them with toString. toString interleaves
 * eleven labels from the string table built in the static initializer with the fields, in the
 * fixed order name, version, type, host, url, code, retry, timeout, interval, total, errorCode.
 * The setters do no checks, so null strings and negative or zero numbers are stored as given.
 */
package cn.jiguang.d.store;

public final class StatInfo {

    /**
     * Eleven labels; toString uses each exactly once, in the index order 6, 8, 3, 2, 1, 9, 5, 0,
     * 10, 7, 4 rather than 0 to 10.
     */
    private static final String[] strings;

    public final String getName() {
        return this.name;
    }

    // Decodes the XOR-encoded string table.
    static {
        String[] strs = new String[11];
        int idx = -1;
        int idx2 = 0;
        String str_t = "";
        decode:
        while (true) {
            char[] ch = str_t.toCharArray();
            boolean isRuning;
            int k = 0;
            int q = ch.length;
            if (q <= 1) {
                isRuning = true;
            } else {
                isRuning = false;
            }
            while (true) {
                if (isRuning) {
                    int next = k;
                    while (true) {
                        char tmp_w = ch[k];
                        int j;
                        // The key cycles with position modulo 5 through 13, 92, 89, 117 and 46, so
                        // position 8 (8 % 5 = 3) takes 117.
                        switch (next % 5) {
                            case 0: {
                                j = 13;
                                break;
                            }
                            case 1: {
                                j = 92;
                                break;
                            }
                            case 2: {
                                j = 89;
                                break;
                            }
                            case 3: {
                                j = 117;
                                break;
                            }
                            default: {
                                j = 46;
                                break;
                            }
                        }
                        // XOR with the same key is its own inverse, so applying this key sequence
                        // again gives back the input.
                        ch[k] = (char) (tmp_w ^ j);
                        next += 1;
                        if (q != 0) break;
                        k = q;
                    }
                    // k moves to the next position; when it reaches the array length, the finished
                    // text is stored.
                    k = next;
                    isRuning = false;
                } else if (q <= k) {
                    // intern returns the canonical instance, so equal entries share one object.
                    String val = new String(ch).intern();
                    // The default stage fills slot 0, then case n fills slot n + 1; case 9 fills
                    // slot 10, the eleventh, and ends decoding.
                    switch (idx) {
                        case 0: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 1;
                            idx2 = 2;
                            break;
                        }
                        case 1: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 2;
                            idx2 = 3;
                            break;
                        }
                        case 2: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 3;
                            idx2 = 4;
                            break;
                        }
                        case 3: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 4;
                            idx2 = 5;
                            break;
                        }
                        case 4: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 5;
                            idx2 = 6;
                            break;
                        }
                        case 5: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 6;
                            idx2 = 7;
                            break;
                        }
                        case 6: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 7;
                            idx2 = 8;
                            break;
                        }
                        case 7: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 8;
                            idx2 = 9;
                            break;
                        }
                        case 8: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 9;
                            idx2 = 10;
                            break;
                        }
                        case 9: {
                            strs[idx2] = val;
                            break decode;
                        }
                        default: {
                            strs[idx2] = val;
                            str_t = "";
                            idx = 0;
                            idx2 = 1;
                            break;
                        }
                    }
                    break;
                } else {
                    isRuning = true;
                }
            }
        }

        // Assigned only after all eleven slots are filled, so toString always sees a complete
        // table.
        strings = strs;
    }

    /**
     * Starts as "", so toString shows nothing for an unset name; after setName(null),
     * StringBuilder.append writes the text null in its place, and the same holds for the other
     * string fields.
     */
    private String name = "";

    public final void setName(String name) {
        this.name = name;
    }

    public final String getVersion() {
        return this.version;
    }

    private String version = "";

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getType() {
        return this.type;
    }

    private String type = "";

    public final void setType(String type) {
        this.type = type;
    }

    public final String getHost() {
        return this.host;
    }

    private String host = "";

    public final void setHost(String host) {
        this.host = host;
    }

    public final String getUrl() {
        return this.url;
    }

    private String url = "";

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getCode() {
        return this.code;
    }

    /**
     * code and errorCode are separate fields, each starting at 0 and set only by its own setter.
     */
    private int code = 0;

    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * retry, timeout, interval and total start at 0 and accept any int, negatives included.
     */
    private int retry = 0;

    public final void setRetry(int retry) {
        this.retry = retry;
    }

    private int timeout = 0;

    private int interval = 0;

    private int total = 0;

    private int errorCode = 0;

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final void setInterval(int interval) {
        this.interval = interval;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getRetry() {
        return this.retry;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    public final int getInterval() {
        return this.interval;
    }

    public final int getTotal() {
        return this.total;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final String toString() {
        // Example: with only name set to a and code set to 3, the result is label 6, a, label 8,
        // an empty version, and so on through label 9, 3, label 5, 0; the final append of "" adds
        // nothing.
        return new StringBuilder(strings[6]).
                append(this.name).
                append(strings[8]).
                append(this.version).
                append(strings[3]).
                append(this.type).
                append(strings[2]).
                append(this.host).
                append(strings[1]).
                append(this.url).
                append(strings[9]).
                append(this.code).
                append(strings[5]).
                append(this.retry).
                append(strings[0]).
                append(this.timeout).
                append(strings[10]).
                append(this.interval).
                append(strings[7]).
                append(this.total).
                append(strings[4]).
                append(this.errorCode).
                append("").
                toString();
    }
}
