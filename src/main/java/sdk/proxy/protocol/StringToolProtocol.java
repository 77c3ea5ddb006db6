package sdk.proxy.protocol;

public interface StringToolProtocol {
    boolean isEmpty(String text);

    /** The text's MD5 digest (UTF-8) in lower-case hex. */
    String MD5(String text);
}
