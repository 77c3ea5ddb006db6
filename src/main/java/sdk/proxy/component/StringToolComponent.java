package sdk.proxy.component;

import com.dratetor.router.component.ServiceComponent;

import sdk.proxy.protocol.StringToolProtocol;

public class StringToolComponent extends ServiceComponent implements StringToolProtocol {

    @Override
    public boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
