package sdk.proxy.protocol;

public interface StringToolProtocol {
    boolean isEmpty(String text);
}
